/*
 * Sends changes to the user's profile and password to the server, and saves a user record locally.
 * modifyInfo and changePassword each build a map keyed by the stored user token. Each sends its
 * map through its own DataManager call and the RxUtils transformers, and both report through the
 * view's showReportResult with a success flag, a message and a third boolean. saveUserInfo skips
 * the network and hands a UserBean to DataManager.updateUserData. Each subscription is registered
 * through addDisposable.
 */
package com.ralranix.readerphone.ui.mine;

import android.util.Log;

import com.ralranix.commonlibrary.util.EncryptUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.setting.ReportContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class ModifyPresenter extends BasePresenter<ReportContract.View> implements ReportContract.Presenter {

    private DataManager repository;
    ModifyPresenter(DataManager repository) {
        super(repository);
        this.repository = repository;
    }

    /**
     * infoType selects which single field is sent. It is final because the anonymous observer
     * reads it later, when choosing the third argument to showReportResult.
     */
    public void modifyInfo(final int infoType, String content, boolean showProgress) {
        //修改单项信息
        Map<String, String> map = new HashMap<>();
        // id is always present, even when infoType matches no case below.
        map.put("id", PreferenceUtils.getString("user_token"));
        // The mapping is 1 to name, 2 to age, 3 to region and 4 to material; content is always
        // sent as a string, including for age.
        switch (infoType) {
            case 1:
                map.put("name", content);
                break;
            case 2:
                map.put("age", content);
                break;
            case 3:
                map.put("region", content);
                break;
            case 4:
                map.put("material", content);
                break;
            // Any other infoType, for example 0 or 5, sends a map holding only id.
            default:
                break;
        }

        Log.i("ModifyPresenter", "confirmModify: map = " + map.toString());
        Disposable mDisposable = repository.modifyUserInfo(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(view, showProgress) {
                    @Override
                    protected void onHttpSuccess(String response) {
                        notifySuccess(response);
                    }

                    // The third argument is false only for an age change; for example, infoType 2
                    // passes false, and 1, 3 or 4 pass true.
                    protected void notifySuccess(String msg) {
                        view.showReportResult(true, msg, infoType != 2);
                    }

                    @Override
                    protected void onHttpError(ApiException e) {
                        // Failures always pass false as both the first and the third argument,
                        // whatever the infoType.
                        view.showReportResult(false, e.getMessage(), false);
                    }
                });
        addDisposable(mDisposable);
    }

    /**
     * Both passwords pass through EncryptUtils.encrypt before they go into the map, so neither
     * plain value is placed in the request.
     */
    public void changePassword(String oldPwd, String newPwd) {
        Map<String, String> map = new HashMap<>();
        map.put("id", PreferenceUtils.getString("user_token"));
        map.put("originalPassword", EncryptUtils.encrypt(oldPwd));
        map.put("password", EncryptUtils.encrypt(newPwd));

        Disposable mDisposable = repository.changePassword(map)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<String>(view, true) {
                    @Override
                    protected void onHttpSuccess(String response) {
                        notifySuccess(response);
                    }

                    protected void notifySuccess(String msg) {
                        view.showReportResult(true, msg, true);
                    }

                    @Override
                    protected void onHttpError(ApiException e) {
                        view.showReportResult(false, e.getMessage(), false);
                    }
                });
        addDisposable(mDisposable);
    }

    /**
     * Only a local write through DataManager: no request is sent, and nothing is reported to the
     * view.
     */
    public void saveUserInfo(UserBean userBean) {
        repository.updateUserData(userBean);
    }
}
