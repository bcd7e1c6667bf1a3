/*
 * Dagger-style factory that creates a fresh SearchResultPresenter on each get(). It draws the
 * DataManager from the injected provider every time.
 */
package com.ralranix.readerphone.ui.presenter.ocr;

import com.ralranix.readerphone.core.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Placed in the presenter's package because SearchResultPresenter's constructor is
 * package-private.
 */
public final class SearchResultPresenterFactory implements Factory<SearchResultPresenter> {
  private Provider<DataManager> dataProvider;

  public SearchResultPresenterFactory(Provider<DataManager> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public SearchResultPresenter get() {
    return create();
  }

  
  public SearchResultPresenter create() {
    return new SearchResultPresenter(dataProvider.get());
  }

  /**
   * Direct construction for callers that already have a DataManager.
   */
  public static SearchResultPresenter create(DataManager dataManager) {
    return new SearchResultPresenter(dataManager);
  }
}
