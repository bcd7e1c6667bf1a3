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
     * Besides callbacks, the view answers queries: whether the phone is on Wi-Fi, its local IP
     * address, and whether the screen is in the foreground.
     */
    interface View extends MessageView {
        Context getContext();
        
        void showOcrLogs(List<OcrLogEntity> logs);
        
        /**
         * Pairs a load status with a message string.
         */
        void onLoadResult(int status, String message);
        
        void onItemRemoved(int position);
        
        boolean isOnWifi();
        
        String getLocalIpAddress();
        
        boolean isInForeground();
        
        void onLoadComplete();
    }
    
    interface Presenter extends com.ralranix.readerphone.base.presenter.Presenter<View> {
    }
}
