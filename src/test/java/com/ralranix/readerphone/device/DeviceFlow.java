/*
 * Shared steps for the device tests, all run inside Robolectric's simulated Android. freshPhone
 * grants permissions, declares BLE support and turns the adapter off. openPairing then starts the
 * pairing screen and answers its enable request, and pair chains both and taps the one listed pen.
 * Every caller relies on waitUntil to let the main looper and background work catch up; the
 * remaining helpers fake Wi-Fi state, seed the Wi-Fi table, and read text or QR codes back from
 * views.
 */
package com.ralranix.readerphone.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralranix.commonlibrary.db.entity.WifiEntity;

import com.ralranix.readerdevice.PhoneBluetooth;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.activity.settings.BleDevicesActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Test helper: a phone with Bluetooth off and the pairing screen's permissions granted, the pairing
 * screen opened as its callers open it, and a bounded wait on the main looper.
 */
public final class DeviceFlow {

    private DeviceFlow() {
    }

    /** Idles the main looper, its clock 50 ms a round, until the condition holds (at most 20 s). */
    public static void waitUntil(BooleanSupplier condition) {
        // The limit is measured on the real clock, so a condition that never holds fails with an
        // AssertionError instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                // A short real sleep gives threads off the main looper a chance to post their
                // results before the next check.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Must run before openPairing: with Bluetooth LE declared and the adapter off, the pairing
     * screen is expected to ask for Bluetooth to be enabled.
     */
    public static void freshPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    }

    /** Opens the pairing screen with this intent; the user accepts the Bluetooth request. */
    public static ActivityController<BleDevicesActivity> openPairing(Intent intent) {
        // setup() takes the screen through create, start and resume, where it is expected to start
        // the enable request.
        ActivityController<BleDevicesActivity> controller = Robolectric.buildActivity(BleDevicesActivity.class, intent).setup();
        BleDevicesActivity ble = controller.get();
        // Consumes the started intent; if the screen started none, request is null and getAction
        // throws.
        Intent request = shadowOf(ble).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // The adapter is switched on before RESULT_OK is delivered, so the screen finds Bluetooth
        // on when it handles the answer.
        PhoneBluetooth.switchOn();
        shadowOf(ble).receiveResult(request, Activity.RESULT_OK, null);
        return controller;
    }

    /** Pairs the pen (already installed) through the pairing screen, as SettingActivity opens it. */
    public static void pair() {
        freshPhone();
        BleDevicesActivity ble = openPairing(new Intent(RuntimeEnvironment.getApplication(), BleDevicesActivity.class)).get();
        android.support.v7.widget.RecyclerView list = ble.findViewById(com.ralranix.readerphone.R.id.rv_devices);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Both conditions must hold, because the screen closing alone does not prove the manager's
        // link is up.
        waitUntil(() -> ble.isFinishing() && BleClientManager.getInstance().isConnected());
    }

    /** The phone is on this Wi-Fi network (SSID quoted as the system gives it). */
    public static void phoneOnWifi(String ssid, int frequency) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo reports UTF-8 SSIDs wrapped in double quotes, so the fake does the same; the
        // frequency passed in decides the 2.4 or 5 GHz case for callers.
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setFrequency(frequency);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The user denies the screen's location prompt: the screen pauses, gets the answer and resumes
     * without asking again; a later return to the screen asks again.
     */
    public static void deniedPromptIsAskedAgainOnlyOnALaterReturn(Class<? extends Activity> type, int requestCode) {
        // Denied before the screen is built, so its setup finds the permission missing and asks
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen.get()).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The answer is delivered between pause and resume, as when a system permission dialog
        // covers the screen; the assertion that follows proves that this resume did not ask again.
        screen.pause();
        screen.get().onRequestPermissionsResult(requestCode, asked.requestedPermissions, denied);
        screen.resume();
        assertSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
        // A second pause and resume stands for a later return, which must record a new request
        // object.
        screen.pause().resume();
        assertNotSame(asked, shadowOf(screen.get()).getLastRequestedPermission());
    }

    public static void savedWifi(String ssid, String password) {
        WifiEntity saved = new WifiEntity();
        saved.setWifiName(ssid);
        saved.setWifiPwd(password);
        // Goes straight to the app database, so a screen built afterwards can prefill the password
        // for that SSID.
        AppApplication.getDatabase().getWifiDao().insert(saved);
    }

    /** Reads the QR code an ImageView shows, with ZXing. */
    public static String qrText(ImageView view) throws Exception {
        // Assumes the view holds a BitmapDrawable; pixels are read row by row with a stride equal
        // to the width, the layout RGBLuminanceSource expects.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // decode throws when no code is found in the image, which fails the calling test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * This overload serves dialogs, whose views are reached through the window's decor view.
     */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
