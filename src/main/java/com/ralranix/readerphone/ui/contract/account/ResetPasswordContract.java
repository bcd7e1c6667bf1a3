package com.ralranix.readerphone.ui.contract.account;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 重置密码契约类
 */
public interface ResetPasswordContract {

    /**
     * 重置密码
     */
    interface View extends MessageView {

        /**
         * 显示重置结果
         * @param result true 重置成功，false 重置失败
         * @param msg 重置信息
         */
        void showResetResult(boolean result, String msg);

        /**
         * Carries no flag or message; those go through showResetResult, which also passes a text.
         */
        void onCodeSent();

    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
