/*
 * Subcomponent interface extending AndroidInjector<ModifyActivity>, with a nested abstract Builder
 * extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.mine.ModifyActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 修改账号密码
 * </pre>
 */

public abstract class ModifyActivityModule {

    public interface ModifyActivitySubcomponent extends AndroidInjector<ModifyActivity> {
        abstract class Builder extends AndroidInjector.Builder<ModifyActivity>{}
    }
}
