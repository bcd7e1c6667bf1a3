/*
 * Subcomponent interface extending AndroidInjector<HomePageActivity>, with a nested abstract
 * Builder extending AndroidInjector.Builder for that activity type.
 */
package com.ralranix.readerphone.di.module;

import com.ralranix.readerphone.ui.activity.example.HomePageActivity;

import dagger.android.AndroidInjector;

/**
 * <pre>
 *     desc   : 主页 依赖注入
 * </pre>
 */
public abstract class HomePageActivityModule {

    public interface HomePageActivitySubcomponent extends AndroidInjector<HomePageActivity> {
        abstract class Builder extends AndroidInjector.Builder<HomePageActivity> {}
    }
}
