/*
 * Subcomponent interface extending AndroidInjector<ImagePreviewActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.record.ImagePreviewActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 图片预览页
 * </pre>
 */
public abstract class ImagePreviewActivityModule {

    public interface ImagePreviewActivitySubcomponent extends AndroidInjector<ImagePreviewActivity> {
        abstract class Builder extends AndroidInjector.Builder<ImagePreviewActivity>{}
    }
}
