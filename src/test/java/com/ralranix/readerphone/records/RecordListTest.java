/*
 * Checks RecordActivity's list of the OCR log rows that addRecord stores. It pages ten at a time,
 * newest first, as the list scrolls, and shows a single-row empty or failure view. Rows whose
 * image is missing are dropped from list and database, and the rows offer copy, preview and
 * delete. Two tests reach into the screen's presenter and swap its repository for one whose
 * queries return null, to bring up the failure view and the retry of a failed page. The account
 * button is checked with and without a stored token.
 */
package com.ralranix.readerphone.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.base.activity.BaseActivity;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.db.DbHelper;
import com.ralranix.readerphone.ui.activity.account.AccountLoginActivity;
import com.ralranix.readerphone.ui.activity.mine.MineHomeActivity;
import com.ralranix.readerphone.ui.activity.record.ImagePreviewActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** RecordActivity: paging, the empty view, rows with a missing image, row actions, the account button, a failed query. */
public class RecordListTest extends RecordsScreens {

    private RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_records);
    }

    private String onlyRowText(RecyclerView list) {
        // The empty and failure views each take the list's only item, so exactly one item is
        // required before its text is read.
        assertEquals(1, list.getAdapter().getItemCount());
        return text(list.getChildAt(0));
    }

    @Test
    public void loadingMorePagesTenAtATimeToTheEnd() throws Exception {
        List<String> all = new ArrayList<>();
        String first = null;
        for (int i = 0; i < 20; i++) {
            // Records r0 to r19 are added oldest first. Inserting each text at index 0 builds the
            // newest-first order the list shows, and first keeps the image of r0, the oldest
            // record.
            String image = addRecord("r" + i, "text " + i, true);
            first = first == null ? image : first;
            all.add(0, "text " + i);
        }
        RecyclerView list = list(start(RecordActivity.class, null));
        // The first page holds the ten newest rows, text 19 down to text 10.
        assertEquals(all.subList(0, 10), rows(list));

        await(() -> {
            // Scrolling to the last item each round triggers the next page load. The wait ends
            // when the footer shows the no-more text.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return text(list.getChildAt(list.getChildCount() - 1)).equals(list.getContext().getString(R.string.record_load_no_more));
        });
        assertEquals(all, rows(list));
        // Twenty rows plus the footer row.
        assertEquals(21, list.getAdapter().getItemCount());
        // The last page was empty: the images stay.
        assertTrue(new File(first).exists());
    }

    @Test
    public void emptyDatabaseShowsTheEmptyView() {
        RecyclerView list = list(start(RecordActivity.class, null));
        assertEquals(list.getContext().getString(R.string.record_load_empty), onlyRowText(list));
    }

    @Test
    public void rowWithoutItsImageIsDroppedAndDeleted() throws Exception {
        addRecord("a", "text a", true);
        String gone = addRecord("b", "text b", false);
        addRecord("c", "text c", true);
        RecyclerView list = list(start(RecordActivity.class, null));
        // Record b has no image file, so its row is left out and its database row is deleted. c
        // and a remain, newest first.
        assertEquals(Arrays.asList("text c", "text a"), rows(list));
        assertNull(AppApplication.getDatabase().getOcrLogDao().findByPath(gone));
    }

    @Test
    public void rowCopyPreviewAndDelete() throws Exception {
        String older = addRecord("a", "text a", true);
        String image = addRecord("b", "text b", true);
        RecordActivity activity = start(RecordActivity.class, null);
        RecyclerView list = list(activity);

        // Row 0 is record b, the newest.
        click(list, 0, R.id.rel_copy);
        assertEquals("text b", clipboard());
        assertEquals(activity.getString(R.string.record_copy_success), ShadowToast.getTextOfLatestToast());

        click(list, 0, R.id.iv_item_image);
        ImagePreviewActivity preview = next(activity, ImagePreviewActivity.class);
        assertEquals(image, preview.getIntent().getStringExtra("picture_path"));
        // Tapping sub_preview closes the preview.
        preview.findViewById(R.id.sub_preview).performClick();
        assertTrue(preview.isFinishing());

        click(list, 0, R.id.rel_delete);
        // Delete removes the row, its image and its database row, and leaves the other record's
        // image.
        await(() -> rows(list).equals(Arrays.asList("text a")));
        assertFalse(new File(image).exists());
        assertNull(AppApplication.getDatabase().getOcrLogDao().findByPath(image));
        assertTrue(new File(older).exists());
    }

    @Test
    public void accountButtonOpensLoginWithoutTokenAndMineHomeWithOne() {
        // An empty token counts as signed out: the button opens login and closes the records
        // screen. With a token it opens mine home and keeps the screen open.
        PreferenceUtils.putString("user_token", "");
        RecordActivity activity = start(RecordActivity.class, null);
        activity.findViewById(R.id.rel_mine).performClick();
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        PreferenceUtils.putString("user_token", "42");
        activity = start(RecordActivity.class, null);
        activity.findViewById(R.id.rel_mine).performClick();
        assertEquals(MineHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    /** Gives the screen's presenter the given repository (null: one whose queries fail, returning null); returns the one it had. */
    private static Object swapRepository(Activity activity, Object data) throws Exception {
        // The presenter is a private field of BaseActivity and the repository a private field of
        // the presenter's own class, so both are reached by reflection.
        Field presenter = BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Object recordPresenter = presenter.get(activity);
        Field repository = recordPresenter.getClass().getDeclaredField("repository");
        repository.setAccessible(true);
        Object old = repository.get(recordPresenter);
        // The replacement is a DataManager whose DbHelper is a proxy that returns null from every
        // method, so each query answers null as a failed one does. Its first constructor argument
        // is null.
        repository.set(recordPresenter, data != null ? data : new DataManager(null, (DbHelper) Proxy.newProxyInstance(
                DbHelper.class.getClassLoader(), new Class<?>[]{DbHelper.class}, (p, m, a) -> null)));
        return old;
    }

    @Test
    public void failedQueryShowsTheFailureView() throws Exception {
        // The screen is only created, not started, so the repository is swapped before the first
        // page is queried.
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class).create();
        RecordActivity activity = controller.get();
        // The first page's query returns null, as a failed query does.
        swapRepository(activity, null);
        RecyclerView list = list(show(controller));
        // The failure view shows the same text as the empty view.
        assertEquals(activity.getString(R.string.record_load_empty), onlyRowText(list));
    }

    @Test
    public void retryAfterAFailedLoadMoreListsTheFailedPage() throws Exception {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            addRecord("r" + i, "text " + i, true);
            all.add(0, "text " + i);
        }
        RecordActivity activity = start(RecordActivity.class, null);
        RecyclerView list = list(activity);
        // The swap comes after the first page loaded, so only the load-more query fails. The old
        // repository is kept so it can be put back.
        Object data = swapRepository(activity, null);
        String fail = activity.getString(R.string.common_load_more_fail);
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return text(list.getChildAt(list.getChildCount() - 1)).equals(fail);
        });
        // With the real repository back, tapping the failed footer retries that page, and the list
        // then holds all twenty rows.
        swapRepository(activity, data);
        list.getChildAt(list.getChildCount() - 1).performClick();
        await(() -> rows(list).equals(all));
    }
}
