package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 反馈契约类
 */
public interface FeedbackContract {

    /**
     * 反馈
     */
    interface View extends MessageView {

        /**
         * 显示反馈结果
         * @param result true 反馈成功，false 反馈失败
         * @param msg 反馈信息
         */
        void showFeedbackResult(boolean result, String msg);
    }

    /**
     * The presenter adds nothing; the view receives both a success flag and a message text.
     */
    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
