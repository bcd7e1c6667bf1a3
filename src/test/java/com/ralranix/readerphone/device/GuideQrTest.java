/*
 * Walks the two QR guides with the phone on a network named Home;Net, whose semicolon must be
 * escaped in the Wi-Fi QR payload. The code guide goes from the start screen through a prefilled
 * input form, where the password is checked and saved, to a generated code that is decoded back
 * and compared. The scan guide goes from its form straight to a shown code. Both end at
 * RecordActivity.
 */
package com.ralranix.readerphone.device;

import static com.ralranix.readerphone.device.DeviceFlow.qrText;
import static com.ralranix.readerphone.device.DeviceFlow.text;
import static com.ralranix.readerphone.device.DeviceFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.ui.activity.guide.CreateQrCodeActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideInputActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideQRCodeActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideQRScanActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideStartActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 6: the first-time guide by QR code, and the guide by QR scan. */
@RunWith(RobolectricTestRunner.class)
public class GuideQrTest {

    static {
        // Set before any test in this class runs.
        System.setProperty("readerphone.api.base.url", "http://127.0.0.1:1/");
    }

    @Before
    public void phoneOnHomeWifi() {
        DeviceFlow.freshPhone();
        DeviceFlow.phoneOnWifi("Home;Net", 2437);
    }

    /**
     * Takes and removes the next started intent, or returns null when the screen started none.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) {
        // Idling before lets pending posts settle so the view is ready for the click; idling after
        // runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** At xxhdpi the 240dp code view is 720 px, the code's own size, so Glide shows it unscaled. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void guideByQrCodeFillsChecksAndShowsTheNetworksCode() throws Exception {
        DeviceFlow.savedWifi("Home;Net", "home-pass-1");
        GuideStartActivity start = Robolectric.buildActivity(GuideStartActivity.class).setup().get();
        click(start, R.id.btn_next);
        GuideInputActivity input = Robolectric.buildActivity(GuideInputActivity.class, next(start)).setup().get();
        assertEquals("Home;Net", text(input, R.id.et_wifi_ssid));
        assertEquals("home-pass-1", text(input, R.id.et_wifi_pwd));

        ((EditText) input.findViewById(R.id.et_wifi_pwd)).setText("1234567");
        click(input, R.id.btn_ok);
        assertTrue(ShadowToast.showedToast(input.getString(R.string.config_wifi_correct_pwd)));
        assertNull(next(input));
        ((EditText) input.findViewById(R.id.et_wifi_pwd)).setText("home:pass,2");
        click(input, R.id.btn_ok);
        Intent qr = next(input);
        // The accepted password replaces the one saved earlier for the same SSID.
        assertEquals("home:pass,2", AppApplication.getDatabase().getWifiDao().getBySsid("Home;Net").getWifiPwd());

        CreateQrCodeActivity code = Robolectric.buildActivity(CreateQrCodeActivity.class, qr).setup().get();
        ImageView image = code.findViewById(R.id.iv_qr_code);
        // Polls because the image is filled asynchronously; qrText below needs the full-size
        // bitmap in place.
        waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 720);
        // Backslashes escape the semicolon, colon and comma in both SSID and password, and this
        // screen writes T, then S, then P.
        assertEquals("WIFI:T:WPA;S:Home\\;Net;P:home\\:pass\\,2;", qrText(image));
        click(code, R.id.btn_done);
        assertEquals(RecordActivity.class.getName(), next(code).getComponent().getClassName());
    }

    @Test
    public void aDeniedLocationPromptIsAskedAgainOnlyOnALaterReturn() {
        // 10000 is the request code GuideInputActivity is expected to match when the permission
        // answer comes back.
        DeviceFlow.deniedPromptIsAskedAgainOnlyOnALaterReturn(GuideInputActivity.class, 10000);
    }

    @Test
    public void guideByQrScanShowsTheEnteredNetworksCode() throws Exception {
        GuideQRCodeActivity form = Robolectric.buildActivity(GuideQRCodeActivity.class).setup().get();
        // The form starts with the phone's current SSID filled in.
        assertEquals("Home;Net", text(form, R.id.wifi_ssid));
        ((EditText) form.findViewById(R.id.wifi_pwd)).setText("home-pass-3");
        click(form, R.id.btn_ok);
        GuideQRScanActivity scan = Robolectric.buildActivity(GuideQRScanActivity.class, next(form)).setup().get();
        // This screen orders the fields T, P, S, unlike the generated code above, so the exact
        // string differs even for the same network.
        assertEquals("WIFI:T:WPA;P:home-pass-3;S:Home\\;Net;", qrText(scan.findViewById(R.id.qrcode)));
        click(scan, R.id.btn_done);
        assertEquals(RecordActivity.class.getName(), next(scan).getComponent().getClassName());
    }
}
