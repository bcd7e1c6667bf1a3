/*
 * Defines an AndroidInjector subcomponent type for MineFAQBootUpActivity. Its Builder receives the
 * activity instance through AndroidInjector.Builder.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.MineFAQBootUpActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 常见问题-开机
 * </pre>
 */
public abstract class MineFAQBootUpActivityModule {

    public interface MineFAQBootUpActivitySubcomponent extends AndroidInjector<MineFAQBootUpActivity> {
        abstract class Builder extends AndroidInjector.Builder<MineFAQBootUpActivity>{}
    }
}
