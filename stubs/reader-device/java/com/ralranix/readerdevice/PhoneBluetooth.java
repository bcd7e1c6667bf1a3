package com.ralranix.readerdevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.ralranix.readerphone.core.ble.client.BleClientService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the parts of the phone's Bluetooth system that Robolectric does not play: the
 * adapter being switched on or off (after the user answers the app's enable request, or from the
 * system settings) with its ACTION_STATE_CHANGED broadcast, and Android creating the app's own
 * BleClientService when the app binds it (Robolectric binds to nothing by itself).
 *
 * <p>Usage: {@code PhoneBluetooth.switchOn();} then the app's bindService gets a fresh BleClientService;
 * {@code PhoneBluetooth.switchOff();}.
 */
public final class PhoneBluetooth {

    private PhoneBluetooth() {
    }

    public static void switchOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent intent = new Intent(app, BleClientService.class);
        BleClientService service = Robolectric.buildService(BleClientService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
        announce(BluetoothAdapter.STATE_ON);
    }

    public static void switchOff() {
        // Nothing here drops an open GATT link, as turning Bluetooth off on Android does.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        announce(BluetoothAdapter.STATE_OFF);
    }

    private static void announce(int state) {
        // Android first broadcasts STATE_TURNING_ON or STATE_TURNING_OFF and adds
        // EXTRA_PREVIOUS_STATE. Here only the final state is sent, without that extra.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
    }
}
