/*
 * Declares empty view and presenter interfaces for privacy; neither adds anything to its base
 * type.
 */
package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 隐私协议契约类
 */
public interface PrivacyContract {

    /**
     * 隐私协议
     */
    interface View extends MessageView {}

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
