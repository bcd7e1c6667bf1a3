/*
 * Dagger factory for PersonalInfoPresenter. get returns create(), which requests a DataManager
 * from the provider on every call and builds a new presenter from it. createWith builds one from a
 * given DataManager instead.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PersonalInfoPresenterFactory implements Factory<PersonalInfoPresenter> {
    private Provider<DataManager> providerOfCore;

    public PersonalInfoPresenterFactory(Provider<DataManager> providerOfCore) {
        this.providerOfCore = providerOfCore;
    }

    @Override
    public PersonalInfoPresenter get() {
        return create();
    }

    public PersonalInfoPresenter create() {
        return new PersonalInfoPresenter(providerOfCore.get());
    }

    public static PersonalInfoPresenter createWith(DataManager repository) {
        return new PersonalInfoPresenter(repository);
    }
}
