/*
 * Fills ImagePreviewActivity's title, toolbar and image preview fields from its layout with
 * ButterKnife, and clears them again in unbind. No listeners are attached here; the activity sets
 * its own click handlers.
 */
package com.ralranix.readerphone.ui.activity.record;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralranix.commonlibrary.widgit.image.SubsamplingScaleImageView;
import com.ralranix.readerphone.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {

    private ImagePreviewActivity target;

    /**
     * Each lookup throws, naming the quoted field, if the id is missing or the view has another
     * type.
     */
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.subPreview = Utils.findRequiredViewAsType(source, R.id.sub_preview, "field 'subPreview'", SubsamplingScaleImageView.class);
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.toolbar = null;
        target.subPreview = null;
    }
}
