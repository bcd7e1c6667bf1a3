/*
 * Binds MineFAQAnswersActivity's toolbar and its question and answer TextViews from the inflated
 * layout. There are no click handlers, so unbind only nulls the three fields after checking that
 * it has not already run.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class MineFAQAnswersActivity_ViewBinding implements Unbinder {
    private MineFAQAnswersActivity target;

    public MineFAQAnswersActivity_ViewBinding(MineFAQAnswersActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Each lookup throws if the id is missing or the view has a different type.
        target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
        target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", TextView.class);
    }

    @Override
    public void unbind() {
        MineFAQAnswersActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.question = null;
        target.answer = null;
    }
}
