/*
 * Subcomponent interface extending AndroidInjector<SearchResultActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.record.SearchResultActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 搜索结果
 * </pre>
 */
public abstract class SearchResultActivityModule {

    public interface SearchResultActivitySubcomponent extends AndroidInjector<SearchResultActivity> {
        abstract class Builder extends AndroidInjector.Builder<SearchResultActivity>{}
    }
}
