/*
 * Dagger factory for SettingsDetailPresenter. get forwards to create, which asks the provider for
 * a DataManager each time and wraps it in a new presenter. The static createWith builds one from
 * an already obtained DataManager.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsDetailPresenterFactory implements Factory<SettingsDetailPresenter> {
    private Provider<DataManager> providerOfCore;

    public SettingsDetailPresenterFactory(Provider<DataManager> providerOfCore) {
        this.providerOfCore = providerOfCore;
    }

    @Override
    public SettingsDetailPresenter get() {
        return create();
    }

    public SettingsDetailPresenter create() {
        return new SettingsDetailPresenter(providerOfCore.get());
    }

    public static SettingsDetailPresenter createWith(DataManager repository) {
        return new SettingsDetailPresenter(repository);
    }
}
