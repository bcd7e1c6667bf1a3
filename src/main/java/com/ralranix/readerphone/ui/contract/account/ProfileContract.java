/*
 * Declares empty view and presenter interfaces for the profile screen; neither adds anything to
 * its base type.
 */
package com.ralranix.readerphone.ui.contract.account;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 个人信息契约类
 */
public interface ProfileContract {

    /**
     * 个人信息
     */
    interface View extends MessageView {}

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
