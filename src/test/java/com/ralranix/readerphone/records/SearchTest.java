package com.ralranix.readerphone.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.ui.activity.record.ImagePreviewActivity;
import com.ralranix.readerphone.ui.activity.record.RecordActivity;
import com.ralranix.readerphone.ui.activity.record.SearchActivity;
import com.ralranix.readerphone.ui.activity.record.SearchResultActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** SearchActivity (opened by RecordActivity's search button) and SearchResultActivity. */
public class SearchTest extends RecordsScreens {

    private SearchActivity search;

    private void openSearch() {
        RecordActivity records = start(RecordActivity.class, null);
        Toolbar toolbar = records.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        search = next(records, SearchActivity.class);
    }

    private String searchFor(String keyword) {
        EditText field = search.findViewById(R.id.et_search_content);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return ShadowToast.getTextOfLatestToast();
    }

    private List<String> chips() {
        ViewGroup flex = search.findViewById(R.id.flex_layout);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < flex.getChildCount(); i++) {
            tags.add(text(flex.getChildAt(i)));
        }
        return tags;
    }

    @Test
    public void searchSavesTagsListsMatchesAndClears() throws Exception {
        addRecord("a", "apple pie", true);
        addRecord("b", "banana", true);
        addRecord("c", "apple juice", true);
        openSearch();
        EditText field = search.findViewById(R.id.et_search_content);

        assertEquals(search.getString(R.string.record_search_result, 2), searchFor("apple"));
        SearchResultActivity result = next(search, SearchResultActivity.class);
        assertEquals(Arrays.asList("apple pie", "apple juice"), rows(result.findViewById(R.id.rv_records)));
        assertEquals(search.getString(R.string.record_search_result_null), searchFor("kiwi"));
        assertEquals(search.getString(R.string.record_search_content_null), searchFor("  "));
        assertEquals(Arrays.asList("kiwi", "apple"), chips());

        ((ViewGroup) search.findViewById(R.id.flex_layout)).getChildAt(1).performClick();
        assertEquals("apple", field.getText().toString());
        assertEquals(5, field.getSelectionStart());
        search.findViewById(R.id.iv_clear_content).performClick();
        assertEquals("", field.getText().toString());
        // ButterKnife takes one click a frame.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.iv_clear_history).performClick();
        assertEquals(0, chips().size());
    }

    @Test
    public void hardwareEnterSearchesOnce() throws Exception {
        addRecord("a", "apple pie", true);
        openSearch();
        EditText field = search.findViewById(R.id.et_search_content);
        field.setText("apple");
        ShadowToast.reset();
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void resultRowCopyPreviewAndDelete() throws Exception {
        String image = addRecord("a", "apple pie", true);
        addRecord("c", "apple juice", true);
        openSearch();
        searchFor("apple");
        SearchResultActivity result = next(search, SearchResultActivity.class);
        RecyclerView list = result.findViewById(R.id.rv_records);

        click(list, 0, R.id.rel_copy);
        assertEquals("apple pie", clipboard());
        click(list, 0, R.id.iv_item_image);
        assertEquals(image, next(result, ImagePreviewActivity.class).getIntent().getStringExtra("picture_path"));
        click(list, 0, R.id.rel_delete);
        await(() -> rows(list).equals(Arrays.asList("apple juice")));
        assertFalse(new File(image).exists());
    }
}
