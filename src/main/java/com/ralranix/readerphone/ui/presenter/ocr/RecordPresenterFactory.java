/*
 * Dagger-style factory that returns a new RecordPresenter on every get(). It takes the DataManager
 * from the injected provider each time.
 */
package com.ralranix.readerphone.ui.presenter.ocr;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Lives in the presenter's package because RecordPresenter's constructor is package-private.
 */
public final class RecordPresenterFactory implements Factory<RecordPresenter> {
  private Provider<DataManager> dataProvider;

  public RecordPresenterFactory(Provider<DataManager> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public RecordPresenter get() {
    return create();
  }

  
  public RecordPresenter create() {
    return new RecordPresenter(dataProvider.get());
  }

  /**
   * Lets callers holding a DataManager build the presenter directly.
   */
  public static RecordPresenter create(DataManager dataManager) {
    return new RecordPresenter(dataManager);
  }
}
