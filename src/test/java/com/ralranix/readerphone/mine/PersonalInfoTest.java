/*
 * Checks the personal-info screen built from the profile row that MineTestBase stores. Each field
 * is shown, with age turned into a label chosen by its one-based value. Each row opens
 * ModifyActivity with its own modify type and the user as a serialized UserBean.
 */
package com.ralranix.readerphone.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralranix.commonlibrary.db.entity.UserDataEntity;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.ui.activity.mine.ModifyActivity;
import com.ralranix.readerphone.ui.activity.mine.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest extends MineTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredProfileAndEachRowOpensModifyForItsField() {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("Li", text(info, R.id.tv_nick_name));
        assertEquals("26-35岁", text(info, R.id.tv_age_range));
        assertEquals("Hangzhou", text(info, R.id.tv_address));
        assertEquals("Books", text(info, R.id.tv_material));
        assertEquals(MOBILE, text(info, R.id.tv_phone_number));

        // In this order the rows get modify types 1 to 5, so rel_user_name is 1 and rel_modify_pwd
        // is 5.
        int[] rows = {R.id.rel_user_name, R.id.rel_age_range, R.id.rel_address, R.id.rel_material, R.id.rel_modify_pwd};
        for (int i = 0; i < rows.length; i++) {
            tap(info.findViewById(rows[i]));
            Intent next = shadowOf(info).getNextStartedActivity();
            assertEquals(ModifyActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("modify_type", 0));
            // The area code inside the passed UserBean shows that the bean was filled from the
            // stored row.
            assertEquals("+86", ((UserBean) next.getSerializableExtra("user_info")).getAreaCode());
        }
    }

    @Test
    public void ageIsStoredOneBasedAndOutOfRangeLeavesTheRow() {
        // Ages 1 and 7 give the first and last labels. 0 and 8 fall outside the one-based range
        // and leave the age text empty instead of failing.
        int[] ages = {1, 7, 0, 8};
        String[] shown = {"18岁以下", "65岁以上", "", ""};
        for (int i = 0; i < ages.length; i++) {
            // The row is read and updated again on each round, and a fresh screen is built so that
            // it reads the new age at creation.
            UserDataEntity user = AppApplication.getDatabase().getUserInfoDao().getByAccountName(MOBILE);
            user.setAge(ages[i]);
            AppApplication.getDatabase().getUserInfoDao().update(user);
            PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
            assertEquals(shown[i], text(info, R.id.tv_age_range));
        }
    }
}
