/*
 * Declares a device-connection view whose only added method supplies a Context, paired with a
 * presenter typed to that view.
 */
package com.ralranix.readerphone.ui.contract.device;

import android.content.Context;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 设备连接契约类
 */
public interface DeviceConnectContract {

    /**
     * 设备连接
     */
    interface View extends MessageView {
        Context getContext();
    }

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
