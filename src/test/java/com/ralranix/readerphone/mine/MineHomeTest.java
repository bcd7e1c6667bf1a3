/*
 * Checks the mine home screen against the user that MineTestBase signs in. The name row shows the
 * stored user name, and each row starts its own screen. The two web rows say which page to load in
 * the web_type extra, and the contact row starts a dial intent.
 */
package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.activity.common.CommonWebActivity;
import com.ralranix.readerphone.ui.activity.mine.AboutActivity;
import com.ralranix.readerphone.ui.activity.mine.FeedbackActivity;
import com.ralranix.readerphone.ui.activity.mine.MineHomeActivity;
import com.ralranix.readerphone.ui.activity.mine.MineWeChatActivity;
import com.ralranix.readerphone.ui.activity.mine.PersonalInfoActivity;
import com.ralranix.readerphone.ui.activity.settings.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MineHomeTest extends MineTestBase {

    @Test
    public void showsTheStoredUserAndEachRowOpensItsScreen() {
        MineHomeActivity home = Robolectric.buildActivity(MineHomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        assertEquals("Li", ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());

        // Each pair is a row's view id and the screen its tap must start. webTypes lines up with
        // it by index, so only the instruction and faq rows, both opening CommonWebActivity, carry
        // a web_type; every other row must start its screen with no such extra.
        Object[][] rows = {{R.id.rel_avatar, PersonalInfoActivity.class}, {R.id.rel_instruction, CommonWebActivity.class},
                {R.id.rel_faq, CommonWebActivity.class}, {R.id.rel_feedback, FeedbackActivity.class},
                {R.id.rel_about, AboutActivity.class}, {R.id.rel_settings, SettingActivity.class},
                {R.id.rel_wechat_official_account, MineWeChatActivity.class}};
        String[] webTypes = {null, "instruction", "faq", null, null, null, null};
        for (int i = 0; i < rows.length; i++) {
            // tap idles the main looper after each click so the next row's click is accepted.
            // getNextStartedActivity consumes the intent it returns, so each row is checked
            // against its own start.
            tap(home.findViewById((Integer) rows[i][0]));
            Intent next = shadow.getNextStartedActivity();
            assertEquals(((Class<?>) rows[i][1]).getName(), next.getComponent().getClassName());
            assertEquals(webTypes[i], next.getStringExtra("web_type"));
        }

        tap(home.findViewById(R.id.rel_contact));
        Intent dial = shadow.getNextStartedActivity();
        // The contact row starts ACTION_DIAL with a tel: URI, which hands the number to the dialer
        // without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
