/*
 * Checks that trimming memory with the UI hidden unbinds the BLE service, but only once no
 * activity is left. The pairing screen is built first. Its first started activity is answered with
 * RESULT_OK after Bluetooth is switched on, which lets the screen bind the service and load bonded
 * devices.
 */
package com.ralranix.readerphone.device;

import static com.ralranix.readerphone.device.DeviceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Intent;

import com.ralranix.readerdevice.PhoneBluetooth;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.activity.settings.BleDevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 8: with no screen left alive, trimming memory in the background unbinds the BLE service. */
@RunWith(RobolectricTestRunner.class)
public class TrimMemoryTest {

    static {
        // Set in a static initializer so the API base URL property exists before the application
        // reads it.
        System.setProperty("readerphone.api.base.url", "http://127.0.0.1:1/");
    }

    @Test
    public void trimmingMemoryWithNoScreenLeftUnbindsTheBluetoothService() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceFlow.freshPhone();
        ActivityController<BleDevicesActivity> pairing = Robolectric.buildActivity(BleDevicesActivity.class).setup();
        // The screen's first start is the request that the test answers below, after turning the
        // adapter on.
        Intent request = shadowOf(pairing.get()).getNextStartedActivity();
        PhoneBluetooth.switchOn();
        shadowOf(pairing.get()).receiveResult(request, Activity.RESULT_OK, null);
        // A non-null bonded device list shows the service is bound and answering.
        waitUntil(() -> BleClientManager.getInstance().getBondedDevices() != null);

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // While the pairing screen is alive, the trim must leave every connection bound.
        assertEquals(0, shadowOf(app).getUnboundServiceConnections().size());
        pairing.pause().stop().destroy();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // After the screen is destroyed, the same trim level unbinds exactly one connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
