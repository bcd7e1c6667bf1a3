/*
 * Builds BleDevicesPresenter for dependency injection. get takes a DataManager from the provider
 * and returns a new presenter on every call, and newInstance builds one from a DataManager the
 * caller passes in.
 */
package com.ralranix.readerphone.ui.devicesetup;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BleDevicesPresenterFactory implements Factory<BleDevicesPresenter> {

    private  Provider<DataManager> coreProvider;

    public BleDevicesPresenterFactory(Provider<DataManager> coreProvider) {
        this.coreProvider = coreProvider;
    }

    @Override
    public BleDevicesPresenter get() {
        return createPresenter();
    }
    public BleDevicesPresenter createPresenter(){
        return new BleDevicesPresenter(coreProvider.get());
    }
    public static BleDevicesPresenter newInstance(DataManager core){
        return new BleDevicesPresenter(core);
    }
}
