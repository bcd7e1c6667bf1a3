/*
 * Connects MineFAQActivity to its inflated views. The constructor assigns the toolbar field and
 * attaches a debouncing click listener to each of the five FAQ rows, and each listener forwards
 * the clicked view to onViewClicked. The row views are kept in private fields so unbind can detach
 * those listeners, and target doubles as a flag that makes a second unbind throw.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class MineFAQActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind reads it once and then nulls it.
     */
    private MineFAQActivity target;

    /**
     * Kept only so unbind can remove the listeners, because the activity has no fields for these
     * rows.
     */
    private View howToBootupView;
    private View howToShutdownView;
    private View currentNetTypeView;
    private View howToConnectBtView;
    private View picSentFailedView;

    public MineFAQActivity_ViewBinding(final MineFAQActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the toolbar id is absent or the view is not a Toolbar, and puts the quoted
        // text in the error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.mine_how_to_bootup, "method 'onViewClicked'");
        howToBootupView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled. It passes the clicked view through so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_how_to_shutdown, "method 'onViewClicked'");
        howToShutdownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_type_of_current_net, "method 'onViewClicked'");
        currentNetTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_how_to_connect_bt, "method 'onViewClicked'");
        howToConnectBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mine_when_pic_sent_failed, "method 'onViewClicked'");
        picSentFailedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        MineFAQActivity target = this.target;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;

        // The listeners capture the constructor's target parameter, so they must be removed;
        // otherwise a late click would still reach the activity after its toolbar field was
        // cleared.
        howToBootupView.setOnClickListener(null);
        howToBootupView = null;
        howToShutdownView.setOnClickListener(null);
        howToShutdownView = null;
        currentNetTypeView.setOnClickListener(null);
        currentNetTypeView = null;
        howToConnectBtView.setOnClickListener(null);
        howToConnectBtView = null;
        picSentFailedView.setOnClickListener(null);
        picSentFailedView = null;
    }
}
