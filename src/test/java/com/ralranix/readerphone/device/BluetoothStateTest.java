/*
 * Pairs an installed pen, opens the settings screen, then turns the pen and the phone's adapter
 * off and on, waiting after each change until the Bluetooth status text shows the matching string.
 * Each wait must pass before the next change, because the states are checked in order: connected,
 * disconnected, closed, then normal.
 */
package com.ralranix.readerphone.device;

import static com.ralranix.readerphone.device.DeviceFlow.text;
import static com.ralranix.readerphone.device.DeviceFlow.waitUntil;
import static org.junit.Assert.assertEquals;


import com.ralranix.readerdevice.PhoneBluetooth;
import com.ralranix.readerdevice.ReaderPen;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.activity.settings.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 7: Bluetooth state changes (pen link, adapter off and on) reach the screen in front. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothStateTest {

    static {
        // Set in a static block so the property is in place before any test in this class runs.
        System.setProperty("readerphone.api.base.url", "http://127.0.0.1:1/");
    }

    @Test
    public void penAndAdapterChangesReachTheSettingsScreen() {
        ReaderPen pen = ReaderPen.install("Reader-01", -58);
        DeviceFlow.pair();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(screen.getString(R.string.status_ble_connected), text(screen, R.id.tv_bluetooth_status));
        pen.powerOff();
        waitUntil(() -> screen.getString(R.string.status_ble_disconnected).equals(text(screen, R.id.tv_bluetooth_status)));
        PhoneBluetooth.switchOff();
        waitUntil(() -> screen.getString(R.string.status_ble_closed).equals(text(screen, R.id.tv_bluetooth_status)));
        // The pen stays off, so turning the adapter back on is expected to show normal rather than
        // connected.
        PhoneBluetooth.switchOn();
        waitUntil(() -> screen.getString(R.string.status_ble_normal).equals(text(screen, R.id.tv_bluetooth_status)));
    }
}
