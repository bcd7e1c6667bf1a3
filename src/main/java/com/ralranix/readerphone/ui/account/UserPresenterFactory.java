package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() delegates to provide(), so each call returns a new UserPresenter built from
 * serviceProvider.
 */
public final class UserPresenterFactory implements Factory<UserPresenter> {
  private Provider<DataManager> serviceProvider;

  public UserPresenterFactory(Provider<DataManager> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public UserPresenter get() {
    return provide();
  }

  public UserPresenter provide() {
    return new UserPresenter(serviceProvider.get());
  }

  /** Proxies {@link UserPresenter#UserPresenter(DataManager)}. */
  public static UserPresenter newInstance(DataManager service) {
    return new UserPresenter(service);
  }
}
