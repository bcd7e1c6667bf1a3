/*
 * Dagger factory that builds a new WifiDataPresenter on every get(), taking a fresh DataManager
 * from the provider each time. newInstance builds one from a given DataManager within the package.
 */
package com.ralranix.readerphone.ui.guide;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

public final class WifiDataPresenterFactory implements Factory<WifiDataPresenter> {
    private javax.inject.Provider<DataManager> dataManagerProvider;

    public WifiDataPresenterFactory(javax.inject.Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public WifiDataPresenter get() {
        return new WifiDataPresenter(dataManagerProvider.get());
    }

    /** Proxies {@link WifiDataPresenter#WifiDataPresenter} */
    public static WifiDataPresenter newInstance(DataManager dataManager) {
        return new WifiDataPresenter(dataManager);
    }
}
