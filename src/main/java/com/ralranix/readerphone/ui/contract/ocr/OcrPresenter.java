package com.ralranix.readerphone.ui.contract.ocr;

import com.ralranix.readerphone.base.presenter.Presenter;

/**
 * OCR Presenter
 */
public interface OcrPresenter extends Presenter<OcrView> {}
