/*
 * Dagger factory for ProfilePresenter: get() and provide() each build a new presenter from the
 * current value of dataManagerProvider, while newInstance() takes the data manager directly.
 * Sharing the package lets it reach the protected constructor.
 */
package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
  private Provider<DataManager> dataManagerProvider;

  public ProfilePresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ProfilePresenter get() {
    return provide();
  }

  public ProfilePresenter provide() {
    return new ProfilePresenter(dataManagerProvider.get());
  }

  /** Proxies {@link ProfilePresenter#ProfilePresenter(DataManager)}. */
  public static ProfilePresenter newInstance(DataManager dataManager) {
    return new ProfilePresenter(dataManager);
  }
}
