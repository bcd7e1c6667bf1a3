package com.ralranix.readerphone.ui.contract.ocr;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * OCR Result Edit Contract
 */
public interface OcrEditContract {
    
    interface View extends MessageView {
        /**
         * Shows the string resource resId as a toast.
         */
        void showMessage(int resId);
    }
    
    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {
    }
}
