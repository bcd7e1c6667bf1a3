/*
 * Robolectric tests of BaseQuickAdapter's item count and its load-more row. The adapter is
 * anonymous, uses layout id 0, has a convert that does nothing and starts with the data a and b.
 * JUnit makes a new instance for each test, so every test gets a fresh adapter and a fresh
 * requests counter. setUp hosts a RecyclerView in an activity, which setOnLoadMoreListener and the
 * view holders need.
 */
package com.ralranix.commonlibrary.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BaseQuickAdapterTest {

    private Activity activity;
    private RecyclerView recyclerView;
    private int requests;

    private final BaseQuickAdapter<String, BaseViewHolder> adapter =
            new BaseQuickAdapter<String, BaseViewHolder>(0, new ArrayList<>(Arrays.asList("a", "b"))) {
                @Override
                protected void convert(BaseViewHolder holder, String item) {
                }
            };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        activity.setContentView(recyclerView);
    }

    /** Binds the last row (the load-more row) and runs what it posted; returns its text. */
    private String bindLoadMoreRow() {
        // When the load-more row is present, it is always the last adapter position.
        int position = adapter.getItemCount() - 1;
        BaseViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // Runs the posted work so requests is already updated when the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void itemCountWithAndWithoutTheEmptyView() {
        // With an empty view set but data present, the count is still the two data rows. Once the
        // data is empty, the empty view is the single item.
        assertEquals(2, adapter.getItemCount());
        adapter.setEmptyView(new View(activity));
        assertEquals(2, adapter.getItemCount());
        adapter.setNewData(new ArrayList<>());
        assertEquals(1, adapter.getItemCount());
        // With empty data, enabling load-more adds no row, so the count stays 1.
        adapter.setOnLoadMoreListener(() -> requests++, recyclerView);
        assertEquals(1, adapter.getItemCount());
        // Once data exists again the empty view no longer counts, and the footer and the load-more
        // row each add one.
        adapter.addData(Collections.singletonList("c"));
        adapter.addFooterView(new View(activity));
        // data, footer, load-more row
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void loadMoreRowRequestsOncePerStateAndEnds() {
        adapter.setOnLoadMoreListener(() -> requests++, recyclerView);
        // Two data rows plus the load-more row.
        assertEquals(3, adapter.getItemCount());

        assertEquals("正在加载…", bindLoadMoreRow());
        assertEquals("正在加载…", bindLoadMoreRow());
        // Binding the row twice while it is loading fires only one request.
        assertEquals(1, requests);

        adapter.loadMoreFail();
        // After a failure the row shows the retry text without requesting. loadMoreComplete resets
        // it, and the next bind requests again, which makes 2.
        assertEquals("加载失败，点击重试", bindLoadMoreRow());
        adapter.loadMoreComplete();
        bindLoadMoreRow();
        assertEquals(2, requests);

        adapter.loadMoreEnd(false);
        // loadMoreEnd(false) keeps the row with the end text. loadMoreEnd(true) removes the row
        // entirely.
        assertEquals("没有更多数据了", bindLoadMoreRow());
        adapter.loadMoreEnd(true);
        assertEquals(2, adapter.getItemCount());
        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        // New data brings the load-more row back. setEnableLoadMore(false) then removes it without
        // firing a request.
        assertEquals(3, adapter.getItemCount());
        adapter.setEnableLoadMore(false);
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, requests);
    }
}
