/*
 * Subcomponent interface extending AndroidInjector<GuideWifiActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.guide.GuideWifiActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 输入WiFi码
 * </pre>
 */
public abstract class GuideWifiActivityModule {

    public interface GuideWifiActivitySubcomponent extends AndroidInjector<GuideWifiActivity> {
        abstract class Builder extends AndroidInjector.Builder<GuideWifiActivity> {}
    }
}
