/*
 * Presenter for the OcrView contract that adds no behaviour of its own and only hands the
 * DataManager to BasePresenter.
 */
package com.ralranix.readerphone.ui.presenter.ocr;

import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.ui.contract.ocr.OcrPresenter;
import com.ralranix.readerphone.ui.contract.ocr.OcrView;

public class DetailPresenter extends BasePresenter<OcrView> implements OcrPresenter {

    /**
     * Package-private, so code outside this package obtains instances through
     * DetailPresenterFactory.
     */
    DetailPresenter(DataManager repository) {
        super(repository);
    }
}
