/*
 * Defines an upgrade view that gets version data through two separate callbacks and supplies a
 * Context, and pairs it with a presenter typed to that view.
 */
package com.ralranix.readerphone.ui.contract.connect;

import android.content.Context;

import com.ralranix.readerphone.base.message.MessageView;
import com.ralranix.readerphone.core.http.domain.VersionBean;

/**
 * 版本升级契约类
 */
public interface UpgradeContract {

    /**
     * 版本升级
     */
    interface View extends MessageView {
        /**
         * 显示升级信息
         * @param versionInfo 升级信息
         */
        void showUpgradeInfo(VersionBean versionInfo);

        /**
         * Takes the same VersionBean type as showUpgradeInfo; nothing in this interface decides
         * which of the two a caller uses.
         */
        void showUpgradeRequired(VersionBean versionInfo);
        
        /**
         * 获取Context
         * @return Context
         */
        Context getContext();
    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
