package com.ralranix.readerphone.ui.contract.ocr;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * OCR View
 */
public interface OcrView extends MessageView {}
