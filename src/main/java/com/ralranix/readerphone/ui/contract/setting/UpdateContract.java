/*
 * Declares empty view and presenter interfaces for update info; neither adds anything to its base
 * type.
 */
package com.ralranix.readerphone.ui.contract.setting;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 更新信息契约类
 */
public interface UpdateContract {

    /**
     * 更新信息
     */
    interface View extends MessageView {}

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
