/*
 * Declares empty view and presenter interfaces for the protocol screen; neither adds anything to
 * its base type.
 */
package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 服务协议契约类
 */
public interface ProtocolContract {

    /**
     * 服务协议
     */
    interface View extends MessageView {}

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
