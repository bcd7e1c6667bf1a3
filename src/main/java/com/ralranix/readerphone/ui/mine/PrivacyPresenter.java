/*
 * Presenter for the privacy screen that adds nothing to BasePresenter; it only passes the
 * DataManager to the base class and delegates attach and detach to it.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.ui.contract.setting.PrivacyContract;

public class PrivacyPresenter extends BasePresenter<PrivacyContract.View> implements PrivacyContract.Presenter {

    private DataManager repository;
    PrivacyPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    @Override
    public void attachView(PrivacyContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
