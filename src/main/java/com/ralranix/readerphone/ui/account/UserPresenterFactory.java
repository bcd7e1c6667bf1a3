package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() delegates to provide(), so each call returns a new UserPresenter built from
 * dataManagerProvider.
 */
public final class UserPresenterFactory implements Factory<UserPresenter> {
  private Provider<DataManager> dataManagerProvider;

  public UserPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public UserPresenter get() {
    return provide();
  }

  public UserPresenter provide() {
    return new UserPresenter(dataManagerProvider.get());
  }

  /** Proxies {@link UserPresenter#UserPresenter(DataManager)}. */
  public static UserPresenter newInstance(DataManager dataManager) {
    return new UserPresenter(dataManager);
  }
}
