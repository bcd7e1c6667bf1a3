package com.ralranix.readerphone.ui.contract.device;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 设备设置契约类
 */
public interface DeviceSettingContract {

    /**
     * 设备设置
     */
    interface View extends MessageView {
        
        /**
         * First launch, logged in and login required are separate callbacks, and none of them
         * carries data.
         */
        void onFirstLaunch();
        void onLoggedIn();
        void onLoginRequired();
    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
