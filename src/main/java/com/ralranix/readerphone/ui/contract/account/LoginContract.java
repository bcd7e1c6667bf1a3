/*
 * Pairs the login view, which gets a success or failure flag, with a presenter typed to that view;
 * AccountLoginActivity implements the view.
 */
package com.ralranix.readerphone.ui.contract.account;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 账户登录契约类
 */
public interface LoginContract {

    /**
     * 账户登录
     */
    interface View extends MessageView {

        /**
         * 显示登录结果
         * @param result true 登录成功，false 登录失败
         */
        void showLoginResult(boolean result);

    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
