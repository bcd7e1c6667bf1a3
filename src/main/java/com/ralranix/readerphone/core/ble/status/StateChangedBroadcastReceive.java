/*
 * Turns system Bluetooth broadcasts into small int codes and passes them to the current activity's
 * onStateChanged. Adapter power changes map to 1 (turning on), 2 (on), -1 (turning off), -2 (off)
 * or 0 (any other value). An ACL link going up sends 3 and going down sends -3. Bond-state changes
 * are only logged and never reach the listener. The listener is read once per broadcast from
 * BaseActivity.currentActivity, so a broadcast that arrives while no activity is current is lost
 * after logging.
 */
package com.ralranix.readerphone.core.ble.status;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralranix.readerphone.base.activity.BaseActivity;

public class StateChangedBroadcastReceive extends BroadcastReceiver {

    /**
     * The listener is the activity current when each broadcast arrives. If it is null, events are
     * only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        OnStateChangedListener listener = BaseActivity.currentActivity;
        String action = intent.getAction();
        // An Intent without an action is ignored outright, with no log line.
        if(action == null){
            return;
        }
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                int blueState;
                // A missing EXTRA_STATE yields ERROR, which matches no case below and so sends 0.
                int currentState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // The sign gives the direction and the size gives progress: switching off sends -1
                // for STATE_TURNING_OFF and then -2 for STATE_OFF. Switching on sends 1 and then
                // 2.
                switch (currentState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        blueState = 1;
                        Log.i("BleBroadcastReceive", "onReceive: 蓝牙正在打开中");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        blueState = 2;
                        Log.i("BleBroadcastReceive", "onReceive: 蓝牙已经打开");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        blueState = -1;
                        Log.i("BleBroadcastReceive", "onReceive: 蓝牙正在关闭中");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        blueState = -2;
                        Log.i("BleBroadcastReceive", "onReceive: 蓝牙已经关闭");
                        break;
                    default:
                        blueState = 0;
                        break;
                }
                Log.i("BleBroadcastReceive", "onReceive::ACTION_STATE_CHANGED state is = " + blueState);
                if (listener != null) {
                    listener.onStateChanged(blueState);
                } else {
                    Log.i("BleBroadcastReceive", "onReceive: onStateChangedListener is null");
                }
                break;
            // Code 3 is sent even when the device extra is null. Adapter codes and link codes
            // share one callback, so the listener can only tell them apart by value.
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                BluetoothDevice deviceconnected = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (deviceconnected != null) {
                    Log.i("BleBroadcastReceive", "onReceive: 蓝牙设备:" + deviceconnected.getName() + "已链接");
                } else {
                    Log.i("BleBroadcastReceive", "onReceive: device is null");
                }
                int connectstate = 3;
                if (listener != null) {
                    listener.onStateChanged(connectstate);
                } else {
                    Log.i("BleBroadcastReceive", "onReceive: onStateChangedListener is null");
                }
                Log.i("BleBroadcastReceive", "onReceive::ACTION_ACL_CONNECTED state is = " + connectstate);
                break;
            // A null device is not logged here, unlike the connected case, but -3 is still sent.
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                BluetoothDevice devicedisconnected = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (devicedisconnected != null) {
                    Log.i("BleBroadcastReceive", "onReceive: 蓝牙设备:" + devicedisconnected.getName() + "已断开");
                }
                int disconnectstate = -3;
                if (listener != null) {
                    listener.onStateChanged(disconnectstate);
                } else {
                    Log.i("BleBroadcastReceive", "onReceive: onStateChangedListener is null");
                }
                Log.i("BleBroadcastReceive", "onReceive::ACTION_ACL_DISCONNECTED state is = " + disconnectstate);
                break;
                // Bond changes end in log lines only; no code is passed to the listener.
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        Log.d("aaa", "device name: " + device.getName());
                    }
                    // When the bond extra is missing, the value is -1, which matches no case, so
                    // nothing is logged.
                    int bondstate = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                    switch (bondstate) {
                        case BluetoothDevice.BOND_NONE:
                            //删除配对
                            Log.d("aaa", "BOND_NONE 删除配对");
                            break;
                        case BluetoothDevice.BOND_BONDING:
                            Log.d("aaa", "BOND_BONDING 正在配对");
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            //配对成功
                            Log.d("aaa", "BOND_BONDED 配对成功");

                            break;
                        default:
                            break;
                    }
                    break;
            default:
                break;
        }
    }
}
