/*
 * Robolectric tests that start SplashActivity and check which activity it opens once its timer
 * fires. They cover an empty token and a stored token on the first and on a later launch. The
 * static block sets the API base URL when the class loads. @Before moves RxJava's computation
 * scheduler onto the main thread so the timer advances only with Robolectric's clock, and @After
 * restores the default schedulers.
 */
package com.ralranix.readerphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;
import com.ralranix.readerphone.ui.activity.guide.GuideStartActivity;
import com.ralranix.readerphone.ui.activity.guide.SplashActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Splash routing after its 2 s timer, through AppApplication, the Dagger injector and
 * SplashPresenter. The user-info request goes to a closed local port, so no server is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    static {
        // Runs once when the class loads, so the property is in place for every test.
        System.setProperty("readerphone.api.base.url", "http://127.0.0.1:1/");
    }

    @Before
    public void timerOnMainLooper() {
        // The splash timer then runs on the Robolectric clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private String routeAfterSplash() {
        // Time is counted from before the activity is built, so the time setup takes counts toward
        // the delay. Idling to start + 1999 ms must leave nothing started, and one more
        // millisecond must start an activity, which pins the delay to exactly 2000 ms.
        long start = SystemClock.uptimeMillis();
        ShadowActivity splash = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idleFor(start + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(splash.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        Intent next = splash.getNextStartedActivity();
        // If nothing was started, next is null and the resulting NullPointerException fails the
        // test.
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutTokenGoesToLogin() {
        // An empty token counts as logged out.
        PreferenceUtils.putString("user_token", "");
        assertEquals(AccountLoginActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void withTokenGoesToGuideOnceThenToRecords() {
        PreferenceUtils.putString("user_token", "42");
        // PreferenceUtils keeps its preferences across the tests of one sandbox, so the first
        // launch state is written here.
        PreferenceUtils.putInt("first_launcher", 1);
        assertEquals(GuideStartActivity.class.getName(), routeAfterSplash());
        // The first route clears the first-launch state, so a second splash in the same test goes
        // straight to RecordActivity.
        assertEquals(RecordActivity.class.getName(), routeAfterSplash());
    }
}
