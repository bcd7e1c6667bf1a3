/*
 * Dagger-style factory that builds a new DetailPresenter on every request. It pulls a DataManager
 * from the injected provider each time.
 */
package com.ralranix.readerphone.ui.presenter.ocr;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * It sits in the presenter's package because the DetailPresenter constructor is package-private.
 */
public final class DetailPresenterFactory implements Factory<DetailPresenter> {
  private Provider<DataManager> dataProvider;

  public DetailPresenterFactory(Provider<DataManager> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public DetailPresenter get() {
    return create();
  }

  
  public DetailPresenter create() {
    return new DetailPresenter(dataProvider.get());
  }

  /**
   * Static path for callers that already hold a DataManager and need no provider.
   */
  public static DetailPresenter create(DataManager dataManager) {
    return new DetailPresenter(dataManager);
  }
}
