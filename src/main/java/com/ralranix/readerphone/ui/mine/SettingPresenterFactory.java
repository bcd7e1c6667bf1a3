/*
 * Dagger factory for SettingPresenter. get calls create, which draws a DataManager from the
 * provider on each call and returns a new presenter. createWith produces one directly from a
 * DataManager the caller supplies.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {
    private Provider<DataManager> providerOfCore;

    public SettingPresenterFactory(Provider<DataManager> providerOfCore) {
        this.providerOfCore = providerOfCore;
    }

    @Override
    public SettingPresenter get() {
        return create();
    }

    public SettingPresenter create() {
        return new SettingPresenter(providerOfCore.get());
    }

    public static SettingPresenter createWith(DataManager repository) {
        return new SettingPresenter(repository);
    }
}
