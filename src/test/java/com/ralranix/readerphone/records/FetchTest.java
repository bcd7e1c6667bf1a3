/*
 * Checks fetching the pen's new scans from the records screen. A pull calls the screen's refresh
 * listener, which asks the paired pen for files over BLE. Each file then reaches port 8080 as two
 * connections, one with the file name line and one with its bytes, and each scan becomes an image
 * file, a text file and a record row. The tests cover a full fetch, the three refusals, and a text
 * file whose bytes arrive after the screen was destroyed.
 */
package com.ralranix.readerphone.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.ralranix.readerdevice.ReaderPen;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.app.AppPaths;
import com.ralranix.readerphone.device.DeviceFlow;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Fetching the pen's new scans by pulling the records list: BLE file request, then the pen's push to port 8080. */
public class FetchTest extends RecordsScreens {

    private final Context app = RuntimeEnvironment.getApplication();

    /** BleClientManager outlives the test's application: its service is let go. */
    @After
    public void unbindBle() {
        BleClientManager.getInstance().unbindBleService(app);
    }

    private void phoneOnWifi() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    /** The pen paired through the pairing screen, as the device jobs do it. */
    private ReaderPen connectPen() {
        // The pen is installed under this name and the pairing flow connects it, so a pull finds a
        // connected pen.
        ReaderPen pen = ReaderPen.install("Reader-01", -58);
        DeviceFlow.pair();
        return pen;
    }

    /** Pulls the list down (the refresh listener the screen gave it) and waits for the toast the fetch ends with. */
    private void pull(RecordActivity activity, int toast) throws Exception {
        // The screen's OnRefreshListener is private to SwipeRefreshLayout, so it is read by
        // reflection and called directly instead of faking a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Clearing the toasts first keeps an equal toast from an earlier pull from ending the wait
        // at once.
        ShadowToast.reset();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh))).onRefresh();
        String text = activity.getString(toast);
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pullingFetchesThePensNewScans() throws Exception {
        phoneOnWifi();
        ReaderPen pen = connectPen();
        pen.addScan("20261215090000", "jpeg 9".getBytes(), "nine");
        pen.addScan("20261215100000", "jpeg 10".getBytes(), "ten");
        pen.addScan("20261215110000", "jpeg 11".getBytes(), "eleven");
        // The 9 o'clock scan was fetched before: only the newer ones come.
        addRecord("20261215090000", "nine", true);
        RecordActivity activity = start(RecordActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.rv_records);

        pull(activity, R.string.record_obtain_complete);
        await(() -> rows(list).size() == 3);
        // Rows run newest first. The two fetched rows end in a newline and the row added before
        // the pull does not, so the texts also show which rows this fetch produced.
        assertEquals(Arrays.asList("eleven\n", "ten\n", "nine"), rows(list));
        // The image is saved under its timestamp name in IMAGE_DIR, and the text under the same
        // name in TXT_DIR.
        assertEquals("jpeg 11", new String(Files.readAllBytes(new File(AppPaths.IMAGE_DIR + "20261215110000.jpg").toPath())));
        assertEquals("ten", new String(Files.readAllBytes(new File(AppPaths.TXT_DIR + "20261215100000.txt").toPath())));
    }

    @Test
    public void fetchIsRefusedWhileReceivingWithoutPenOrWithoutWifi() throws Exception {
        RecordActivity activity = start(RecordActivity.class, null);
        // A file whose name has come in but not its bytes.
        try (Socket name = new Socket("127.0.0.1", 8080)) {
            name.getOutputStream().write("20261215080000.jpg\n".getBytes());
            name.shutdownOutput();
            // Reading one byte waits until the receiver answers or closes, so the name is taken
            // before the pull.
            name.getInputStream().read();
        }
        // No pen is paired and the phone is not on Wi-Fi, yet the receiving refusal comes, so an
        // unfinished receive is checked before pen and Wi-Fi.
        pull(activity, R.string.record_file_is_receiving);
        try (Socket data = new Socket("127.0.0.1", 8080)) {
            OutputStream out = data.getOutputStream();
            // These bytes complete the file, so the next pull is no longer refused as receiving.
            out.write("jpeg 8".getBytes());
        }

        // The phone is still not on Wi-Fi, yet the pen refusal comes, so the pen is checked before
        // Wi-Fi.
        pull(activity, R.string.record_device_disconnect);

        ReaderPen pen = connectPen();
        pen.addScan("20261215100000", "jpeg 10".getBytes(), "ten");
        pull(activity, R.string.record_device_wifi_disconnect);
        // The refused fetch wrote nothing for the pen's scan.
        assertFalse(new File(AppPaths.IMAGE_DIR + "20261215100000.jpg").exists());
    }

    @Test
    public void textFileEndingAfterTheScreenClosedIsSavedWithoutACrash() throws Exception {
        ActivityController<RecordActivity> screen = Robolectric.buildActivity(RecordActivity.class).setup();
        // Runs one second of the tasks the screen posted during setup before the first connection.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        try (Socket name = new Socket("127.0.0.1", 8080)) {
            name.getOutputStream().write("20261215080000.txt\n".getBytes());
            name.shutdownOutput();
            name.getInputStream().read();
        }
        try (Socket data = new Socket("127.0.0.1", 8080)) {
            // The text file exists as soon as the data connection is taken, so the screen is
            // destroyed while that file is open and before any of its bytes arrive.
            await(() -> new File(AppPaths.TXT_DIR + "20261215080000.txt").exists());
            screen.pause().stop().destroy();
            data.getOutputStream().write("eight".getBytes());
        }
        // A new OCR log row shows the text file was saved after the screen was gone.
        await(() -> AppApplication.getDatabase().getOcrLogDao().getLast() != null);
        // The receiver posts its list update right after saving; the closed screen must let it go.
        Thread.sleep(200);
        // Idling runs the posted update, and the test fails if that throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
