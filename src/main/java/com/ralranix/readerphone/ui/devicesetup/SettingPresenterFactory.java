/*
 * Builds SettingPresenter for dependency injection. get takes a DataManager from the provider and
 * returns a new presenter on every call, and newInstance builds one from a DataManager the caller
 * passes in.
 */
package com.ralranix.readerphone.ui.devicesetup;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingPresenterFactory implements Factory<SettingPresenter> {

    private  Provider<DataManager> coreProvider;

    public SettingPresenterFactory(Provider<DataManager> coreProvider) {
        this.coreProvider = coreProvider;
    }

    @Override
    public SettingPresenter get() {
        return createPresenter();
    }
    public SettingPresenter createPresenter(){
        return new SettingPresenter(coreProvider.get());
    }
    public static SettingPresenter newInstance(DataManager core){
        return new SettingPresenter(core);
    }
}
