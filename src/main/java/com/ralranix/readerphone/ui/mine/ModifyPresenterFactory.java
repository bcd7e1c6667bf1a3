/*
 * Dagger factory for ModifyPresenter. get forwards to create, which looks up a DataManager in the
 * provider each time and returns a new presenter. createWith builds one straight from a supplied
 * DataManager.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ModifyPresenterFactory implements Factory<ModifyPresenter> {
    private Provider<DataManager> providerOfCore;

    public ModifyPresenterFactory(Provider<DataManager> providerOfCore) {
        this.providerOfCore = providerOfCore;
    }

    @Override
    public ModifyPresenter get() {
        return create();
    }

    public ModifyPresenter create() {
        return new ModifyPresenter(providerOfCore.get());
    }

    public static ModifyPresenter createWith(DataManager repository) {
        return new ModifyPresenter(repository);
    }
}
