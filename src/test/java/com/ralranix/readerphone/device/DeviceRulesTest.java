/*
 * Pairs an installed pen, then writes Wi-Fi credential events through BleClientManager. Each test
 * waits until the pen holds the credentials and an event with the same network name comes back
 * over the EventBus to an Inbox. The first test walks message sizes across the framing limits, and
 * the second sends long messages back to back and while the pen is busy. The third checks the 5
 * GHz test, the guide screen's reaction to it, and version comparison.
 */
package com.ralranix.readerphone.device;

import static com.ralranix.readerphone.device.DeviceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralranix.commonlibrary.util.AppInfoUtils;
import com.ralranix.commonlibrary.util.WifiUtils;
import com.ralranix.protocol.message.ReaderEvents;
import com.ralranix.readerdevice.ReaderPen;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.core.ble.client.BleClientManager;
import com.ralranix.readerphone.ui.activity.guide.GuideStartActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the device jobs rest on: BLE framing both ways, the 5 GHz check, version order. */
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

    static {
        // Set before any test in this class runs.
        System.setProperty("readerphone.api.base.url", "http://127.0.0.1:1/");
    }

    /** Receives what BleClientService publishes, as the screens do. */
    public static class Inbox {
        /**
         * Guarded on itself, since publishing and the test's polling through has may happen on
         * different threads.
         */
        final List<ReaderEvents.BleDataEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ReaderEvents.BleDataEvent event) {
            synchronized (events) {
                events.add(event);
            }
        }

        boolean has(String wifiName) {
            synchronized (events) {
                return events.stream().anyMatch(e -> e.getReaderInfo().getWifiName().equals(wifiName));
            }
        }
    }

    private static ReaderEvents.BleDataEvent credentials(String name, String password) {
        return ReaderEvents.BleDataEvent.newBuilder().setType(1)
                .setReaderInfo(ReaderEvents.ReaderInfo.newBuilder().setWifiName(name).setWifiPassword(password)).build();
    }

    @Test
    public void messagesOfEveryLengthCrossTheLinkBothWays() {
        ReaderPen pen = ReaderPen.install("Reader-01", -58);
        DeviceFlow.pair();
        Inbox inbox = new Inbox();
        EventBus.getDefault().register(inbox);
        // 20 bytes go out unframed in one write; 19 in one write; longer ones framed over several,
        // some with 0x55 ('U') bytes where a packet may end, one (41 bytes framed, both ways) with
        // the end byte alone in its last packet.
        String[][] cases = {{"Net", "pw123456"}, {"Net", "pw1234567"}, {"UUUUUUUUUUUUUUU", "UUUUUUUUUUUUUUUUU"},
            {"A network with a long name", "and an even longer password, 0123456789"}, {"HomeNet", "pw-24-characters-long-xx"}};
        // These two sizes pin the first two cases to the 19 and 20 byte boundaries the comment
        // above describes; a change to the encoding fails here before any link test runs.
        assertEquals(19, credentials(cases[0][0], cases[0][1]).toByteArray().length);
        assertEquals(20, credentials(cases[1][0], cases[1][1]).toByteArray().length);
        for (String[] c : cases) {
            BleClientManager.getInstance().writeMessage(credentials(c[0], c[1]));
            // Both directions must succeed: the pen stores the password, and an incoming event
            // carrying the same name reaches the inbox.
            waitUntil(() -> c[1].equals(pen.wifiPassword()) && inbox.has(c[0]));
            assertEquals(c[0], pen.wifiName());
        }
        // Unregistering and unbinding keep this subscriber and the service binding from carrying
        // over into later tests.
        EventBus.getDefault().unregister(inbox);
        BleClientManager.getInstance().unbindBleService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void longMessagesBackToBackOrWhileTheLinkIsBusyArriveWhole() throws InterruptedException {
        ReaderPen pen = ReaderPen.install("Reader-01", -58);
        DeviceFlow.pair();
        Inbox inbox = new Inbox();
        EventBus.getDefault().register(inbox);
        BleClientManager.getInstance().writeMessage(credentials("A network with a long name", "first password, 0123456789"));
        BleClientManager.getInstance().writeMessage(credentials("Another network, long name", "second password, 0123456789"));
        // Waiting for both names shows neither message was lost; the pen ending on the second
        // password shows they arrived in order.
        waitUntil(() -> inbox.has("A network with a long name") && inbox.has("Another network, long name"));
        assertEquals("second password, 0123456789", pen.wifiPassword());
        pen.busy(true);
        BleClientManager.getInstance().writeMessage(credentials("Busy network, long name", "third password, 0123456789"));
        // Real time only: the main looper is not advanced while the pen is busy, so the write must
        // survive until busy is lifted.
        Thread.sleep(200);
        pen.busy(false);
        waitUntil(() -> inbox.has("Busy network, long name"));
        assertEquals("third password, 0123456789", pen.wifiPassword());
        EventBus.getDefault().unregister(inbox);
        BleClientManager.getInstance().unbindBleService(RuntimeEnvironment.getApplication());
    }

    @Test
    public void fiveGigahertzIsFlaggedAndVersionsCompareByNumber() {
        // 2437 MHz is a 2.4 GHz channel, while 5180 and 5825 lie at the two ends of the 5 GHz
        // range tested.
        assertFalse(WifiUtils.is5GHzFrequency(2437));
        assertTrue(WifiUtils.is5GHzFrequency(5180));
        assertTrue(WifiUtils.is5GHzFrequency(5825));
        DeviceFlow.phoneOnWifi("HomeNet", 5180);
        // Just building the start screen while the phone is on 5180 MHz is expected to show the
        // Wi-Fi error toast.
        GuideStartActivity start = Robolectric.buildActivity(GuideStartActivity.class).setup().get();
        assertTrue(ShadowToast.showedToast(start.getString(R.string.wifi_connection_error)));

        assertTrue(AppInfoUtils.isNewerVersion("2.4.0", "2.3.9"));
        // Parts compare as numbers: 10 beats 9, where a text comparison would rank "10" below "9".
        assertTrue(AppInfoUtils.isNewerVersion("2.3.10", "2.3.9"));
        assertFalse(AppInfoUtils.isNewerVersion("2.3.9", "2.3.9"));
        // A shorter version is not newer when the parts both versions have are equal.
        assertFalse(AppInfoUtils.isNewerVersion("2.3", "2.3.9"));
    }
}
