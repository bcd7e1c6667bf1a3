/*
 * Subcomponent interface extending AndroidInjector<MineUsageActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.MineUsageActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 使用说明
 * </pre>
 */
public abstract class MineUsageActivityModule {

    public interface MineUsageActivitySubcomponent extends AndroidInjector<MineUsageActivity> {
        abstract class Builder extends AndroidInjector.Builder<MineUsageActivity>{}
    }
}
