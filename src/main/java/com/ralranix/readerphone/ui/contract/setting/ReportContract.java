package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 上报契约类
 */
public interface ReportContract {

    /**
     * 上报
     */
    interface View extends MessageView {

        /**
         * 显示上报结果
         * @param result true 上报成功，false 上报失败
         * @param msg 上报信息
         * @param isSequence 是否顺序上传
         */
        void showReportResult(boolean result, String msg, boolean isSequence);
    }

    /**
     * isSequence tells the view whether the reported result came from a sequential upload.
     */
    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
