/*
 * End-to-end Robolectric tests of the account screens: login, registration, password reset, the
 * district picker, the agreement links and the splash user refresh. All of them talk over HTTP to
 * an in-process ApiServer that is started once for the class. Network results arrive on other
 * threads, so the tests poll with waitFor, which idles the main looper between checks. type, next
 * and loginToast wrap the usual screen steps. The static server keeps its users across tests, so
 * each test uses its own phone number.
 */
package com.ralranix.readerphone.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralranix.apiserver.ApiServer;
import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.commonlibrary.util.EncryptUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;
import com.ralranix.readerphone.ui.activity.account.AccountRegisterActivity;
import com.ralranix.readerphone.ui.activity.account.AccountResetActivity;
import com.ralranix.readerphone.ui.activity.account.AgreementWebActivity;
import com.ralranix.readerphone.ui.activity.account.CountryPickerActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideStartActivity;
import com.ralranix.readerphone.ui.activity.guide.SplashActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from its screen, through the app against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Static field initializers run before the static block below, so the server is already
     * started when its baseUrl is read there.
     */
    static final ApiServer API = ApiServer.start(0);

    static {
        // Both the API and the web pages point at the same server, so the agreement pages come
        // from it too.
        System.setProperty("readerphone.api.base.url", API.baseUrl());
        System.setProperty("readerphone.web.base.url", API.baseUrl());
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = false;
        // The condition is checked before each idle and sleep. 300 rounds of 20 ms give about 6 s,
        // after which assertTrue fails the test. The assignment inside the loop keeps the last
        // result for that assert.
        for (int i = 0; i < 300 && !(met = condition.getAsBoolean()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(met);
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Waits for the screen to start its next activity and returns its intent. */
    static Intent next(Activity a) throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found, because a lambda can
        // only capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static String loginToast(Activity a, String phone, String pwd) {
        // Resets the toast record so a toast from an earlier step is not mistaken for this one.
        ShadowToast.reset();
        type(a, R.id.et_phone_number, phone);
        type(a, R.id.et_pwd, pwd);
        ((EditText) a.findViewById(R.id.et_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginChecksItsInputThenShowsTheServerErrorThenLogsIn() throws Exception {
        // The server stores the encrypted password, while the screen is given the plain one.
        API.addUser("+86", "13800000001", EncryptUtils.encrypt("secret1"));
        // With first_launcher at 1, the first successful login goes to GuideStartActivity and the
        // next one to RecordActivity.
        PreferenceUtils.putInt("first_launcher", 1);
        PreferenceUtils.putString("district_code", "+86");
        AccountLoginActivity a = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // The input checks in the order tested: a blank name, then malformed numbers (too short,
        // or a wrong second digit), then an empty password, then the length limits, where 3
        // characters is too short and 13 too long.
        assertEquals(text(R.string.alert_need_name), loginToast(a, " ", "secret1"));
        assertEquals(text(R.string.alert_need_correct_name), loginToast(a, "12345", "secret1"));
        assertEquals(text(R.string.alert_need_correct_name), loginToast(a, "23800000001", "secret1"));
        assertEquals(text(R.string.alert_need_pwd), loginToast(a, "13800000001", ""));
        assertEquals(text(R.string.alert_pwd_min), loginToast(a, "13800000001", "abc"));
        assertEquals(text(R.string.alert_pwd_max), loginToast(a, "13800000001", "abcdefghijklm"));

        // A well-formed but wrong password does reach the server. Its error text arrives later as
        // a toast, hence waitFor, and no screen is started.
        loginToast(a, "13800000001", "wrong1");
        waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, R.id.et_pwd, "secret1");
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(GuideStartActivity.class.getName(), next(a).getComponent().getClassName());
        // After login, the user row is stored under the mobile number with the area code taken
        // from district_code, and the server's user id becomes user_token.
        UserDataEntity row = AppApplication.getDatabase().getUserInfoDao().getByAccountName("13800000001");
        assertEquals("+86", row.getAreaCode());
        assertEquals(String.valueOf(API.user("13800000001").get("id")), PreferenceUtils.getString("user_token"));

        AccountLoginActivity again = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // A fresh login screen starts with the last logged-in number filled in. Because the guide
        // has already been shown, this second login goes to RecordActivity.
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.et_phone_number)).getText().toString());
        type(again, R.id.et_pwd, "secret1");
        again.findViewById(R.id.btn_login).performClick();
        assertEquals(RecordActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void registerSendsTheSignedCodeRequestCountsDownRegistersAndLogsIn() throws Exception {
        AccountRegisterActivity r = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        type(r, R.id.et_phone_number, "13900000002");
        TextView send = r.findViewById(R.id.btn_send_code);
        send.performClick();
        // Once the code request succeeds, the send button shows 60 and is disabled: the countdown
        // has started.
        waitFor(() -> "60".contentEquals(send.getText()) && !send.isEnabled());
        // The server keeps the last code it issued for each number, so the test types the real
        // code.
        type(r, R.id.et_code, API.lastCode("13900000002"));
        type(r, R.id.et_pwd, "pass12");
        // The test expects the rb_weak choice to register the user with vision 1.
        r.findViewById(R.id.rb_weak).performClick();
        r.findViewById(R.id.btn_register).performClick();
        // Registration ends by starting the login screen. A login built from that intent logs in
        // by itself, with no typing, as the next assert shows.
        Intent login = next(r);
        assertEquals(1, API.user("13900000002").get("vision"));

        AccountLoginActivity a = Robolectric.buildActivity(AccountLoginActivity.class, login).setup().get();
        assertEquals(GuideStartActivity.class.getName(), next(a).getComponent().getClassName());
        // The registered number is saved as account_name.
        assertEquals("13900000002", PreferenceUtils.getString("account_name"));
    }

    @Test
    public void resetSetsTheNewPasswordAndLogsInWithIt() throws Exception {
        API.addUser("+86", "13700000003", EncryptUtils.encrypt("old123"));
        // With first_launcher at 0, the login after the reset goes straight to RecordActivity.
        PreferenceUtils.putInt("first_launcher", 0);
        AccountResetActivity r = Robolectric.buildActivity(AccountResetActivity.class).setup().get();
        type(r, R.id.et_phone_number, "13700000003");
        r.findViewById(R.id.btn_send_code).performClick();
        // This test waits for the server to issue a code instead of watching the countdown.
        waitFor(() -> API.lastCode("13700000003") != null);
        type(r, R.id.et_code, API.lastCode("13700000003"));
        type(r, R.id.et_pwd, "new123");
        r.findViewById(R.id.btn_confirm).performClick();
        Intent login = next(r);
        // The server's stored password equals the encrypted new one, so the reset sent it
        // encrypted.
        assertEquals(EncryptUtils.encrypt("new123"), API.user("13700000003").get("password"));

        AccountLoginActivity a = Robolectric.buildActivity(AccountLoginActivity.class, login).setup().get();
        // The login screen that the reset starts logs in with the new password without any typing.
        assertEquals(RecordActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void districtRowPicksASearchedCountryShownAndRestored() throws Exception {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        login.findViewById(R.id.rel_district).performClick();
        // Both the login and the register screens open the picker for a result; only the register
        // request is followed further.
        assertEquals(CountryPickerActivity.class.getName(),
                shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());

        AccountRegisterActivity r = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        r.findViewById(R.id.rel_district).performClick();
        ShadowActivity.IntentForResult request = shadowOf(r).getNextStartedActivityForResult();
        // The test expects request code 10001 for the district pick.
        assertEquals(10001, request.requestCode);
        CountryPickerActivity picker = Robolectric.buildActivity(CountryPickerActivity.class, request.intent).setup().get();
        // The fragment transaction from initData is committed asynchronously. Idling attaches the
        // fragment so its search field and list exist before typing.
        shadowOf(Looper.getMainLooper()).idle();
        type(picker, R.id.et_search, "日本");
        RecyclerView list = picker.findViewById(R.id.rv_country);
        assertEquals(2, list.getAdapter().getItemCount()); // the letter header and Japan
        // The list is measured and laid out by hand so the RecyclerView creates its view holders.
        // Without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        // Position 1 is the Japan row, because position 0 is the letter header.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // Feeds the picker's result intent back to the register screen, as if the picker had
        // returned normally.
        shadowOf(r).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The register screen shows the pick at once, and newly built register and login screens
        // show it too. This shows the choice is kept beyond the screen that received it.
        for (Activity a : new Activity[]{r, Robolectric.buildActivity(AccountRegisterActivity.class).setup().get(),
                Robolectric.buildActivity(AccountLoginActivity.class).setup().get()}) {
            assertEquals("日本", ((TextView) a.findViewById(R.id.tv_district_select)).getText().toString());
            assertEquals("+81", ((TextView) a.findViewById(R.id.tv_district_code)).getText().toString());
        }
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        AccountRegisterActivity r = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        TextView agreement = r.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        String[] pages = {"registration", "privacy"};
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The spans are sorted by start offset so index 0 is the link that comes first in the
        // text, matching the order of pages.
        Arrays.sort(spans, (x, y) -> text.getSpanStart(x) - text.getSpanStart(y));
        for (int i = 0; i < 2; i++) {
            // Calls the span's onClick directly instead of locating the link on screen.
            spans[i].onClick(agreement);
            AgreementWebActivity web = Robolectric.buildActivity(AgreementWebActivity.class, next(r)).setup().get();
            // The WebView sits two FrameLayouts deep: web_content's first child is the container
            // AgentWeb added, and its first child is the WebView.
            WebView view = (WebView) ((FrameLayout) ((FrameLayout) web.findViewById(R.id.web_content)).getChildAt(0)).getChildAt(0);
            String url = shadowOf(view).getLastLoadedUrl();
            // Because the web base URL points at the server, both pages resolve under its dist
            // folder.
            assertEquals(API.baseUrl() + "dist/" + pages[i] + ".html", url);
            // Robolectric's WebView only records the URL, so the test fetches the URL itself to
            // check that an HTML page is really served there.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<h1>"));
            }
        }
    }

    @Test
    public void splashRefreshesTheUserOrClearsAnUnknownToken() throws Exception {
        // addUser returns the user id, which the app stores as its token.
        String id = API.addUser("+86", "13600000004", EncryptUtils.encrypt("pw1234"));
        API.user("13600000004").put("name", "Ann");
        PreferenceUtils.putString("user_token", id);
        // The splash timer then waits on the Robolectric clock and cannot route during later tests.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        // Only setup runs. The splash's own user request must then copy the name Ann from the
        // server into the database row.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> {
            UserDataEntity row = AppApplication.getDatabase().getUserInfoDao().getByAccountName("13600000004");
            return row != null && "Ann".equals(row.getUserName());
        });

        // An id the server does not know makes the splash clear the stored token, which then reads
        // as an empty string.
        PreferenceUtils.putString("user_token", "999");
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> PreferenceUtils.getString("user_token").isEmpty());
        // The class has no @After hook, so the scheduler handler set above is reset here.
        RxJavaPlugins.reset();
    }
}
