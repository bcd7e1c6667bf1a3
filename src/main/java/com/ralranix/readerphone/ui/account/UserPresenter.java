/*
 * Binds BasePresenter to AccountView without adding behaviour; the package-private constructor
 * limits creation to this package, as UserPresenterFactory does.
 */
package com.ralranix.readerphone.ui.account;

import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.ui.contract.account.AccountPresenter;
import com.ralranix.readerphone.ui.contract.account.AccountView;

public class UserPresenter extends BasePresenter<AccountView> implements AccountPresenter{


    UserPresenter(DataManager dataManager) {
        super(dataManager);
    }
}
