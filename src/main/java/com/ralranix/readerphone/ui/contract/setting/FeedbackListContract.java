/*
 * Splits the feedback-list outcome into two view callbacks, one with the fetched records and one
 * with an error message, and pairs the view with a presenter typed to it.
 */
package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;
import com.ralranix.readerphone.core.http.domain.FeedbackRecordBean;

import java.util.List;

/**
 * 反馈列表契约类
 */
public interface FeedbackListContract {

    /**
     * 反馈列表
     */
    interface View extends MessageView {

        /**
         * 显示反馈结果
         * @param datas 反馈内容
         */
        void showFeedbackRecords(List<FeedbackRecordBean> datas);

        /**
         * 显示查询失败信息
         * @param msg 错误信息
         */
        void showFeedbackError(String msg);
    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
