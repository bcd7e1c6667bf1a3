/*
 * Static setters that write BaseActivity's package-private fragmentInjector and presenter fields
 * directly, so code outside the injection graph can supply them.
 */
package com.ralranix.readerphone.base.activity;

import android.support.v4.app.Fragment;

import com.ralranix.readerphone.base.presenter.Presenter;

import dagger.android.DispatchingAndroidInjector;

public final class BaseActivityInjector<T extends Presenter> {

    public static <T extends Presenter> void setFragmentInjector(BaseActivity<T> activity,
                                                                 DispatchingAndroidInjector<Fragment>
                                                                         injector) {
        // supportFragmentInjector() reads this back when support fragments inject themselves.
        activity.fragmentInjector = injector;
    }
    /**
     * The presenter must be set before onCreate reaches onViewCreated(), or attachView is never
     * called.
     */
    public static <T extends Presenter> void setPresenter(BaseActivity<T> activity, T presenter) {
        activity.presenter = presenter;
    }

}
