/*
 * Declares a version view whose only added method gets one VersionBean to show, paired with a
 * presenter typed to that view.
 */
package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;
import com.ralranix.readerphone.core.http.domain.VersionBean;

/**
 * 版本信息契约类
 */
public interface VersionContract {

    /**
     * 版本信息
     */
    interface View extends MessageView {

        /**
         * 显示版本信息
         * @param data 版本数据
         */
        void showVersion(VersionBean data);

    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
