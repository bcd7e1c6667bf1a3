/*
 * Submits one feedback entry from the feedback screen. submitFeedback builds a parameter map from
 * the stored user token, the caller's type, content and version number, and a fixed platform
 * value. The map is logged and sent through DataManager.submitFeedback with the RxUtils
 * transformers. Both outcomes go to the same view method, showFeedbackResult, with a boolean that
 * tells success from failure. The attach and detach overrides only delegate to BasePresenter.
 */
package com.ralranix.readerphone.ui.mine;

import android.util.Log;

import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.setting.FeedbackContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class FeedbackSubmitPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    private DataManager repository;
    FeedbackSubmitPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    @Override
    public void attachView(FeedbackContract.View view) {
        super.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
    }

    public void submitFeedback(int type, String content, String verNum) {
        // The keys here are camelCase (userId, versionNum), unlike the snake_case keys in the
        // other presenters' requests.
        Map<String, String> param = new HashMap<>();
        param.put("userId", PreferenceUtils.getString("user_token"));
        // Concatenating with an empty string turns the int into its decimal text; for example,
        // type 3 is sent as "3".
        param.put("type", type + "");
        param.put("content", content);
        // platType is always "1", whatever the caller passes.
        param.put("platType", "1");
        param.put("versionNum", verNum);

        Log.i("MineInfoPresenter", "submitFeedback: submit info = " + param.toString());

        Disposable mDisposable = repository.submitFeedback(param)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(view, true) {
                    @Override
                    protected void onHttpSuccess(String response) {
                        notifySuccess(response);
                    }

                    // On success the view receives true together with the server's string. On
                    // failure it receives false with the exception message, so the flag is the
                    // only way to tell the two apart.
                    protected void notifySuccess(String msg) {
                        view.showFeedbackResult(true, msg);
                    }

                    @Override
                    protected void onHttpError(ApiException e) {
                        view.showFeedbackResult(false, e.getMessage());
                    }
                });
        addDisposable(mDisposable);
    }
}
