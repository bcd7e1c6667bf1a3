/*
 * Subcomponent interface extending AndroidInjector<WifiConfigActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.settings.WifiConfigActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : wifi 配置
 * </pre>
 */
public abstract class WifiConfigActivityModule {

    public interface WifiConfigActivitySubcomponent extends AndroidInjector<WifiConfigActivity> {
        abstract class Builder extends AndroidInjector.Builder<WifiConfigActivity> {}
    }
}
