/*
 * Settings presenter typed on ContentContract's view and presenter; attachView and detachView only
 * forward to BasePresenter, so all attach and detach handling lives there.
 */
package com.ralranix.readerphone.ui.settings;

import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.ui.contract.content.ContentContract;

public class SettingsPresenter extends BasePresenter<ContentContract.View> implements ContentContract.Presenter{
  protected SettingsPresenter(DataManager dataManager) {
    super(dataManager);
  }

  @Override
  public void attachView(ContentContract.View view) {
    super.attachView(view);
  }

  @Override
  public void detachView() {
    super.detachView();
  }
}
