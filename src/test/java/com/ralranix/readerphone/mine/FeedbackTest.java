/*
 * Walks the feedback form. Confirm is refused with a toast until a type chip is chosen, and again
 * until text is entered. The counter caps input at 200 characters. A valid form is sent and the
 * screen finishes. The chip at index 1 arrives as type 2, so types count from one. The history
 * link opens the record screen.
 */
package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.activity.mine.FeedbackActivity;
import com.ralranix.readerphone.ui.activity.mine.FeedbackRecordActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends MineTestBase {

    @Test
    public void typeAndTextAreCheckedThenSentWithTheChipNumberedFromOne() {
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        fb.findViewById(R.id.btn_confirm).performClick();
        assertEquals(fb.getString(R.string.fb_need_type), ShadowToast.getTextOfLatestToast());

        ((ViewGroup) fb.findViewById(R.id.flex_layout)).getChildAt(1).performClick();
        fb.findViewById(R.id.btn_confirm).performClick();
        assertEquals(fb.getString(R.string.fb_need_content), ShadowToast.getTextOfLatestToast());

        EditText content = fb.findViewById(R.id.et_feedback_content);
        // 201 characters are typed, but the counter reads 200/200, so the field keeps at most 200.
        content.setText(new String(new char[201]).replace('\0', 'x'));
        assertEquals("200/200", ((TextView) fb.findViewById(R.id.tv_sum_text)).getText().toString());
        content.setText("Pen is slow");
        // "Pen is slow" is 11 characters, giving 11/200.
        assertEquals("11/200", ((TextView) fb.findViewById(R.id.tv_sum_text)).getText().toString());
        fb.findViewById(R.id.btn_confirm).performClick();
        // Sending is asynchronous, so the test waits for the screen to finish before reading what
        // the API received.
        await(fb::isFinishing);
        Map<String, Object> sent = API.feedback(id).get(0);
        // Index 1 was tapped, so a received type of 2 shows chips are numbered from one.
        assertEquals(2, sent.get("type"));
        assertEquals("Pen is slow", sent.get("content"));

        fb.findViewById(R.id.tv_feedback_history).performClick();
        assertEquals(FeedbackRecordActivity.class.getName(),
                shadowOf(fb).getNextStartedActivity().getComponent().getClassName());
    }
}
