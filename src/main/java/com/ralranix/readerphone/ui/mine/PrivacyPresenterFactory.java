/*
 * Dagger factory for PrivacyPresenter. get delegates to create, which takes a DataManager from the
 * provider on each call and builds a new presenter. createWith builds one from a DataManager it is
 * handed.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrivacyPresenterFactory implements Factory<PrivacyPresenter> {
    private Provider<DataManager> providerOfCore;

    public PrivacyPresenterFactory(Provider<DataManager> providerOfCore) {
        this.providerOfCore = providerOfCore;
    }

    @Override
    public PrivacyPresenter get() {
        return create();
    }

    public PrivacyPresenter create() {
        return new PrivacyPresenter(providerOfCore.get());
    }

    public static PrivacyPresenter createWith(DataManager repository) {
        return new PrivacyPresenter(repository);
    }
}
