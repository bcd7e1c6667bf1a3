/*
 * Subcomponent interface extending AndroidInjector<SearchActivity>, with a nested abstract Builder
 * extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.record.SearchActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 搜素
 * </pre>
 */
public abstract class SearchActivityModule {

    public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {
        abstract class Builder extends AndroidInjector.Builder<SearchActivity>{}
    }
}
