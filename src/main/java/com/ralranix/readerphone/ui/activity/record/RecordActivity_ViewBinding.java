/*
 * Looks up RecordActivity's title, toolbar, mine row, record list and swipe-refresh views with
 * ButterKnife and stores them in its fields; unbind sets them back to null. Clicks on the mine row
 * are not wired here, because the activity subscribes to them itself with RxView.
 */
package com.ralranix.readerphone.ui.activity.record;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class RecordActivity_ViewBinding implements Unbinder {

    private RecordActivity target;

    /**
     * A missing id, or a view of a different type, makes the lookup throw with the quoted field
     * name.
     */
    public RecordActivity_ViewBinding(RecordActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.relMine = Utils.findRequiredViewAsType(source, R.id.rel_mine, "field 'relMine'", RelativeLayout.class);
        target.rvRecords = Utils.findRequiredViewAsType(source, R.id.rv_records, "field 'rvRecords'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RecordActivity target = this.target;
        // target becomes null on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.relMine = null;
        target.rvRecords = null;
        target.swipeRefresh = null;
    }
}
