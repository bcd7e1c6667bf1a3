/*
 * Dagger factory for AboutPresenter. get delegates to create, which takes a DataManager from the
 * provider on each call and builds a new presenter. createWith builds one from a DataManager it is
 * given, with no provider involved.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AboutPresenterFactory implements Factory<AboutPresenter> {
    private Provider<DataManager> providerOfCore;

    public AboutPresenterFactory(Provider<DataManager> providerOfCore) {
        this.providerOfCore = providerOfCore;
    }

    @Override
    public AboutPresenter get() {
        return create();
    }

    public AboutPresenter create() {
        return new AboutPresenter(providerOfCore.get());
    }

    public static AboutPresenter createWith(DataManager repository) {
        return new AboutPresenter(repository);
    }
}
