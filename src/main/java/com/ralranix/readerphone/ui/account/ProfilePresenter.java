/*
 * Presenter for the profile view that adds nothing beyond BasePresenter yet; its attachView
 * override only hands the view to the superclass.
 */
package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.ui.contract.account.ProfileContract;

public class ProfilePresenter extends BasePresenter<ProfileContract.View> implements ProfileContract.Presenter{
  protected ProfilePresenter(DataManager dataManager) {
    super(dataManager);
  }

  @Override
  public void attachView(ProfileContract.View view) {
    super.attachView(view);
  }

}
