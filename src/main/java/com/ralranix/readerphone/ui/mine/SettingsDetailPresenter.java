/*
 * Presenter for the settings detail screen that adds no behaviour of its own; the constructor and
 * the attach and detach overrides only hand off to BasePresenter.
 */
package com.ralranix.readerphone.ui.mine;

import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.ui.contract.setting.ProtocolContract;

public class SettingsDetailPresenter extends BasePresenter<ProtocolContract.View> implements ProtocolContract.Presenter {

    private DataManager repository;
    SettingsDetailPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    @Override
    public void attachView(ProtocolContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }
}
