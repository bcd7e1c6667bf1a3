/*
 * Defines the register view's callbacks, a success flag and a code-sent notice, and pairs the view
 * with a presenter typed to it.
 */
package com.ralranix.readerphone.ui.contract.account;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 账户注册契约类
 */
public interface RegisterContract {

    /**
     * 账户注册
     */
    interface View extends MessageView {

        /**
         * 显示注册结果
         * @param result true 注册成功，false 注册失败
         */
        void showRegisterResult(boolean result);

        /**
         * Takes no arguments and returns nothing.
         */
        void onCodeSent();

    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
