package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.commonlibrary.util.EncryptUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.ui.activity.mine.ModifyActivity;
import com.ralranix.readerphone.ui.activity.mine.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyTest extends MineTestBase {

    /** Opens ModifyActivity as the personal-info row does. */
    private ModifyActivity open(int row) {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        tap(info.findViewById(row));
        Intent next = shadowOf(info).getNextStartedActivity();
        // Building from the captured intent carries the modify_type and user_info extras that
        // PersonalInfoTest checks.
        return Robolectric.buildActivity(ModifyActivity.class, next).setup().get();
    }

    private static UserDataEntity stored() {
        return AppApplication.getDatabase().getUserInfoDao().getByAccountName(MOBILE);
    }

    @Test
    public void eachChangeGoesToTheServerThenToTheStoredUser() {
        ModifyActivity name = open(R.id.rel_user_name);
        ((EditText) name.findViewById(R.id.et_content)).setText("Wang");
        tap(name.findViewById(R.id.rel_complete));
        // The test waits until the screen is finishing, then expects the change both on the server
        // and in the local row.
        await(name::isFinishing);
        assertEquals("Wang", API.user(MOBILE).get("name"));
        assertEquals("Wang", stored().getUserName());
        // Checks that the update kept a field it did not edit, the area code stored at sign-in.
        assertEquals("+86", stored().getAreaCode());

        // Each age tap is sent at once; the list stays open.
        ModifyActivity age = open(R.id.rel_age_range);
        RecyclerView list = age.findViewById(R.id.rv_age_range);
        // The list gets a size and a layout pass so that it creates its row views. Without them
        // getChildAt(4) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The fifth row, at position 4, is stored and sent as age 5, so age values are one-based
        // positions.
        list.getChildAt(4).performClick();
        await(() -> stored().getAge() == 5);
        assertEquals(5, API.user(MOBILE).get("age"));
        assertFalse(age.isFinishing());

        ModifyActivity pwd = open(R.id.rel_modify_pwd);
        ((EditText) pwd.findViewById(R.id.et_origin_pwd)).setText("1234");
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("567");
        tap(pwd.findViewById(R.id.btn_confirm));
        // A three-character new password is refused with this toast and the screen stays open. The
        // four-character one below is accepted and reaches the server encrypted.
        assertEquals(pwd.getString(R.string.mine_correct_new_pwd), ShadowToast.getTextOfLatestToast());
        ((EditText) pwd.findViewById(R.id.et_new_pwd)).setText("5678");
        tap(pwd.findViewById(R.id.btn_confirm));
        await(pwd::isFinishing);
        assertEquals(EncryptUtils.encrypt("5678"), API.user(MOBILE).get("password"));
    }
}
