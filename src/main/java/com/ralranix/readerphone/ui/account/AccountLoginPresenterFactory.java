package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() delegates to provide(), so each call builds a new presenter with a data manager taken from
 * dataManagerProvider.
 */
public final class AccountLoginPresenterFactory
    implements Factory<AccountLoginPresenter> {
  private Provider<DataManager> dataManagerProvider;

  public AccountLoginPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public AccountLoginPresenter get() {
    return provide();
  }

  public AccountLoginPresenter provide() {
    return new AccountLoginPresenter(dataManagerProvider.get());
  }

  /** Proxies {@link AccountLoginPresenter#AccountLoginPresenter(DataManager)}. */
  public static AccountLoginPresenter newInstance(DataManager dataManager) {
    return new AccountLoginPresenter(dataManager);
  }
}
