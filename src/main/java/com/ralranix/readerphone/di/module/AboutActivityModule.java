/*
 * Subcomponent interface extending AndroidInjector<AboutActivity>; its nested abstract Builder
 * extends AndroidInjector.Builder for the same activity.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.AboutActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : About 依赖注入
 * </pre>
 */
public abstract class AboutActivityModule {

    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {
        abstract class Builder extends AndroidInjector.Builder<AboutActivity>{}
    }
}
