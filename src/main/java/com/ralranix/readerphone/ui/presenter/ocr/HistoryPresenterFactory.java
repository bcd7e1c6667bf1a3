/*
 * Dagger-style factory that builds a new HistoryPresenter on every get(). It resolves the
 * DataManager from the injected provider each time.
 */
package com.ralranix.readerphone.ui.presenter.ocr;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HistoryPresenterFactory implements Factory<HistoryPresenter> {
  private Provider<DataManager> dataProvider;

  public HistoryPresenterFactory(Provider<DataManager> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public HistoryPresenter get() {
    return create();
  }

  
  /**
   * Relies on same-package access to HistoryPresenter's protected constructor.
   */
  public HistoryPresenter create() {
    return new HistoryPresenter(dataProvider.get());
  }

  public static HistoryPresenter create(DataManager dataManager) {
    return new HistoryPresenter(dataManager);
  }
}
