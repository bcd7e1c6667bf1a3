package com.ralranix.readerphone.ui.contract.ocr;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * OCR Result Edit Contract
 */
public interface OcrEditContract {
    
    interface View extends MessageView {
        /**
         * Receives the selected page index as an int position.
         */
        void onPageSelected(int position);
    }
    
    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {
    }
}
