/*
 * Subcomponent interface extending AndroidInjector<SplashActivity>, with a nested abstract Builder
 * extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.guide.SplashActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 引导页面
 * </pre>
 */
public abstract class SplashActivityModule {

    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
    }
}
