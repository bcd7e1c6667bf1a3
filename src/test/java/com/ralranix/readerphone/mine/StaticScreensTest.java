/*
 * Checks the mine screens with fixed content. The WeChat and usage screens only close on back. The
 * FAQ list opens its own screen for the boot-up question and a shared answer screen for the
 * others, which shows the question and answer it was given. Back on an FAQ sub-screen finishes it
 * and starts the FAQ list again, while back on the list starts mine home, so each back is judged
 * by the screen it starts.
 */
package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.activity.mine.MineFAQActivity;
import com.ralranix.readerphone.ui.activity.mine.MineFAQAnswersActivity;
import com.ralranix.readerphone.ui.activity.mine.MineFAQBootUpActivity;
import com.ralranix.readerphone.ui.activity.mine.MineHomeActivity;
import com.ralranix.readerphone.ui.activity.mine.MineUsageActivity;
import com.ralranix.readerphone.ui.activity.mine.MineWeChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StaticScreensTest extends MineTestBase {

    /** Taps back and returns the screen it started, if any. */
    private static String backTo(Activity screen) {
        // Whatever back starts, the screen itself must be finishing afterwards.
        back(screen);
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Null when back only finished the screen, as for WeChat and usage.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void weChatAndUsageCloseOnBack() {
        assertEquals(null, backTo(Robolectric.buildActivity(MineWeChatActivity.class).setup().get()));
        assertEquals(null, backTo(Robolectric.buildActivity(MineUsageActivity.class).setup().get()));
    }

    @Test
    public void faqQuestionsOpenTheirAnswersAndBackReturnsToTheList() {
        MineFAQActivity faq = Robolectric.buildActivity(MineFAQActivity.class).setup().get();
        // The boot-up question has its own screen class, so it is checked apart from the answer
        // rows below.
        faq.findViewById(R.id.mine_how_to_bootup).performClick();
        Intent next = shadowOf(faq).getNextStartedActivity();
        assertEquals(MineFAQActivity.class.getName(),
                backTo(Robolectric.buildActivity(MineFAQBootUpActivity.class, next).setup().get()));

        // Each row holds the question's view id, then the question and answer string resources the
        // answer screen must show.
        int[][] rows = {{R.id.mine_how_to_shutdown, R.string.how_to_shutdown, R.string.answer_how_to_shutdown},
                {R.id.mine_type_of_current_net, R.string.type_of_current_net, R.string.answer_type_of_current_net},
                {R.id.mine_how_to_connect_bt, R.string.how_to_connect_bt, R.string.answer_how_to_connect_bt},
                {R.id.mine_when_pic_sent_failed, R.string.when_pic_sent_failed, R.string.answer_when_pic_sent_failed}};
        for (int[] row : rows) {
            faq.findViewById(row[0]).performClick();
            next = shadowOf(faq).getNextStartedActivity();
            assertEquals(MineFAQAnswersActivity.class.getName(), next.getComponent().getClassName());
            // The answer screen is built from the captured intent, so the text it shows comes from
            // the extras the list put there.
            MineFAQAnswersActivity answer = Robolectric.buildActivity(MineFAQAnswersActivity.class, next).setup().get();
            assertEquals(faq.getString(row[1]), ((TextView) answer.findViewById(R.id.question)).getText().toString());
            assertEquals(faq.getString(row[2]), ((TextView) answer.findViewById(R.id.answer)).getText().toString());
            assertEquals(MineFAQActivity.class.getName(), backTo(answer));
        }
        // After all the answers, back on the list itself starts the mine home screen.
        assertEquals(MineHomeActivity.class.getName(), backTo(faq));
    }
}
