/*
 * Supplies ResetPasswordPresenter objects: get() delegates to provide(), so each call returns a
 * new presenter built around whatever dataManagerProvider.get() yields at that moment.
 * newInstance() skips the provider and takes a data manager directly. It must stay in this package
 * to reach the package-private constructor.
 */
package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPasswordPresenterFactory
    implements Factory<ResetPasswordPresenter> {
  private Provider<DataManager> dataManagerProvider;

  public ResetPasswordPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ResetPasswordPresenter get() {
    return provide();
  }

  public ResetPasswordPresenter provide() {
    return new ResetPasswordPresenter(dataManagerProvider.get());
  }

  /** Proxies {@link ResetPasswordPresenter#ResetPasswordPresenter(DataManager)}. */
  public static ResetPasswordPresenter newInstance(DataManager dataManager) {
    return new ResetPasswordPresenter(dataManager);
  }
}
