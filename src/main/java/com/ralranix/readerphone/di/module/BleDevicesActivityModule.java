/*
 * Subcomponent interface extending AndroidInjector<BleDevicesActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.settings.BleDevicesActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 手机蓝牙控制
 * </pre>
 */
public abstract class BleDevicesActivityModule {

    public interface BleDevicesActivitySubcomponent extends AndroidInjector<BleDevicesActivity> {
        abstract class Builder extends AndroidInjector.Builder<BleDevicesActivity> {}
    }
}
