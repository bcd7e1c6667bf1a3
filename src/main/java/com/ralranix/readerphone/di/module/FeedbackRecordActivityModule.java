/*
 * Subcomponent interface extending AndroidInjector<FeedbackRecordActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.FeedbackRecordActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 反馈记录 依赖注入
 * </pre>
 */
public abstract class FeedbackRecordActivityModule {

    public interface FeedbackRecordActivitySubcomponent extends AndroidInjector<FeedbackRecordActivity> {
        abstract class Builder extends AndroidInjector.Builder<FeedbackRecordActivity>{}
    }
}
