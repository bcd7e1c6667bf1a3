/*
 * Subcomponent interface extending AndroidInjector<CountryPickerActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that same activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.account.CountryPickerActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 国家码选择活动管理
 * </pre>
 */
public abstract class CountryPickerActivityModule {

    public interface CountryPickerActivitySubcomponent extends AndroidInjector<CountryPickerActivity> {
        abstract class Builder extends AndroidInjector.Builder<CountryPickerActivity> {

        }
    }
}
