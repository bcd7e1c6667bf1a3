/*
 * Subclasses the library's zoomable image view without adding behaviour. It exposes only the
 * two-argument constructor that XML layout inflation calls.
 */
package com.ralranix.commonlibrary.widgit.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's name for the zoomable image view of the subsampling-scale-image-view library.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
