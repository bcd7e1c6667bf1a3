/*
 * Backs the about screen's version check. checkVersion wraps the caller's version number in a
 * request map and sends it through DataManager.checkoutVersion and two RxUtils transformers. A
 * non-null VersionBean from that call is handed to the view's showVersion. The attachView and
 * detachView overrides only delegate to BasePresenter, and each subscription is registered through
 * addDisposable.
 */
package com.ralranix.readerphone.ui.mine;

import android.util.Log;

import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.domain.VersionBean;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.setting.VersionContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class AboutPresenter extends BasePresenter<VersionContract.View> implements VersionContract.Presenter {

    /**
     * The same DataManager also goes to the BasePresenter constructor; this copy is the one
     * checkVersion calls.
     */
    private DataManager repository;
    /**
     * Package-private, so outside code obtains instances through AboutPresenterFactory in this
     * package.
     */
    AboutPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    @Override
    public void attachView(VersionContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void checkVersion(String verNum) {
        // Only api_version changes between calls; type, product_id and serial_no are fixed
        // strings, and serial_no is left empty.
        Map<String, String> map = new HashMap<>(4);
        map.put("api_version", verNum);
        map.put("type", "1");
        map.put("product_id", "2");
        map.put("serial_no", "");

        Disposable mDisposable = repository.checkoutVersion(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<VersionBean>(view) {
                    @Override
                    protected void onHttpSuccess(VersionBean response) {
                        notifySuccess(response);
                    }

                    // A null result is dropped here, and the view is not told.
                    protected void notifySuccess(VersionBean data) {
                        if (data != null) {
                            view.showVersion(data);
                        }
                    }

                    // Errors are only logged, so the view gets no callback and keeps whatever it
                    // already shows.
                    @Override
                    protected void onHttpError(ApiException e) {
                        Log.e("MineAboutPresenter", "onHttpError: " + e.getMessage());
                    }
                });
        addDisposable(mDisposable);
    }
}
