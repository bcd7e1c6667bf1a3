/*
 * Subcomponent interface extending AndroidInjector<FeedbackActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.FeedbackActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 设置-反馈意见 依赖注入
 * </pre>
 */

public abstract class FeedbackActivityModule {

    public interface FeedbackActivitySubcomponent extends AndroidInjector<FeedbackActivity> {
        abstract class Builder extends AndroidInjector.Builder<FeedbackActivity>{}
    }
}
