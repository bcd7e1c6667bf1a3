package com.ralranix.readerdevice;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralranix.protocol.message.ReaderEvents;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stands in for the reading pen, the BLE peripheral the app pairs with (the device cannot be had
 * here). It plays the pen through Robolectric's Bluetooth shadows, so the app's own
 * BleClientService, BleClientManager and presenters run unchanged against it:
 * <ul>
 * <li>it advertises as the app's scan filter expects: its name, manufacturer data of company 0x0001
 * starting 0x17 0x21, its signal (RSSI);</li>
 * <li>it accepts the GATT connection and offers service 0x1805 with the notify characteristic 0x2B00
 * (descriptor 0x2B01) and the write characteristic 0x2BA6;</li>
 * <li>it reassembles what the app writes (one write, or 0xAA + body + 0x55 in 20-byte writes) and
 * reads it as a ReaderEvents.BleDataEvent;</li>
 * <li>each notification request (the descriptor write) is answered with its device info (serial,
 * ROM, version) and its Wi-Fi state; type 1 (Wi-Fi credentials) is stored and reported back with
 * Wi-Fi status 1; type 2 (file request) makes it connect to the given address, port 8080, and push
 * its scans newer than the named file, up to the count: per scan the image, then its OCR text, each
 * as one connection carrying the file name line and a second carrying the file bytes (the format
 * RecordPresenter's TCP receiver reads);</li>
 * <li>its messages reach the app as notifications framed as the app writes its own: a body up to 20
 * bytes alone, a longer one as 0xAA + body + 0x55 cut every 20 bytes;</li>
 * <li>{@code busy(true)} makes its link refuse the app's writes, as a link with another operation
 * pending does, until {@code busy(false)}.</li>
 * </ul>
 * The phone's Bluetooth stack announces the link (ACL connected / disconnected broadcasts) as it comes
 * and goes. GATT callbacks reach the app on the pen's own thread, as Android delivers them on a
 * binder thread; a callback after the app closed its BluetoothGatt is dropped, as on Android.
 *
 * <p>Usage (in a Robolectric test):
 * <pre>
 *   ReaderPen pen = ReaderPen.install("Reader-01", -58)      // advertises to the phone's LE scanner
 *           .deviceInfo("SN0001", "ROM-1.2", "2.4.0")       // what it reports (default SN0001,
 *           .wifi(1, "PenNet", "pen-pass-1");               // ROM-1.0, 2.4.0; Wi-Fi 0, "", "")
 *   pen.addScan("20261215100000", jpegBytes, "OCR text");   // pushed as 20261215100000.jpg, then .txt
 *   PhoneBluetooth.switchOn();   // the phone's Bluetooth on; the app's bind gets a BleClientService
 *   // the app scans, connects (e.g. com.ralranix.readerphone.device.DeviceFlow.pair() taps the pen
 *   // in BleDevicesActivity), writes; type 2 pushes go to the address the app sends, port 8080.
 *   pen.isConnected(); pen.wifiStatus(); pen.wifiName(); pen.wifiPassword(); pen.busy(true); pen.powerOff();
 * </pre>
 */
public final class ReaderPen {

    private static final UUID SERVICE = uuid(0x1805);
    private static final UUID NOTIFY = uuid(0x2B00);
    private static final UUID NOTIFY_DESCRIPTOR = uuid(0x2B01);
    private static final UUID WRITE = uuid(0x2BA6);
    private static final int PUSH_PORT = 8080;

    private final ExecutorService radio = Executors.newSingleThreadExecutor(r -> daemon(r, "pen-radio"));
    private final ExecutorService wifiLink = Executors.newSingleThreadExecutor(r -> daemon(r, "pen-wifi"));
    private volatile Thread radioThread;
    private final BluetoothDevice device;
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic notifyChar = new BluetoothGattCharacteristic(NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final TreeMap<String, byte[][]> scans = new TreeMap<>();

    private String serialNo = "SN0001";
    private String romNumber = "ROM-1.0";
    private String versionCode = "2.4.0";
    private volatile int wifiStatus;
    private volatile String wifiName = "";
    private volatile String wifiPassword = "";

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private volatile boolean linkUp;
    private boolean notifying;
    private ByteArrayOutputStream inbound;

    private ReaderPen(BluetoothDevice device) {
        this.device = device;
        radio.execute(() -> radioThread = Thread.currentThread());
        notifyChar.addDescriptor(new BluetoothGattDescriptor(NOTIFY_DESCRIPTOR,
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyChar);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    }

    /** Places the pen, advertising under this name and signal, in range of the phone's adapter. */
    public static ReaderPen install(String name, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ShadowBluetoothAdapter phone = shadowOf(adapter);
        BluetoothDevice device = adapter.getRemoteDevice("C0:FF:EE:00:17:21");
        shadowOf(device).setName(name);
        ReaderPen pen = new ReaderPen(device);
        shadowOf(device).setGattConnectionInterceptor(pen::onConnectGatt);
        // The adapter hands out its one LE scanner only while on; the advertisement is put there.
        int state = adapter.getState();
        phone.setState(BluetoothAdapter.STATE_ON);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        phone.setState(state);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[]{2, 0x01, 0x06, 5, (byte) 0xFF, 0x01, 0x00, 0x17, 0x21}, 0, 9);
        adv.write(nameBytes.length + 1);
        adv.write(0x09);
        adv.write(nameBytes, 0, nameBytes.length);
        // Android stamps scan results on the since-boot clock, SystemClock.elapsedRealtimeNanos().
        // System.nanoTime() counts from another base, so this timestamp does not match that clock.
        shadowOf(scanner).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(adv.toByteArray()),
                rssi, System.nanoTime()));
        return pen;
    }

    public ReaderPen deviceInfo(String serialNo, String romNumber, String versionCode) {
        this.serialNo = serialNo;
        this.romNumber = romNumber;
        this.versionCode = versionCode;
        return this;
    }

    public ReaderPen wifi(int status, String name, String password) {
        wifiStatus = status;
        wifiName = name;
        wifiPassword = password;
        return this;
    }

    /** Stores a scan: the image as name + ".jpg", its OCR text as name + ".txt". */
    public synchronized void addScan(String name, byte[] image, String text) {
        scans.put(name + ".jpg", new byte[][]{image, text.getBytes(StandardCharsets.UTF_8)});
    }

    public boolean isConnected() {
        return linkUp;
    }

    public int wifiStatus() {
        return wifiStatus;
    }

    public String wifiName() {
        return wifiName;
    }

    public String wifiPassword() {
        return wifiPassword;
    }

    public void busy(boolean busy) {
        shadowOf(gatt).setWriteCharacteristicResult(busy ? BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY : 0);
    }

    /** The pen is switched off: the link drops. */
    public void powerOff() {
        // The advertisement stays in the phone's scanner and the connection interceptor stays on
        // the device. So, unlike a switched-off pen, this one still appears in later scans and
        // accepts a new connection.
        radio.execute(() -> {
            if (linkUp) {
                shadowOf(gatt).notifyDisconnection(device.getAddress());
            }
        });
    }

    private void onConnectGatt(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyChar);
        shadow.setGattCallback(new Link());
        radio.execute(() -> {
            gatt = newGatt;
            notifying = false;
            inbound = null;
            linkUp = true;
            announce(BluetoothDevice.ACTION_ACL_CONNECTED);
            shadow.notifyConnection(device.getAddress());
        });
    }

    private void announce(String action) {
        Intent intent = new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        new Handler(Looper.getMainLooper()).post(() -> RuntimeEnvironment.getApplication().sendBroadcast(intent));
    }

    /** Runs on the pen's thread: at once when already there, else queued. */
    private void onRadio(Runnable r) {
        if (Thread.currentThread() == radioThread) {
            r.run();
        } else {
            radio.execute(r);
        }
    }

    /** The callback the shadow calls; the pen listens in and passes everything on to the app. */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                onRadio(() -> app.onConnectionStateChange(g, status, newState));
            } else if (linkUp) {
                linkUp = false;
                announce(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                onRadio(() -> {
                    if (!shadowOf(g).isClosed()) {
                        app.onConnectionStateChange(g, status, newState);
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            onRadio(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] chunk = c.getValue().clone();
            onRadio(() -> {
                received(chunk);
                app.onCharacteristicWrite(g, c, status);
            });
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            boolean enable = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            onRadio(() -> {
                app.onDescriptorWrite(g, d, status);
                notifying = enable;
                send(ReaderEvents.BleDataEvent.newBuilder()
                        .setDeviceInfo(ReaderEvents.DeviceInfo.newBuilder().setSerialNo(serialNo)
                                .setRomNumber(romNumber).setVersionCode(versionCode))
                        .setReaderInfo(readerInfo()).build());
            });
        }
    }

    private ReaderEvents.ReaderInfo readerInfo() {
        return ReaderEvents.ReaderInfo.newBuilder().setWifiStatus(wifiStatus).setWifiName(wifiName)
                .setWifiPassword(wifiPassword).build();
    }

    /**
     * One write of the app: a message alone, or a piece of an 0xAA ... 0x55 frame. A frame ends with
     * a write shorter than 20 bytes, or with one ending 0x55 after which the body reads whole.
     */
    private void received(byte[] chunk) {
        if (inbound == null && (chunk.length == 0 || chunk[0] != (byte) 0xAA)) {
            handle(chunk);
            return;
        }
        int start = inbound == null ? 1 : 0;
        if (inbound == null) {
            inbound = new ByteArrayOutputStream();
        }
        inbound.write(chunk, start, chunk.length - start);
        if (chunk.length > start && chunk[chunk.length - 1] == 0x55) {
            byte[] all = inbound.toByteArray();
            byte[] body = Arrays.copyOf(all, all.length - 1);
            if (chunk.length < 20 || parses(body)) {
                inbound = null;
                handle(body);
            }
        }
    }

    private static boolean parses(byte[] body) {
        try {
            ReaderEvents.BleDataEvent.parseFrom(body);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void handle(byte[] bytes) {
        ReaderEvents.BleDataEvent event;
        try {
            event = ReaderEvents.BleDataEvent.parseFrom(bytes);
        } catch (Exception e) {
            return;
        }
        if (event.getType() == 1) {
            wifi(1, event.getReaderInfo().getWifiName(), event.getReaderInfo().getWifiPassword());
            send(ReaderEvents.BleDataEvent.newBuilder().setReaderInfo(readerInfo()).build());
        } else if (event.getType() == 2) {
            String host = event.getDeviceIp().getIpAddress();
            String after = event.getFileRequest().getFileName();
            int count = event.getFileRequest().getCount();
            wifiLink.execute(() -> push(host, after, count));
        }
    }

    /** Notifies a message, framed and cut into packets the app's reader takes whole. */
    private void send(ReaderEvents.BleDataEvent event) {
        if (!linkUp || !notifying) {
            return;
        }
        byte[] body = event.toByteArray();
        List<byte[]> packets = new ArrayList<>();
        if (body.length <= 20) {
            packets.add(body);
        } else {
            byte[] frame = new byte[body.length + 2];
            frame[0] = (byte) 0xAA;
            System.arraycopy(body, 0, frame, 1, body.length);
            frame[frame.length - 1] = 0x55;
            for (int i = 0; i < frame.length; i += 20) {
                packets.add(Arrays.copyOfRange(frame, i, Math.min(i + 20, frame.length)));
            }
        }
        for (byte[] packet : packets) {
            notifyChar.setValue(packet);
            // Notifications pass no closed check. On Android, close() ends all callbacks, but here
            // they still reach the app's callback after it closed its BluetoothGatt, as long as
            // linkUp and notifying stay true.
            app.onCharacteristicChanged(gatt, notifyChar, packet);
        }
    }

    private void push(String host, String after, int count) {
        List<Map.Entry<String, byte[][]>> newer;
        synchronized (this) {
            newer = new ArrayList<>(scans.tailMap(after, false).entrySet());
        }
        for (Map.Entry<String, byte[][]> scan : newer.subList(0, Math.min(count, newer.size()))) {
            String image = scan.getKey();
            String text = image.substring(0, image.length() - 4) + ".txt";
            if (!deliver(host, (image + "\n").getBytes(StandardCharsets.UTF_8)) || !deliver(host, scan.getValue()[0])
                    || !deliver(host, (text + "\n").getBytes(StandardCharsets.UTF_8)) || !deliver(host, scan.getValue()[1])) {
                return;
            }
        }
    }

    /** One TCP connection carrying these bytes; waits until the phone has read them and closed. */
    private static boolean deliver(String host, byte[] bytes) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, PUSH_PORT), 5000);
            socket.setSoTimeout(10000);
            OutputStream out = socket.getOutputStream();
            out.write(bytes);
            out.flush();
            socket.shutdownOutput();
            InputStream in = socket.getInputStream();
            while (in.read() != -1) {
                // nothing comes back; this waits for the phone's close
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static UUID uuid(int shortId) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortId));
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
