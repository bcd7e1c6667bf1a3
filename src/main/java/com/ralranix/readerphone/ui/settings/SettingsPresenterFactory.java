/*
 * Creates SettingsPresenter for dependency injection: provide() builds a new presenter with
 * dataManagerProvider.get() on each call and get() just forwards to it, while the static
 * newInstance() wraps a supplied data manager. The protected constructor is reachable because the
 * factory shares the package.
 */
package com.ralranix.readerphone.ui.settings;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private Provider<DataManager> dataManagerProvider;

  public SettingsPresenterFactory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SettingsPresenter get() {
    return provide();
  }

  public SettingsPresenter provide() {
    return new SettingsPresenter(dataManagerProvider.get());
  }

  /** Proxies {@link SettingsPresenter#SettingsPresenter(DataManager)}. */
  public static SettingsPresenter newInstance(DataManager dataManager) {
    return new SettingsPresenter(dataManager);
  }
}
