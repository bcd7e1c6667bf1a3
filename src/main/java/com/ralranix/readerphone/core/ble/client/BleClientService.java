/*
 * Runs as a bound Android service that acts as a BLE central. It scans for advertisers matching
 * one manufacturer-data filter, connects over GATT, and exchanges protobuf BleDataEvent messages
 * through a notify characteristic and a write characteristic. A message shorter than 20 bytes is
 * sent in one write. A longer one is framed and split into 20-byte chunks, written one at a time
 * on RxJava's single thread, each waiting for its write callback. Incoming notifications are
 * copied, reassembled on that same thread and posted on EventBus. Callers bind, scan, connect, and
 * write only after service discovery; unbinding tears everything down.
 */
package com.ralranix.readerphone.core.ble.client;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.ralranix.protocol.message.ReaderEvents;
import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.readerphone.core.ble.listener.ConnectionListener;
import com.ralranix.readerphone.core.ble.listener.ScanListener;
import com.ralranix.readerphone.core.ble.uuid.BleUuids;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BleClientService extends Service {

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bleScanner;
    private ScanSettings scanSettings;
    /**
     * Holds the filter built in onCreate, so startScan reports only advertisers that match it.
     */
    private List<ScanFilter> scanFilters;
    /**
     * Holds the current connection: each connect replaces it, and disconnectGatt disconnects and
     * closes it.
     */
    private BluetoothGatt gatt;

    /**
     * A null listener passed to startScan or connect keeps the previous one, which resetConnection
     * relies on.
     */
    private ScanListener scanListener;
    private ConnectionListener connectionListener;

    private Handler handler;
    /**
     * Holds devices seen in the current scan, one entry per address; startScan empties it so every
     * device is reported again.
     */
    private List<ScanResult> scanResults = new ArrayList<>();

    /**
     * Lets startScan and stopScan each act once per scan, however often they are called.
     */
    private boolean scanning = false;
    /**
     * The GATT callback thread writes this flag while the write worker and getGattService read it,
     * hence volatile.
     */
    private volatile boolean connected = false;
    /**
     * Set by an 0xAA header packet and cleared by the trailer, a lone terminating byte or a
     * command echo.
     */
    private boolean receiving = false;
    /**
     * True means no characteristic write is awaiting its callback; writeDataByRx spins on it.
     * volatile: the write thread polls it while the GATT callback thread sets it.
     */
    private volatile boolean writeDone = true;
    /**
     * Set only by onServicesDiscovered; writeMessage drops every message until then.
     */
    private boolean servicesDiscovered = false;

    /**
     * Holds the frame payload collected so far, without its 0xAA header or 0x55 trailer.
     */
    private byte[] receiveBuffer;
    /**
     * Passed to connectGatt, and makes scan results reconnect to connectedDevice.
     */
    private boolean autoConnect = false;

    /**
     * disconnectGatt leaves this in place and only reset clears it, so an auto-reconnect scan can
     * still match the address.
     */
    private BluetoothDevice connectedDevice = null;

    /**
     * Used only to log the time between a write and its callback.
     */
    private long lastWriteTime;

    private Disposable writeDisposable;
    private Disposable notifyDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Bound to the thread that runs onCreate; it carries the 3 s scan stop and the 2 s
        // retries.
        handler = new Handler();
        scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        scanFilters = new ArrayList<>();
        ScanFilter scanFilter = new ScanFilter.Builder().setManufacturerData(1, new byte[]{0x17, 0x21}).build();
        scanFilters.add(scanFilter);
        bleScanner = bluetoothAdapter.getBluetoothLeScanner();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("BleClientService", "onBind: 开始绑定服务");
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("BleClientService", "onUnbind: 开始解绑服务");
        // Unbinding is treated as the end of use: the scan, the connection and the pending work
        // all stop.
        reset();
        return super.onUnbind(intent);
    }

    private void reset() {
        stopScan();
        disconnectGatt();
        cancelNotify();
        disableNotify();
        cancelWrite();

        // Also switches the phone's Bluetooth adapter off, so a later startScan returns at once
        // until the user turns it back on.
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
        connectedDevice = null;
        connected = false;
        scanning = false;
    }

    /**
     * Returns silently when a scan is already running or Bluetooth is off, so the caller gets no
     * onScanStart in those cases.
     */
    public synchronized void startScan(ScanListener listener) {
        if (scanning) {
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            return;
        }
        if (listener != null) {
            this.scanListener = listener;
            Log.i("BleClientService", "startScan: leScanCallBack is't null");
        }

        // Classic discovery is cancelled first because it runs alongside the LE scan.
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        if (scanResults.size() > 0) {
            scanResults.clear();
        }

        bleScanner.startScan(scanFilters, scanSettings, scanCallback);
        if (scanListener != null) {
            scanListener.onScanStart();
        }
        scanning = true;
        Log.i("BleClientService", "startScan: start to scan");
        // Each scan lasts at most 3000 ms unless stopScan or a matching auto-connect result ends
        // it sooner.
        handler.postDelayed(this::stopScan, 3 * 1000);
    }

    public void stopScan() {
        if (!scanning) {
            return;
        }
        if (handler != null) {
            // Clearing every handler message also drops the pending 3 s stop and any 2 s retry
            // posted by the scan callbacks.
            handler.removeCallbacksAndMessages(null);
        }
        bleScanner.stopScan(scanCallback);
        scanning = false;
        Log.i("BleClientService", "stopScan: stop scan");
        if (scanListener != null) {
            scanListener.onScanStop();
        }
    }

    /**
     * Returns true only when a connection attempt was started; the outcome arrives later in
     * gattCallback.
     */
    public boolean connect(ConnectionListener listener, BluetoothDevice device) {
        if (listener != null) {
            this.connectionListener = listener;
        }
        if (bluetoothAdapter == null) {
            return false;
        }
        // The device must be non-null; the address is checked for valid format before any
        // connection is made.
        String address = device.getAddress();

        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }

        if (bluetoothAdapter.getRemoteDevice(address) == null) {
            return false;
        }

        gatt = device.connectGatt(this, autoConnect, gattCallback);
        return gatt != null;
    }

    public void disconnectGatt() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        // cancelWrite also sets writeDone, which releases a worker stuck waiting for a write
        // callback.
        cancelWrite();
        cancelNotify();
        // Reset Gatt status
        connected = false;
        servicesDiscovered = false;
    }

    /**
     * With true, the scan restarts, and scanCallback reconnects when it sees the last connected
     * device's address.
     */
    public void resetConnection(boolean isAutoConnect) {
        disconnectGatt();
        setAutoConnect(isAutoConnect);
        if (isAutoConnect) {
            Log.i("BleClientService", "autoConnect: start to scan nearly device");
            startScan(null);
        }
    }

    /**
     * Runs on a binder thread and calls connectionListener without a null check, so the first
     * connect must pass a listener.
     */
    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // The listener receives 0 on connect and 1 on disconnect, and onConnectError receives
            // -1 when the first connection fails.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    // Discovery runs asynchronously; writes stay blocked until
                    // onServicesDiscovered sets servicesDiscovered.
                    gatt.discoverServices();
                    Log.i("BleClientService", "onConnectionStateChange: Connected to GATT server.");
                    connectionListener.onConnectionStateChanged(gatt.getDevice(), 0);
                    connectedDevice = gatt.getDevice();
                    connected = true;
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    Log.i("BleClientService", "onConnectionStateChange: Disconnected from GATT server.");
                    disconnectGatt();
                    connectionListener.onConnectionStateChanged(gatt.getDevice(), 1);
                }
            } else {
                // A failure status after a connection counts as a drop, and one before a
                // connection counts as a failed connect; both paths then close the link.
                if (connected) {
                    Log.i("BleClientService", "onConnectionStateChange: 连接断开");
                    connectionListener.onConnectionStateChanged(gatt.getDevice(), 1);
                } else {
                    Log.i("BleClientService", "onConnectionStateChange: 连接失败");
                    connectionListener.onConnectError(gatt.getDevice(), -1);
                }
                disconnectGatt();
                Log.i("BleClientService", "onConnectionStateChange: 其他状态");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i("BleClientService", "onServicesDiscovered: " + String.format("onServicesDiscovered:name = %s, address = %s, status = %s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), status));
            if (status == BluetoothGatt.GATT_SUCCESS) {
                for (BluetoothGattService service : gatt.getServices()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("UUIDs={\n").append("S=").append(service.getUuid().toString());
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        builder.append(",\nC=").append(characteristic.getUuid());
                        for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                            builder.append(",\nD=").append(descriptor.getUuid());
                        }
                    }
                    builder.append("}");
                    Log.i("BleClientService", "onServicesDiscovered: " + builder);
                }
            }
            // Set whatever the status, so writeMessage accepts messages after any discovery
            // result.
            servicesDiscovered = true;
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            String v = new String(characteristic.getValue());
            Log.i("BleClientService", String.format("onCharacteristicRead:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, v, status));
            Log.e("BleClientService", "读取Characteristic[" + uuid + "]:\n" + v);
            reportText("读取Characteristic[" + uuid + "]:\n" + v);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Releases the writeDataByRx worker that is polling for this chunk to finish.
            writeDone = true;
            Log.i("BleClientService", "onCharacteristicWrite: 从写到写完的时间差" + (System.currentTimeMillis() - lastWriteTime) + "ms");
            lastWriteTime = System.currentTimeMillis();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every notification passes notify true, which is what lets 0xEB 0x90 packets be
            // published as raw bytes. The value is copied now: Android overwrites it on the next
            // notification.
            processCharacteristic(characteristic, characteristic.getValue().clone(), true);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String v = Arrays.toString(descriptor.getValue());
            Log.i("BleClientService", String.format("onDescriptorRead:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, v, status));
            Log.e("BleClientService", "读取Descriptor[" + uuid + "]:\n" + v);
        }

        // Fires after enableNotify writes the notification descriptor, and only logs the value
        // written.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String v = Arrays.toString(descriptor.getValue());
            Log.i("BleClientService", String.format("onDescriptorWrite:%s,%s,%s,%s,%s", gatt.getDevice().getName(), gatt.getDevice().getAddress(), uuid, v, status));
            Log.e("BleClientService", "写入Descriptor[" + uuid + "]:\n" + v);
            reportText("onDescriptorWrite" + v);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
        }
    };

    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            if (device == null) {
                return;
            }
            // Advertisers with no name are skipped entirely, even when they match the filter.
            if (TextUtils.isEmpty(device.getName())) {
                return;
            }
            Log.i("BleClientService", "onScanResult: 设备过滤中" + device.getName());
            // Each address is reported only once per scan.
            if (!containsDevice(device.getAddress().trim())) {
                Log.i("BleClientService", "onScanResult: have find new device" + device.getName());
                scanResults.add(result);
                if (scanListener != null) {
                    scanListener.onScanResult(result);
                }
                if (autoConnect) {
                    // Only the last connected device is reconnected; other devices are just
                    // reported.
                    if (TextUtils.equals(connectedDevice.getAddress(), device.getAddress())) {
                        // auto connect
                        stopScan();
                        //autoConnect to near device
                        connect(null, device);
                    }
                }
            }
            if (scanResults.size() == 0) {
                if (autoConnect && handler != null) {
                    handler.postDelayed(() -> {
                        // retry
                        resetConnection(true);
                    }, 2000);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.i("BleClientService", "onScanFailed: 扫描出错，错误码：" + errorCode);
            if (scanListener != null) {
                scanListener.onScanFailed(errorCode);
            }
            // The failed scan ends now rather than at its 3 s stop, which is dropped: scanning is
            // cleared, so the next startScan (the retry below, or the user's) scans in full.
            stopScan();
            // With autoConnect on, the scan is retried after 2000 ms through
            // resetConnection(true).
            if (autoConnect) {
                if (handler != null) {
                    handler.postDelayed(() -> {
                        // retry
                        resetConnection(true);
                    }, 2000);
                }
            }
        }
    };

    /**
     * Compares exact address strings with a linear search of this scan's results.
     */
    private boolean containsDevice(String deviceAddress) {
        for (ScanResult scanResult : scanResults) {
            BluetoothDevice device = scanResult.getDevice();
            if (device.getAddress().equals(deviceAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every notify and write path goes through here; it returns null when not connected or when
     * the device lacks the expected service.
     */
    private BluetoothGattService getGattService() {
        if (!connected) {
            Log.i("BleClientService", "getGattService: 没有连接");
            return null;
        }
        BluetoothGattService service = gatt.getService(BleUuids.serviceUuid);
        if (service == null) {
            Log.i("BleClientService", "getGattService: 没有找到服务UUID = " + BleUuids.serviceUuid);
        }
        return service;
    }

    /**
     * set Notification
     */
    public void enableNotify() {
        BluetoothGattService service = getGattService();
        if (service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.notifyCharUuid);
        if (characteristic == null) {
            Log.i("BleClientService", "setNotify: characteristic is null");
            return;
        }
        // This only registers the notification locally; the descriptor write below asks the device
        // to send it.
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(BleUuids.notifyDescriptorUuid);
        if (descriptor == null) {
            Log.i("BleClientService", "setNotify: descriptor is null");
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // The device's answer arrives in onDescriptorWrite.
        gatt.writeDescriptor(descriptor);
        Log.i("BleClientService", "setNotify: 通知设置成功");
    }

    /**
     * disable Notification
     */
    public void disableNotify() {
        // This only unregisters locally; no descriptor is written back to the device.
        BluetoothGattService service = getGattService();
        if (service == null) {
            return;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.notifyCharUuid);
        gatt.setCharacteristicNotification(characteristic, false);
    }

    /**
     * Synchronized, so concurrent notifications replace notifyDisposable one at a time.
     */
    private synchronized void processCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] value, final boolean notify) {
        // Packets are handled in arrival order on one thread; notifyDisposable holds the latest.
        notifyDisposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) {
                        emitter.onNext(1);
                    }
                })
                .subscribeOn(Schedulers.single())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        handleReceiveMessage(characteristic, value, notify);
                    }
                });
    }

    /**
     * Packet rules: 0xEB 0x90 prefix is a command echo; 0xAA starts a multi-packet frame; a last
     * byte 0x55 ends it (in a full 20-byte packet only if the body then parses, else it is body
     * data); anything else outside a frame is one complete protobuf message.
     */
    private void handleReceiveMessage(BluetoothGattCharacteristic characteristic, byte[] value, boolean notify) {
        if (value == null || value.length == 0) {
            Log.i("BleClientService", "handleReceiveMessage: empty value");
            return;
        }

        // An echo also clears receiving, which abandons any half-received frame; the next 0xAA
        // header overwrites receiveBuffer.
        if (value.length > 1 && (byte) 0xEB == value[0] && (byte) 0x90 == value[1]) {
            Log.i("BleClientService", "handleReceiveMessage: command have sent");
            receiving = false;
            if (notify) {
                publishBytes(value);
            }
        } else {
            if (receiving) {
                // Checked before the trailer, so a lone byte other than 0x55 ends the frame and
                // discards it unparsed; a lone 0x55 is the trailer left alone in the last packet.
                if (value.length == 1 && (byte) 0x55 != value[0]) {
                    receiving = false;
                    String v = new String(receiveBuffer);
                    Log.i("BleClientService", "handleReceiveMessage: 客户端写入Characteristic[" + characteristic.getUuid() + "]:\n" + v);

                    receiveBuffer = null;
                } else if ((byte) 0x55 == value[value.length - 1] && (value.length < 20
                        || parseMessage(AppInfoUtils.concat(receiveBuffer, Arrays.copyOf(value, value.length - 1))) != null)) {
                    Log.i("BleClientService", "onCharacteristicWriteRequest: 获取到请求尾");
                    byte[] receiveBytes = new byte[value.length - 1];
                    System.arraycopy(value, 0, receiveBytes, 0, value.length - 1);
                    receiveBuffer = AppInfoUtils.concat(receiveBuffer, receiveBytes);
                    receiving = false;
                    // This covers a header packet holding only 0xAA followed directly by a lone
                    // 0x55, which leaves no payload to parse.
                    if (receiveBuffer == null || receiveBuffer.length == 0) {
                        Log.i("BleClientService", "handleReceiveMessage: 数组为空");
                        return;
                    }

                    ReaderEvents.BleDataEvent bleDataEvent = parseMessage(receiveBuffer);
                    if (bleDataEvent != null) {
                        publishMessage(bleDataEvent);
                    }
                    receiveBuffer = null;
                } else {
                    // A middle packet is appended whole, since it has no header or trailer byte to
                    // strip.
                    receiveBuffer = AppInfoUtils.concat(receiveBuffer, value);
                }
            } else {
                if (((byte) 0xAA) == value[0]) {
                    Log.i("BleClientService", "onCharacteristicWriteRequest: 获取到请求头");
                    receiving = true;
                    // For example, a 20-byte header packet leaves 19 payload bytes in the buffer.
                    receiveBuffer = new byte[value.length - 1];
                    System.arraycopy(value, 1, receiveBuffer, 0, value.length - 1);
                    Log.i("BleClientService", "onCharacteristicWriteRequest: 接收数组长度 = " + receiveBuffer.length);
                } else {
                    Log.i("BleClientService", "handleReceiveMessage: Characteristic[" + characteristic.getUuid() + "]: " + value.length + " bytes");
                    // A packet that fails to parse is logged by parseMessage and dropped.
                    ReaderEvents.BleDataEvent bleDataEvent = parseMessage(value);
                    if (bleDataEvent != null) {
                        publishMessage(bleDataEvent);
                    }
                }
            }
        }
    }

    private void reportText(String text) {
    }

    /**
     * Use RxJava to write to the device
     *
     * @param bytes bytes list
     */
    private synchronized void writeDataByRx(byte[] bytes) {
        BluetoothGattService service = getGattService();
        if (service == null) {
            Log.i("BleClientService", "writeDataByRx: service is null");
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.writeCharUuid);
        if (characteristic == null) {
            Log.i("BleClientService", "writeDataByRx: characteristic is not write");
            return;
        }

        writeDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter emitter) {
                        // Connectivity is checked when the subscription runs; if the link is down,
                        // it completes with nothing written.
                        if (connected) {
                            emitter.onNext(bytes);
                        } else {
                            emitter.onComplete();
                        }
                    }
                })
                // One thread (the one that also handles notifications) for the subscription and
                // every chunk, so a message's chunks are all written before the next message's.
                .subscribeOn(Schedulers.single())
                .flatMap((Function) new Function<byte[], ObservableSource>() {
                    @Override
                    public ObservableSource apply(byte[] bytes) {
                        Log.i("BleClientService", "writeDataByRxJava: 2 " + Thread.currentThread().getName());
                        // For example, a 50-byte message framed to 52 bytes is split into chunks
                        // of 20, 20 and 12 bytes.
                        byte[][] values = AppInfoUtils.split(bytes, 20);
                        Log.i("BleClientService", "writeDataByRxJava: bytes.length = " + values.length);

                        lastWriteTime = System.currentTimeMillis();
                        // The delay shifts the chunks by 10 ms on the same single thread; the
                        // spacing between chunks comes from the blocking wait in the consumer.
                        return Observable.fromArray(values).delay(10, TimeUnit.MILLISECONDS, Schedulers.single());
                    }
                })
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] values) {
                        Log.i("BleClientService", "writeDataByRxJava: 2 " + Thread.currentThread().getName());
                        long timeMillis = System.currentTimeMillis();
                        // One chunk in flight at a time: clear the flag, write, then poll every 10
                        // ms until onCharacteristicWrite or cancelWrite sets it again, or the link
                        // drops. A write refused while another operation is pending gets no
                        // callback, so it is tried again every 10 ms until accepted.
                        writeDone = false;
                        characteristic.setValue(values);
                        while (connected && !gatt.writeCharacteristic(characteristic)) {
                            SystemClock.sleep(10);
                        }
                        while (!writeDone && connected) {
                            SystemClock.sleep(10);
                        }
                        Log.i("BleClientService", "writeDataByRxJava: cost time = " + (System.currentTimeMillis() - timeMillis));
                    }
                });
    }

    /**
     * Disposing stops the chunks that have not been delivered yet, and setting writeDone releases
     * a wait in progress.
     */
    private void cancelWrite() {
        if (writeDisposable != null && !writeDisposable.isDisposed()) {
            writeDisposable.dispose();
        }
        writeDone = true;
    }

    /**
     * Only the most recent packet's subscription can be disposed, because notifyDisposable keeps
     * just the last one.
     */
    private void cancelNotify() {
        if (notifyDisposable != null && !notifyDisposable.isDisposed()) {
            notifyDisposable.dispose();
        }
    }

    /**
     * Sends the whole message in one write, with no framing and no wait for its callback.
     */
    private void writeBytes(byte[] message) {

        BluetoothGattService service = getGattService();
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(BleUuids.writeCharUuid);
            if (characteristic != null) {
                characteristic.setValue(message);
                gatt.writeCharacteristic(characteristic);
            } else {
                Log.i("BleClientService", "writeBytes: 不可写");
            }
        }
    }

    public void writeMessage(ReaderEvents.BleDataEvent bleDataEvent) {
        if (!servicesDiscovered) {
            Log.i("BleClientService", "writeMessage: service is not open");
            return;
        }
        byte[] message = bleDataEvent.toByteArray();
        Log.i("BleClientService", "writeIpInfo: message type = " + bleDataEvent.getType());
        // For example, a 12-byte message goes through writeBytes, and a 20-byte one goes through
        // writeDataByRx as one unframed chunk. A 50-byte message becomes 52 framed bytes in three
        // chunks.
        if (message.length >= 20) {
            writeDataByRx(joinBytes(message));
        } else {
            writeBytes(message);
        }
    }

    /**
     * Bodies of 20 bytes or fewer are returned unchanged; longer ones gain the 0xAA header and
     * 0x55 trailer that handleReceiveMessage expects, two bytes more in all.
     */
    private byte[] joinBytes(byte[] body) {
        if (body.length <= 20) {
            return body;
        }
        byte[] header = {(byte) 0xAA};
        body = AppInfoUtils.concat(header, body);
        byte[] request_end = {(byte) 0x55};
        body = AppInfoUtils.concat(body, request_end);
        Log.i("BleClientService", "joinBytes: message body length = " + body.length);
        return body;
    }

    /**
     * Returns null for bytes that are not a valid BleDataEvent; the trailer test in
     * handleReceiveMessage relies on that null.
     */
    private ReaderEvents.BleDataEvent parseMessage(byte[] value) {
        try {
            return ReaderEvents.BleDataEvent.parseFrom(value);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void publishMessage(ReaderEvents.BleDataEvent msg) {
        Log.i("BleClientService", "sendMessage: received data type = " + msg.getType());
        // Subscribers on the default EventBus receive the parsed BleDataEvent.
        EventBus.getDefault().post(msg);
    }

    private void publishBytes(byte[] bytes) {
        // Echo packets reach subscribers as a raw byte array rather than a parsed message.
        EventBus.getDefault().post(bytes);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * onBind returns this binder; getService is package-private, so only code in this package can
     * reach the service through it.
     */
    class LocalBinder extends Binder {
        BleClientService getService() {
            return BleClientService.this;
        }
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /**
     * Returns the last device that reached the connected state; it stays set after a disconnect
     * until reset clears it.
     */
    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    /**
     * Returns a new list, which is empty when the adapter is missing.
     */
    public List<BluetoothDevice> getBondedDevices() {
        List<BluetoothDevice> arrayList = new ArrayList<>();
        if (bluetoothAdapter == null) {
            return arrayList;
        }

        arrayList.addAll(bluetoothAdapter.getBondedDevices());
        return arrayList;
    }
}
