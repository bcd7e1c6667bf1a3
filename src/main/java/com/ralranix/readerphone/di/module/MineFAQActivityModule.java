/*
 * Defines an AndroidInjector subcomponent type for MineFAQActivity. Its Builder receives the
 * activity instance through AndroidInjector.Builder.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.MineFAQActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 常见问题
 * </pre>
 */
public abstract class MineFAQActivityModule {

    public interface MineFAQActivitySubcomponent extends AndroidInjector<MineFAQActivity> {
        abstract class Builder extends AndroidInjector.Builder<MineFAQActivity>{}
    }
}
