/*
 * Subcomponent interface extending AndroidInjector<RecordActivity>, with a nested abstract Builder
 * extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.record.RecordActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 拍摄依赖注入
 * </pre>
 */
public abstract class RecordActivityModule {

    public interface RecordActivitySubcomponent extends AndroidInjector<RecordActivity> {
        abstract class Builder extends AndroidInjector.Builder<RecordActivity>{}
    }
}
