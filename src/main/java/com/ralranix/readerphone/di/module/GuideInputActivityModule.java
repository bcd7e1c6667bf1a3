/*
 * Subcomponent interface extending AndroidInjector<GuideInputActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.guide.GuideInputActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 输入账号码
 * </pre>
 */
public abstract class GuideInputActivityModule {

    public interface GuideInputActivitySubcomponent extends AndroidInjector<GuideInputActivity> {
        abstract class Builder extends AndroidInjector.Builder<GuideInputActivity> {}
    }
}
