/*
 * Builds RegisterPresenter instances for Dagger: get() forwards to provide(), which creates a
 * fresh presenter from dataManagerProvider.get() on every call. The static newInstance() builds
 * one from a given data manager. Being in the same package lets it call the package-private
 * constructor.
 */
package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterPresenterFactory implements Factory<RegisterPresenter> {
  private Provider<DataManager> dataManagerProvider;

  public RegisterPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RegisterPresenter get() {
    return provide();
  }

  public RegisterPresenter provide() {
    return new RegisterPresenter(dataManagerProvider.get());
  }

  /** Proxies {@link RegisterPresenter#RegisterPresenter(DataManager)}. */
  public static RegisterPresenter newInstance(DataManager dataManager) {
    return new RegisterPresenter(dataManager);
  }
}
