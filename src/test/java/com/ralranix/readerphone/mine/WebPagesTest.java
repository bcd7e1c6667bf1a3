package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.activity.account.AgreementWebActivity;
import com.ralranix.readerphone.ui.activity.common.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends MineTestBase {

    /**
     * Depth-first search for the first WebView, so web_content may be the WebView itself or a
     * layout holding it. Returns null when there is none.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = find(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static WebView open(Class<? extends Activity> screen, Intent extras) {
        // setClass fills in the component, so the given extras become the screen's start intent.
        extras.setClass(RuntimeEnvironment.getApplication(), screen);
        return find(Robolectric.buildActivity(screen, extras).setup().get().findViewById(R.id.web_content));
    }

    private static String loaded(Class<? extends Activity> screen, String key, Object value) {
        // The extra is put with the type the screen reads: a boolean for privacy, a String for
        // web_type.
        Intent extras = value instanceof Boolean ? new Intent().putExtra(key, (boolean) value)
                : new Intent().putExtra(key, (String) value);
        // The server's base URL is cut off, so a result of dist/problem.html shows the page path
        // was joined onto the web base setting.
        return shadowOf(open(screen, extras)).getLastLoadedUrl().replace(API.baseUrl(), "");
    }

    @Test
    public void pagesComeFromTheWebBaseSetting() {
        assertEquals("dist/problem.html", loaded(CommonWebActivity.class, "web_type", "faq"));
        assertEquals("dist/specification.html", loaded(CommonWebActivity.class, "web_type", "instruction"));
        assertEquals("dist/privacy.html", loaded(AgreementWebActivity.class, "privacy", true));
        assertEquals("dist/registration.html", loaded(AgreementWebActivity.class, "privacy", false));
    }

    @Test
    public void aPageThatCannotBeHadShowsTheErrorViewWhoseTapReloads() {
        WebView web = open(CommonWebActivity.class, new Intent().putExtra("web_type", "faq"));
        // The reload view sits beside the WebView, and the test watches its parent as the error
        // view.
        View reload = ((View) web.getParent()).findViewById(R.id.tv_reload);
        View error = (View) reload.getParent();
        assertEquals(View.GONE, error.getVisibility());
        // Reports a load failure through the client the screen installed on the WebView, as the
        // WebView would for a page it cannot reach.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "unreachable", API.baseUrl() + "dist/problem.html");
        assertEquals(View.VISIBLE, error.getVisibility());
        reload.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
