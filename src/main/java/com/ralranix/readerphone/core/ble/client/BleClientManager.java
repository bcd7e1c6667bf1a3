/*
 * Process-wide singleton that binds to BleClientService and forwards scan, connect, write, notify
 * and query calls to it. bindBleService only starts the binding. The service reference arrives
 * later in onServiceConnected, and until then every forwarding method only logs and returns
 * nothing, false or null. The bound flag and the service reference are the shared state: binding
 * sets the first, the connection callback sets the second, and unbindBleService or
 * onServiceDisconnected clears both. Call bindBleService first and wait for the connection before
 * scanning or connecting.
 */
package com.ralranix.readerphone.core.ble.client;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.ralranix.protocol.message.ReaderEvents;
import com.ralranix.readerphone.core.ble.listener.ConnectionListener;
import com.ralranix.readerphone.core.ble.listener.ScanListener;

import java.util.List;

public class BleClientManager {

    private static volatile BleClientManager instance;

    /**
     * Set to true once bindService accepts the request, which is before the service reference
     * exists. Cleared by unbindBleService or by onServiceDisconnected.
     */
    private volatile boolean bound = false;

    /**
     * Non-null only between onServiceConnected and an unbind or disconnect; each forwarding method
     * tests it before use.
     */
    private BleClientService bleClientService;

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the volatile
     * field makes the unlocked first read see a fully built object.
     */
    public static BleClientManager getInstance() {
        if (instance == null) {
            synchronized (BleClientManager.class) {
                if (instance == null) {
                    instance = new BleClientManager();
                }
            }
        }
        return instance;
    }

    private BleClientManager() {

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast expects BleClientService's LocalBinder, which is what the Intent built in
            // bindBleService binds to.
            BleClientService.LocalBinder binder = (BleClientService.LocalBinder) iBinder;
            bleClientService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing bound here lets a later bindBleService call bind again instead of returning
            // early.
            bleClientService = null;
            bound = false;
        }
    };

    public boolean bindBleService(Context context){
        // A repeated call returns true without a second bindService, even while onServiceConnected
        // is still pending.
        if (bound) {
            Log.i("BleServer", "startBindService: 蓝牙服务不能重复开启");
            return true;
        }
        bound = false;
        // With a null context, bound stays false and the method returns false.
        if(context != null){
            Intent intent = new Intent(context, BleClientService.class);
            bound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
        Log.i("BleServer", "startBindService: bind result = "+bound);
        return bound;
    }

    public boolean unbindBleService(Context context){
        // Unbinding needs only bound, so a call made before onServiceConnected also releases the
        // binding (disableNotify then only logs).
        if(context != null && serviceConnection != null){
            if(bound){
                // disableNotify has to run before the reference is nulled two lines below, because
                // it goes through that reference.
                disableNotify();
                context.unbindService(serviceConnection);
                bleClientService = null;
                bound = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Like every forwarding method below, this is dropped with only a log line when the service
     * has not connected yet, for example when it is called straight after bindBleService.
     */
    public void startScan(ScanListener scanListener){
        if(bleClientService == null){
            Log.i("BleServer", "startBleScan: bleClientService is null");
            return;
        }
        bleClientService.startScan(scanListener);
    }

    public void stopScan(){
        if(bleClientService == null){
            Log.i("BleServer", "startBleScan: bleClientService is null");
            return;
        }
        bleClientService.stopScan();
    }

    public boolean connect(ConnectionListener connectionListener, BluetoothDevice bluetoothDevice){
        if(bleClientService == null){
            Log.i("BleServer", "startBleScan: bleClientService is null");
            return false;
        }
        return bleClientService.connect(connectionListener, bluetoothDevice);
    }

    public void disconnectGatt(){
        if(bleClientService == null){
            Log.i("BleServer", "startBleScan: bleClientService is null");
            return;
        }
        bleClientService.disconnectGatt();
    }

    public void writeMessage(ReaderEvents.BleDataEvent bleDataEvent) {
        if(bleClientService == null){
            Log.i("BleServer", "startBleScan: bleClientService is null");
            return;
        }
        bleClientService.writeMessage(bleDataEvent);
    }

    public void enableNotify(){
        if(bleClientService == null){
            Log.i("BleServer", "startBleScan: bleClientService is null");
            return;
        }
        bleClientService.enableNotify();
    }

    public void disableNotify(){
        if(bleClientService == null){
            Log.i("BleServer", "startBleScan: bleClientService is null");
            return;
        }
        bleClientService.disableNotify();
    }

    public boolean isConnected() {
        if(bleClientService == null){
            Log.i("BleServer", "isConnected: bleClientService is null");
            return false;
        }
        return bleClientService.isConnected();
    }

    /**
     * Returns null both before the service connects and when the service itself reports no device,
     * so callers must check for null.
     */
    public BluetoothDevice getConnectedDevice() {
        if(bleClientService == null){
            Log.i("BleServer", "getConnectedDevice: bleClientService is null");
            return null;
        }
        return bleClientService.getConnectedDevice();
    }

    public List<BluetoothDevice> getBondedDevices() {
        if(bleClientService == null){
            Log.i("BleServer", "getBondedDevices: bleClientService is null");
            return null;
        }
        return bleClientService.getBondedDevices();
    }
}
