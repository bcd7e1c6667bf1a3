/*
 * Drives pen pairing from the settings screen under Robolectric. The settings row starts the
 * device list for a result. The list scans and keeps only the pen. A tap connects the pen and
 * finishes the list, and its result is handed back to settings, which then shows what the pen
 * reports. Other tests cover the Wi-Fi and logout rows, the messages for missing BLE or a denied
 * location permission, and a tap made after the BLE service connection was dropped. Scans and
 * connections finish asynchronously, so every check waits with DeviceFlow.waitUntil rather than
 * asserting at once.
 */
package com.ralranix.readerphone.device;

import static com.ralranix.readerphone.device.DeviceFlow.text;
import static com.ralranix.readerphone.device.DeviceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerdevice.ReaderPen;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;
import com.ralranix.readerphone.ui.activity.settings.BleDevicesActivity;
import com.ralranix.readerphone.ui.activity.settings.SettingActivity;
import com.ralranix.readerphone.ui.activity.settings.WifiConfigActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: pairing the pen from the settings screen, and the settings screen itself. */
@RunWith(RobolectricTestRunner.class)
public class PairingTest {

    static {
        // Set in a static initializer so the API base URL property is in place before the
        // application or any code under test reads it.
        System.setProperty("readerphone.api.base.url", "http://127.0.0.1:1/");
    }

    /** A speaker (other maker's data) and a nameless device with the pen's data are in range too. */
    private static void othersNearby() {
        // Adds two scan results only after the pairing screen has opened, so they arrive during
        // its running scan. Only the first device gets a name.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter.getRemoteDevice("00:11:22:33:44:55")).setName("Speaker");
        // The pairing test expects a single adapter item afterwards, so this result must be
        // dropped even though its signal (-40) is stronger than the pen's.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(new byte[]{5, (byte) 0xFF, 0x4C, 0x00, 0x17, 0x21}), -40, 0));
        // Its record bytes differ from the speaker's and its device has no name set. The
        // single-row check shows it is dropped as well.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:66"),
                ScanRecord.parseFromBytes(new byte[]{5, (byte) 0xFF, 0x01, 0x00, 0x17, 0x21}), -45, 0));
    }

    @Test
    public void settingsPairsThePenAndShowsWhatItReports() {
        // Each value the pen reports here reappears on the settings screen at the end of the test,
        // so changing one means changing its matching assertion.
        ReaderPen pen = ReaderPen.install("Reader-01", -58).deviceInfo("SN0001", "ROM-1.2", "2.4.0").wifi(1, "PenNet", "pen-pass-1");
        DeviceFlow.freshPhone();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.rel_bluetooth).performClick();
        // The row must start the list for a result, because that result is later delivered back
        // through receiveResult. The test pins request code 10001.
        ShadowActivity.IntentForResult forResult = shadowOf(settings.get()).getNextStartedActivityForResult();
        assertEquals(10001, forResult.requestCode);
        // Settings is paused and stopped, as it would be while the list covers it, and is brought
        // back later with restart().
        settings.pause().stop();

        ActivityController<BleDevicesActivity> pairing = DeviceFlow.openPairing(forResult.intent);
        BleDevicesActivity ble = pairing.get();
        othersNearby();
        RecyclerView list = ble.findViewById(R.id.rv_devices);
        // Scan results are delivered asynchronously, so the test polls until the first row is laid
        // out.
        waitUntil(() -> list.getChildCount() > 0);
        // The adapter count, not just the visible children, is checked, so the two other devices
        // must be absent from the data itself.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("Reader-01", text(row, R.id.tv_device_name));
        // The level column shows the scan's RSSI as plain text.
        assertEquals("-58", text(row, R.id.tv_device_level));
        row.performClick();
        // A tap on the row connects the pen and ends the screen. The test waits for isFinishing
        // instead of a fixed delay.
        waitUntil(ble::isFinishing);
        assertTrue(pen.isConnected());
        // Tapped inside the 3 s scan: Android destroys the finished screen while the scan runs.
        pairing.pause().stop().destroy();

        // Robolectric does not route results between separate controllers, so the list's result
        // code and intent are passed back to settings by hand.
        shadowOf(settings.get()).receiveResult(forResult.intent, shadowOf(ble).getResultCode(), shadowOf(ble).getResultIntent());
        // Runs restart, start and resume on settings, where it must pick up the now-connected pen.
        settings.restart().resume();
        SettingActivity screen = settings.get();
        // The serial number arrives over BLE after the resume, so the other fields are checked
        // only once it is shown.
        waitUntil(() -> "SN0001".equals(text(screen, R.id.tv_serial_no)));
        assertEquals("Reader-01", text(screen, R.id.tv_device_name));
        assertEquals("ROM-1.2", text(screen, R.id.tv_rom_no));
        assertEquals("2.4.0", text(screen, R.id.tv_reader_version));
        assertEquals(screen.getString(R.string.status_ble_connected), text(screen, R.id.tv_bluetooth_status));
        assertEquals("PenNet", text(screen, R.id.tv_wifi_status));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_wifi_status).getVisibility());
        // Unbinds the BLE client manager's service so the binding made by this test is not left in
        // place.
        BleClientManager.getInstance().unbindBleService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsRowsOpenWifiConfigAndLogoutOpensLogin() {
        // A non-empty token is stored first, so that logout has something to clear.
        PreferenceUtils.putString("user_token", "42");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.rel_wifi).performClick();
        assertEquals(WifiConfigActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Idles the main looper so any work posted by the Wi-Fi row click runs before logout is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_logout).performClick();
        assertEquals("", PreferenceUtils.getString("user_token"));
        assertTrue(screen.isFinishing());
        // Logout must both finish settings and start the login screen.
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutBleSupportOrPermissionTheCodesMessagesShow() {
        DeviceFlow.freshPhone();
        // With the BLE system feature off, the screen must only show a toast and start nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        BleDevicesActivity ble = Robolectric.buildActivity(BleDevicesActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast(ble.getString(R.string.ble_not_support)));
        assertNull(shadowOf(ble).getNextStartedActivity());
        // A phone with no Bluetooth at all: the screen opens and asks to switch nothing on.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertNull(shadowOf(Robolectric.buildActivity(BleDevicesActivity.class).setup().get()).getNextStartedActivity());

        // With location denied, the screen asks for the permission when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ble = Robolectric.buildActivity(BleDevicesActivity.class).setup().get();
        String[] asked = shadowOf(ble).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Replays the permission callback with every requested permission denied, using request
        // code 10001.
        ble.onRequestPermissionsResult(10001, asked, denied);
        assertTrue(ShadowToast.showedToast(ble.getString(R.string.ble_need_permission)));
    }

    @Test
    public void aTappedPenThatCannotBeConnectedIsNotShownAsConnected() {
        ReaderPen.install("Reader-01", -58);
        DeviceFlow.freshPhone();
        BleDevicesActivity ble = DeviceFlow.openPairing(new Intent(RuntimeEnvironment.getApplication(), BleDevicesActivity.class)).get();
        RecyclerView list = ble.findViewById(R.id.rv_devices);
        // The pen's row must be shown before the service is unbound, so the tap hits a real row.
        waitUntil(() -> list.getChildCount() == 1);
        // The link service is gone (as when Android stops it) when the row is tapped.
        BleClientManager.getInstance().unbindBleService(RuntimeEnvironment.getApplication());
        list.getChildAt(0).performClick();
        // The connected-device line stays hidden when the connect cannot go through.
        assertEquals(View.GONE, ble.findViewById(R.id.line_conn_device).getVisibility());
    }
}
