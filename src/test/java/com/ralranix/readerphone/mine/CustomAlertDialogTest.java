/*
 * Checks the confirm dialog. The title comes from the constructor, the known button is hidden, and
 * a tap before a listener is set does nothing. Confirm and cancel each reach their own listener
 * method and close the dialog. The dialog is shown again before each tap because the previous tap
 * closed it.
 */
package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.dialog.CustomAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {

    @Test
    public void confirmAndCancelReachTheListenerThenClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        CustomAlertDialog dialog = new CustomAlertDialog(activity, "Unbind the pen?");
        dialog.show();
        assertEquals("Unbind the pen?", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_known).getVisibility());
        // Without a listener a tap changes nothing.
        MineTestBase.tap(dialog.findViewById(R.id.btn_confirm));
        // Still showing, so without a listener the dialog does not close itself on confirm.
        assertTrue(dialog.isShowing());

        dialog.setListener(new CustomAlertDialog.OnAlertClickListener() {
            @Override
            public void onConfirmClick(View view) {
                calls.append("confirm ");
            }

            @Override
            public void onCancelClick(View view) {
                calls.append("cancel ");
            }

            @Override
            public void onKnownClick(View view) {
                calls.append("known ");
            }
        });
        for (int button : new int[]{R.id.btn_confirm, R.id.btn_cancel}) {
            dialog.show();
            MineTestBase.tap(dialog.findViewById(button));
            assertFalse(dialog.isShowing());
        }
        // One call per button in tap order. "known" never appears because that button is hidden
        // and never tapped.
        assertEquals("confirm cancel ", calls.toString());
    }
}
