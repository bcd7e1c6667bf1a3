/*
 * Subcomponent interface extending AndroidInjector<MineHomeActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.MineHomeActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 我的主页
 * </pre>
 */
public abstract class MineHomeActivityModule {

    public interface MineHomeActivitySubcomponent extends AndroidInjector<MineHomeActivity> {
        abstract class Builder extends AndroidInjector.Builder<MineHomeActivity>{}
    }
}
