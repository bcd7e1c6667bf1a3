package com.ralranix.readerphone.ui.contract.account;

import com.ralranix.readerphone.base.presenter.Presenter;

/**
 * 账户Presenter
 */
public interface AccountPresenter extends Presenter<AccountView> {}
