/*
 * Declares a device view that gets one boolean result, paired with a presenter typed to that view.
 */
package com.ralranix.readerphone.ui.contract.device;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 设备契约类
 */
public interface DeviceContract {

    /**
     * 设备
     */
    interface View extends MessageView {

        void showDeviceResult(boolean result);

    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
