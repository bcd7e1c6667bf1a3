/*
 * Declares empty view and presenter interfaces for OCR detail; neither adds anything to its base
 * type.
 */
package com.ralranix.readerphone.ui.contract.ocr;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * OCR Detail Contract
 */
public interface OcrDetailContract {
    
    interface View extends MessageView {
    }
    
    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {
    }
}
