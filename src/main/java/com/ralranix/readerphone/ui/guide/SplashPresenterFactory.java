/*
 * Dagger factory that builds a new SplashPresenter on every get(), taking a fresh DataManager from
 * the provider each time. newInstance builds one from a given DataManager within the package.
 */
package com.ralranix.readerphone.ui.guide;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

public final class SplashPresenterFactory implements Factory<SplashPresenter> {
    private javax.inject.Provider<DataManager> dataManagerProvider;

    public SplashPresenterFactory(javax.inject.Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SplashPresenter get() {
        return new SplashPresenter(dataManagerProvider.get());
    }

    /** Proxies {@link SplashPresenter#SplashPresenter} */
    public static SplashPresenter newInstance(DataManager dataManager) {
        return new SplashPresenter(dataManager);
    }
}
