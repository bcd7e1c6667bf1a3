/*
 * Declares empty view and presenter interfaces for scanning; neither adds anything to its base
 * type.
 */
package com.ralranix.readerphone.ui.contract.scan;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 扫描契约类
 */
public interface ScanContract {

    /**
     * 扫描
     */
    interface View extends MessageView {}

    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {}
}
