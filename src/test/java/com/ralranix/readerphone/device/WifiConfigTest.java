/*
 * Tests giving the pen a network from the Wi-Fi config screen. Before each test the phone has
 * Wi-Fi on and a saved network "Home", whose password prefills the dialog. After each test the BLE
 * service is unbound. scanFinds feeds scan results, rows reads the names on screen, and tapRow
 * opens a network's dialog, checks the prefill, types a password and confirms. Confirming sends
 * the network over BLE when the pen is connected and opens the QR code page when it is not. The
 * last tests cover the location prompt and the list divider geometry.
 */
package com.ralranix.readerphone.device;

import static com.ralranix.readerphone.device.DeviceFlow.text;
import static com.ralranix.readerphone.device.DeviceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ralranix.commonlibrary.view.RecycleViewDivider;
import com.ralranix.readerdevice.ReaderPen;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.activity.guide.CreateQrCodeActivity;
import com.ralranix.readerphone.ui.activity.settings.WifiConfigActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Job 3: giving the pen a Wi-Fi network from WifiConfigActivity, over BLE or by QR code. */
@RunWith(RobolectricTestRunner.class)
public class WifiConfigTest {

    static {
        System.setProperty("readerphone.api.base.url", "http://127.0.0.1:1/");
    }

    private WifiManager wifi;

    @Before
    public void phoneWifi() {
        DeviceFlow.freshPhone();
        // Kept in a field so scanFinds sets results on the same manager's shadow.
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // tapRow asserts this saved password is prefilled, so every test that taps a row relies on
        // it.
        DeviceFlow.savedWifi("Home", "home-pass-1");
    }

    @After
    public void unbind() {
        BleClientManager.getInstance().unbindBleService(RuntimeEnvironment.getApplication());
    }

    /** The phone's scan finishes with these networks. */
    private void scanFinds(Object... ssidLevel) {
        List<ScanResult> results = new ArrayList<>();
        // Arguments come in SSID and level pairs. For example ("Home", -50) gives one result,
        // while an odd count fails on the missing level's index.
        for (int i = 0; i < ssidLevel.length; i += 2) {
            ScanResult r = new ScanResult();
            r.SSID = (String) ssidLevel[i];
            r.level = (Integer) ssidLevel[i + 1];
            results.add(r);
        }
        shadowOf(wifi).setScanResults(results);
        // The broadcast is what makes the screen read the new results, as after a finished scan.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
    }

    /**
     * Reads only laid-out children, so it reports what is on screen in display order.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_wifi_name));
        }
        return names;
    }

    /**
     * Clicks every row whose name matches, then works on the latest dialog. If no row matched, the
     * dialog lookup or the name assertion fails.
     */
    private static void tapRow(RecyclerView list, String ssid, String password) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_wifi_name).equals(ssid)) {
                list.getChildAt(i).performClick();
            }
        }
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(ssid, text(dialog, R.id.tv_dialog_wifi_name));
        EditText pwd = dialog.findViewById(R.id.et_dialog_wifi_pwd);
        assertEquals("home-pass-1", pwd.getText().toString());
        pwd.setText(password);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
    }

    @Test
    public void withThePenConnectedTheNetworkGoesOverBluetoothAndThePenJoinsIt() {
        ReaderPen pen = ReaderPen.install("Reader-01", -58).wifi(1, "PenNet", "pen-pass-1");
        DeviceFlow.pair();
        // Empty results first, so the screen opens with no networks listed before the pen's
        // network is shown.
        shadowOf(wifi).setScanResults(new ArrayList<>());
        WifiConfigActivity screen = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
        // The header shows the network the pen reports, read over BLE after pairing.
        waitUntil(() -> "PenNet".equals(text(screen, R.id.tv_wifi_name)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rel_wifi_config).getVisibility());

        // Six results with repeats: Home at -50 and -65, Cafe at -70 and -60, PenNet, and Office
        // at -80. Three rows are expected, Home, Cafe and Office, so repeats collapse to one row,
        // the pen's current network is left out, and rows run from strongest to weakest signal.
        scanFinds("Cafe", -70, "Home", -50, "Cafe", -60, "PenNet", -30, "Office", -80, "Home", -65);
        RecyclerView list = screen.findViewById(R.id.rv_wifi);
        waitUntil(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("Home", "Cafe", "Office"), rows(list));

        tapRow(list, "Home", "a long password for the pen 2026");
        // The write to the pen goes over BLE asynchronously, so its password is polled, and name
        // and status are checked once it lands.
        waitUntil(() -> "a long password for the pen 2026".equals(pen.wifiPassword()));
        assertEquals("Home", pen.wifiName());
        assertEquals(1, pen.wifiStatus());
        waitUntil(() -> "Home".equals(text(screen, R.id.tv_wifi_name)));
        // The typed password also replaces the saved one in the local database for that SSID.
        assertEquals("a long password for the pen 2026", AppApplication.getDatabase().getWifiDao().getBySsid("Home").getWifiPwd());
        // Neither the password sent to the pen nor the one it reports goes to the system log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("pen-pass-1") || l.msg.contains("long password")));

        // The pen drops while the dialog is closed: shown again, OK tells of the QR code page.
        pen.powerOff();
        waitUntil(() -> !BleClientManager.getInstance().isConnected());
        // Cafe is picked by name because the row order is already fixed by the check above.
        list.getChildAt(rows(list).indexOf("Cafe")).performClick();
        assertEquals(screen.getString(R.string.wifi_dialog_qr),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_dialog_confirm));
    }

    @Test
    public void withNoPenTheNetworkGoesToTheQrCodePage() {
        // No pen is installed or paired here, so confirming takes the QR code route.
        WifiConfigActivity screen = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
        scanFinds("Home", -50);
        RecyclerView list = screen.findViewById(R.id.rv_wifi);
        waitUntil(() -> list.getChildCount() == 1);
        tapRow(list, "Home", "home-pass-2");
        Intent qr = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateQrCodeActivity.class.getName(), qr.getComponent().getClassName());
        // activity_type is passed as the string "2", not as an int.
        assertEquals("2", qr.getStringExtra("activity_type"));
        assertEquals("Home", qr.getStringExtra("wifi_name"));
        assertEquals("home-pass-2", qr.getStringExtra("wifi_password"));
        // The typed password is saved locally even when no pen is connected.
        assertTrue(AppApplication.getDatabase().getWifiDao().getBySsid("Home").getWifiPwd().equals("home-pass-2"));
        // Neither the saved nor the typed password goes to the system log.
        assertTrue(ShadowLog.getLogsForTag("WifiConfigActivity").stream().noneMatch(l -> l.msg.contains("home-pass")));
    }

    @Test
    public void aDeniedLocationPromptIsAskedAgainOnlyOnALaterReturn() {
        // Shared flow: once denied, the location prompt is asked again only on a later return to
        // the screen. 10001 is the request code it checks.
        DeviceFlow.deniedPromptIsAskedAgainOnlyOnALaterReturn(WifiConfigActivity.class, 10001);
    }

    @Test
    public void dividersRunBelowTheRowsOfAVerticalListAndRightOfTheItemsOfAHorizontalOne() {
        WifiConfigActivity screen = Robolectric.buildActivity(WifiConfigActivity.class).setup().get();
        scanFinds("Home", -50);
        RecyclerView list = screen.findViewById(R.id.rv_wifi);
        waitUntil(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        List<RectF> drawn = new ArrayList<>();
        // A Canvas subclass records every rectangle the first item decoration draws, so its
        // geometry can be compared without rendering.
        list.getItemDecorationAt(0).onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(new RectF(left, top, right, bottom));
            }
        }, list, null);
        // The last rectangle must span the list inside its side padding and run from the row's
        // bottom to 2 px below it.
        assertEquals(new RectF(list.getPaddingLeft(), row.getBottom(), list.getWidth() - list.getPaddingRight(), row.getBottom() + 2),
                drawn.get(drawn.size() - 1));
        Rect gap = new Rect();
        // With the same 2 passed here, a horizontal divider reserves 2 px to the right of the item
        // and nothing on the other sides.
        new RecycleViewDivider(screen, LinearLayoutManager.HORIZONTAL, 2, 0).getItemOffsets(gap, row, list, null);
        assertEquals(new Rect(0, 0, 2, 0), gap);
    }
}
