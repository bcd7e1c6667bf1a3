/*
 * Binds only the toolbar of MineFAQBootUpActivity; unbind nulls it and throws
 * IllegalStateException if it is called a second time.
 */
package com.ralranix.readerphone.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.readerphone.R;

public class MineFAQBootUpActivity_ViewBinding implements Unbinder {
    private MineFAQBootUpActivity target;

    public MineFAQBootUpActivity_ViewBinding(MineFAQBootUpActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MineFAQBootUpActivity target = this.target;
        // target is cleared before the toolbar field, so the guard trips on any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
