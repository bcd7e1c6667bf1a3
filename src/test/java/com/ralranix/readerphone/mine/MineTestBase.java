package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.ralranix.apiserver.ApiServer;
import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.commonlibrary.util.EncryptUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * The API stand-in on a free port, both base URLs pointed at it, and a signed-in user as login
 * leaves it: token and account name in the preferences, the profile row in the database.
 */
public abstract class MineTestBase {

    static final String MOBILE = "13800000000";
    /**
     * Port 0 lets the server take any free port. The field is static, so all tests of a class
     * share the one server and the users added to it.
     */
    static final ApiServer API = ApiServer.start(0);

    static {
        // Both properties are set in the static initializer, so they are in place once the class
        // is initialized, before any test builds a screen that reads the base URLs.
        System.setProperty("readerphone.api.base.url", API.baseUrl());
        System.setProperty("readerphone.web.base.url", API.baseUrl());
    }

    String id;

    @Before
    public void signIn() {
        // The id the server gives the new user doubles as the token stored below. The password is
        // stored as EncryptUtils output, the same form ModifyTest compares against after a change.
        id = API.addUser("+86", MOBILE, EncryptUtils.encrypt("1234"));
        PreferenceUtils.putString("user_token", id);
        PreferenceUtils.putString("account_name", MOBILE);
        UserDataEntity user = new UserDataEntity();
        user.setAreaCode("+86");
        user.setMobile(MOBILE);
        user.setUserName("Li");
        // PersonalInfoTest expects age 3 to be shown as 26-35岁.
        user.setAge(3);
        user.setRegion("Hangzhou");
        user.setMaterial("Books");
        AppApplication.getDatabase().getUserInfoDao().insert(user);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(BooleanSupplier done) {
        // Each round runs 25 ms of main-looper tasks, then sleeps 25 ms so server and worker
        // threads make progress; 400 rounds make up the ten seconds. The condition is read before
        // each round, so one that already holds costs no waiting.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /** Taps a view; ButterKnife takes the next tap only after the main looper ran. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the toolbar's navigation (back) button. */
    static void back(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, the navigation button being one. A
        // toolbar with none is left untouched.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }
}
