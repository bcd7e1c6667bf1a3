/*
 * Defines an AndroidInjector subcomponent type for MineFAQAnswersActivity. Its Builder receives
 * the activity instance through AndroidInjector.Builder.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.MineFAQAnswersActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 常见问题-解答
 * </pre>
 */
public abstract class MineFAQAnswersActivityModule {

    public interface MineFAQAnswersActivitySubcomponent extends AndroidInjector<MineFAQAnswersActivity> {
        abstract class Builder extends AndroidInjector.Builder<MineFAQAnswersActivity>{}
    }
}
