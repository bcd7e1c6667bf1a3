package com.ralranix.readerphone.ui.contract.ocr;

import android.content.Context;

import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.readerphone.base.message.MessageView;

import java.util.List;

/**
 * OCR Log Contract
 */
public interface OcrLogContract {
    
    /**
     * Besides callbacks, the view answers queries: whether OCR is enabled, the current title, and
     * selection mode.
     */
    interface View extends MessageView {
        Context getContext();
        
        void showOcrLogs(List<OcrLogEntity> logs);
        
        /**
         * Pairs a list position with an OCR title string.
         */
        void onOcrResult(int position, String ocrTitle);
        
        void onItemRemoved(int position);
        
        boolean isOcrEnabled();
        
        String getOcrTitle();
        
        boolean isSelectionMode();
        
        void onOcrStarted();
    }
    
    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {
    }
}
