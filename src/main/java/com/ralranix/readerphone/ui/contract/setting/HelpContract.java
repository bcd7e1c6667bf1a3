/*
 * Declares empty view and presenter interfaces for help; neither adds anything to its base type.
 */
package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 帮助信息契约类
 */
public interface HelpContract {

    /**
     * 帮助信息
     */
    interface View extends MessageView {}

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
