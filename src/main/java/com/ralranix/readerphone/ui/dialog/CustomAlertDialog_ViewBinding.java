/*
 * Connects CustomAlertDialog's view fields and click handling to a given root view, and later
 * undoes it. The constructor finds each required view by id, casts it, and stores it on the
 * target. For the three buttons it also keeps its own reference and installs a debouncing click
 * listener that forwards to target.onViewClicked. unbind clears the target's fields and those
 * listeners, and may run only once.
 */
package com.ralranix.readerphone.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class CustomAlertDialog_ViewBinding implements Unbinder {

    private CustomAlertDialog target;
    private View cancelView;
    private View confirmView;
    private View knownView;

    public CustomAlertDialog_ViewBinding(CustomAlertDialog target, View source) {
        this.target = target;

        // The lookup throws when the id is absent or the view is of another class, with the quoted
        // field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
            TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_cancel,
            "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel,
            "field 'btnCancel'", Button.class);
        // The binding keeps its own reference so unbind can still remove the listener after the
        // target's button fields have been nulled.
        cancelView = view;
        // All three buttons share onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm,
            "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm,
            "field 'btnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_known,
            "field 'btnKnown' and method 'onViewClicked'");
        target.btnKnown = Utils.castView(view, R.id.btn_known,
            "field 'btnKnown'", Button.class);
        knownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CustomAlertDialog target = this.target;
        if (target == null) {
            // A second unbind fails here instead of clearing fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The target is cleared before the fields, so any later call trips the check above.
        this.target = null;

        target.tvTitle = null;
        target.btnCancel = null;
        target.btnConfirm = null;
        target.btnKnown = null;

        // Removing the listeners drops the anonymous classes' hold on the old target.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        knownView.setOnClickListener(null);
        knownView = null;


    }
}
