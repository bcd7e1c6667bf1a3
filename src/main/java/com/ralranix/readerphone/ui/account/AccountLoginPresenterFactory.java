package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() delegates to provide(), so each call builds a new presenter with a data manager taken from
 * serviceProvider.
 */
public final class AccountLoginPresenterFactory
    implements Factory<AccountLoginPresenter> {
  private Provider<DataManager> serviceProvider;

  public AccountLoginPresenterFactory(Provider<DataManager> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AccountLoginPresenter get() {
    return provide();
  }

  public AccountLoginPresenter provide() {
    return new AccountLoginPresenter(serviceProvider.get());
  }

  /** Proxies {@link AccountLoginPresenter#AccountLoginPresenter(DataManager)}. */
  public static AccountLoginPresenter newInstance(DataManager service) {
    return new AccountLoginPresenter(service);
  }
}
