/*
 * Presenter for the OCR detail contract that passes the search-history and OCR-log operations
 * straight through to the DataManager. It keeps its own reference to the repository so it can make
 * those calls.
 */
package com.ralranix.readerphone.ui.presenter.ocr;

import com.ralranix.commonlibrary.db.entity.HistoryEntity;
import com.ralranix.commonlibrary.db.entity.OcrLogEntity;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.ui.contract.ocr.OcrDetailContract;

import java.util.List;

public class HistoryPresenter extends BasePresenter<OcrDetailContract.View> implements OcrDetailContract.Presenter {
    
    private DataManager repository;

    /**
     * Protected, so it is reachable from this package (used by HistoryPresenterFactory) and from
     * subclasses.
     */
    protected HistoryPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    @Override
    public void attachView(OcrDetailContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public List<HistoryEntity> getHistory() {
        return repository.getHistory();
    }

    /**
     * Only the content is supplied; the repository's second argument is always passed as an empty
     * string here.
     */
    public void saveHistory(String content) {
        repository.saveHistory(content, "");
    }

    public void clearHistory() {
        repository.clearHistory();
    }

    /**
     * The match rule for the key is whatever DataManager.findOcrLogs applies.
     */
    public List<OcrLogEntity> findOcrLogs(String key) {
        return repository.findOcrLogs(key);
    }
}
