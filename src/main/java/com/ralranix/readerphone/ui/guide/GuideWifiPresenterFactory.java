/*
 * Dagger factory that builds a new GuideWifiPresenter on every get(), taking a fresh DataManager
 * from the provider each time. newInstance builds one from a given DataManager, using the
 * package-private constructor from inside the same package.
 */
package com.ralranix.readerphone.ui.guide;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

public final class GuideWifiPresenterFactory implements Factory<GuideWifiPresenter> {
    private javax.inject.Provider<DataManager> dataManagerProvider;

    public GuideWifiPresenterFactory(javax.inject.Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public GuideWifiPresenter get() {
        return new GuideWifiPresenter(dataManagerProvider.get());
    }

    /** Proxies {@link GuideWifiPresenter#GuideWifiPresenter} */
    public static GuideWifiPresenter newInstance(DataManager dataManager) {
        return new GuideWifiPresenter(dataManager);
    }
}
