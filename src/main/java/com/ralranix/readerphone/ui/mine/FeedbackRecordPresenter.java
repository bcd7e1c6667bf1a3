/*
 * Loads the signed-in user's feedback history. queryRecord puts the stored user token into a map
 * under user_id and logs the map. It then sends the map through DataManager.queryFeedback and the
 * RxUtils transformers, and delivers either the record list or the error message to the view. The
 * resulting subscription is registered through addDisposable.
 */
package com.ralranix.readerphone.ui.mine;

import android.util.Log;

import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.domain.FeedbackRecordBean;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.setting.FeedbackListContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class FeedbackRecordPresenter extends BasePresenter<FeedbackListContract.View> implements FeedbackListContract.Presenter {

    private DataManager repository;
    FeedbackRecordPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    public void queryRecord() {
        Map<String, String> map = new HashMap<>();
        // The value stored under the preference key user_token is what the server receives as
        // user_id.
        map.put("user_id", PreferenceUtils.getString("user_token"));
        Log.i("FeedbackRecordPresenter", "queryRecord: query info = " + map.toString());

        Disposable mDisposable = repository.queryFeedback(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<List<FeedbackRecordBean>>(view, true) {
                    @Override
                    protected void onHttpSuccess(List<FeedbackRecordBean> response) {
                        notifySuccess(response);
                    }

                    // Unlike AboutPresenter, there is no null check here, so the list is passed to
                    // the view exactly as it arrived.
                    protected void notifySuccess(List<FeedbackRecordBean> data) {
                        view.showFeedbackRecords(data);
                    }

                    // A failure reaches the view only as the exception's message text.
                    @Override
                    protected void onHttpError(ApiException e) {
                        view.showFeedbackError(e.getMessage());
                    }
                });
        addDisposable(mDisposable);
    }
}
