/*
 * Drives the Bluetooth guide from the guide screen through pairing to the Wi-Fi step, with a pen
 * installed and the phone on a 2.4 GHz network whose password is already saved. The first test
 * checks that Next is refused until the pen has joined the network sent from the Wi-Fi dialog, and
 * then leads to RecordActivity. The second checks that after the phone moves to a new network, the
 * password typed for it is stored under that SSID.
 */
package com.ralranix.readerphone.device;

import static com.ralranix.readerphone.device.DeviceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralranix.readerdevice.ReaderPen;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.ui.activity.guide.GuideBluetoothActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideWifiActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.activity.settings.BleDevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 5: the guide by Bluetooth, pairing in guide mode and handing the phone's network to the pen. */
@RunWith(RobolectricTestRunner.class)
public class GuideBluetoothTest {

    static {
        // Set before any test in this class runs.
        System.setProperty("readerphone.api.base.url", "http://127.0.0.1:1/");
    }

    @Test
    public void nextGoesOnOnlyOnceThePenReportsItJoinedTheNetwork() {
        ReaderPen pen = ReaderPen.install("Reader-01", -58);
        DeviceFlow.freshPhone();
        DeviceFlow.phoneOnWifi("HomeNet", 2437);
        DeviceFlow.savedWifi("HomeNet", "home-pass-1");
        GuideBluetoothActivity guide = Robolectric.buildActivity(GuideBluetoothActivity.class).setup().get();
        guide.findViewById(R.id.btn_to_bluetooth).performClick();
        Intent pairing = shadowOf(guide).getNextStartedActivity();
        // With this extra the pairing screen goes on to GuideWifiActivity after connecting,
        // whereas pair only waits for it to finish.
        assertEquals("1", pairing.getStringExtra("activity_type"));
        BleDevicesActivity ble = DeviceFlow.openPairing(pairing).get();
        RecyclerView list = ble.findViewById(R.id.rv_devices);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // Waits with peek so the intent stays queued for the next line to take.
        waitUntil(() -> shadowOf(ble).peekNextStartedActivity() != null);
        Intent wifiStep = shadowOf(ble).getNextStartedActivity();
        assertEquals(GuideWifiActivity.class.getName(), wifiStep.getComponent().getClassName());

        GuideWifiActivity step = Robolectric.buildActivity(GuideWifiActivity.class, wifiStep).setup().get();
        // The pen must be linked and pending main-looper work run before Next is pressed, so the
        // refusal below is tested with the link already up.
        waitUntil(() -> pen.isConnected());
        shadowOf(Looper.getMainLooper()).idle();
        step.findViewById(R.id.btn_next).performClick();
        assertTrue(ShadowToast.showedToast(step.getString(R.string.guide_device_wifi_disconnected)));
        assertNull(shadowOf(step).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idle();
        step.findViewById(R.id.rel_wifi).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog is prefilled from the saved row for the phone's current SSID.
        assertEquals("home-pass-1", ((EditText) dialog.findViewById(R.id.et_dialog_wifi_pwd)).getText().toString());
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // Waits for the pen's wifiStatus() to read 1 after the dialog's credentials were sent.
        waitUntil(() -> pen.wifiStatus() == 1);
        assertEquals("HomeNet", pen.wifiName());
        // Next is pressed again each round because the screen may learn of the pen's new status
        // later than the pen itself reports it.
        waitUntil(() -> {
            step.findViewById(R.id.btn_next).performClick();
            return shadowOf(step).peekNextStartedActivity() != null;
        });
        assertEquals(RecordActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordTypedForANewPhoneNetworkIsSaved() {
        DeviceFlow.freshPhone();
        DeviceFlow.phoneOnWifi("HomeNet", 2437);
        DeviceFlow.savedWifi("HomeNet", "home-pass-1");
        ActivityController<GuideWifiActivity> step = Robolectric.buildActivity(GuideWifiActivity.class).setup();
        step.get().findViewById(R.id.rel_wifi).performClick();
        // The first dialog, for HomeNet, is dismissed without saving.
        ShadowDialog.getLatestDialog().dismiss();
        DeviceFlow.phoneOnWifi("CafeNet", 2437);
        // Pausing and resuming is what lets the screen read the new network, so the dialog below
        // must name CafeNet.
        step.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        step.get().findViewById(R.id.rel_wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("CafeNet", DeviceFlow.text(dialog, R.id.tv_dialog_wifi_name));
        ((EditText) dialog.findViewById(R.id.et_dialog_wifi_pwd)).setText("home-pass-1");
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // A row for CafeNet now exists with the typed password; before this test there was none.
        assertEquals("home-pass-1", AppApplication.getDatabase().getWifiDao().getBySsid("CafeNet").getWifiPwd());
    }
}
