/*
 * Seeds feedback through the API's report endpoint and checks that the record screen lists the
 * user's entries of the chosen type. It also checks that a rejected token shows the API's message
 * as a toast. report posts a JSON body for the id from MineTestBase, and firstRow forces a layout
 * so the list has a child to read.
 */
package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.activity.mine.FeedbackRecordActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackRecordTest extends MineTestBase {

    private void report(int type, String content) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(API.baseUrl() + "register/feedback-info/report").openConnection();
        c.setDoOutput(true);
        // Content is placed into the JSON text as is, so it must not contain quotes or
        // backslashes.
        c.getOutputStream().write(("{\"userId\":\"" + id + "\",\"type\":\"" + type + "\",\"content\":\"" + content
                + "\",\"platType\":\"1\",\"versionNum\":\"1.0.0\"}").getBytes(StandardCharsets.UTF_8));
        // Reading the response makes each report complete before the next one is sent.
        c.getInputStream().close();
    }

    private static String firstRow(RecyclerView list) {
        // Measuring and laying out into a fixed 1000 by 2000 box makes the RecyclerView create its
        // child views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void showsTheUsersFeedbackOfTheChosenType() throws IOException {
        report(1, "Crashes");
        report(3, "No Wi-Fi");
        report(3, "No Bluetooth");
        FeedbackRecordActivity records = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_feedback_record);
        // The screen starts on type 1, where only "Crashes" was reported.
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Crashes", firstRow(list));

        ((ViewGroup) records.findViewById(R.id.flex_layout)).getChildAt(2).performClick();
        // The third chip selects type 3, which holds two entries, with the earlier report "No
        // Wi-Fi" listed first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("No Wi-Fi", firstRow(list));
    }

    @Test
    public void aFailureShowsItsMessage() {
        // With a token the API refuses, the screen must toast the server's message with its code
        // appended.
        PreferenceUtils.putString("user_token", "999");
        Robolectric.buildActivity(FeedbackRecordActivity.class).setup();
        await(() -> "Please log in again?code=10".equals(ShadowToast.getTextOfLatestToast()));
    }
}
