/*
 * Subcomponent interface extending AndroidInjector<CommonWebActivity>, with a nested abstract
 * Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.common.CommonWebActivity;

import dagger.android.AndroidInjector;

public abstract class CommonWebActivityModule {

    public interface CommonWebActivitySubcomponent extends AndroidInjector<CommonWebActivity> {
        abstract class Builder extends AndroidInjector.Builder<CommonWebActivity> {
        }
    }
}
