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
         * Connected, removed and error are separate callbacks, and none of them carries data.
         */
        void onDeviceConnected();
        void onDeviceRemoved();
        void onDeviceError();
    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
