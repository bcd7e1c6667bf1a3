/*
 * Subcomponent interface extending AndroidInjector<SettingActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.settings.SettingActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 设置 依赖注入
 * </pre>
 */
public abstract class SettingActivityModule {

    public interface SettingActivitySubcomponent extends AndroidInjector<SettingActivity> {
        abstract class Builder extends AndroidInjector.Builder<SettingActivity>{}
    }
}
