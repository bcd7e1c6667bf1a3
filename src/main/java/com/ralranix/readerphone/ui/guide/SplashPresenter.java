/*
 * Splash-screen presenter. On attach it starts a user-info request if a token is stored, and it
 * always starts a 2000 ms timer that routes the view to login, first launch or logged-in. Both
 * subscriptions go through addDisposable, so the base presenter owns their lifetime. The request
 * and the timer run concurrently and share state only through the "user_token" and
 * "first_launcher" preferences. A clearing of the token by the request is seen by the timer only
 * if it happens before the 2 s elapse.
 */
package com.ralranix.readerphone.ui.guide;

import android.text.TextUtils;
import android.util.Log;

import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.device.DeviceSettingContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SplashPresenter extends BasePresenter<DeviceSettingContract.View>
        implements DeviceSettingContract.Presenter {
    private DataManager dataManager;

    @Inject
    SplashPresenter(DataManager dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(DeviceSettingContract.View view) {
        super.attachView(view);
        // The empty default means a missing token and an empty token are both treated as logged
        // out, and no request is sent.
        String token = PreferenceUtils.getStringWithDefault("user_token", "");
        if (!TextUtils.isEmpty(token)) {
            fetchUserInfo(token);
        }
        // The timer starts whether or not a token exists, and its callback runs on the main thread
        // so it can touch the view.
        Disposable disposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onDelayFinished(view, aLong));
        addDisposable(disposable);
    }

    private void onDelayFinished(DeviceSettingContract.View view, Long aLong) {
        // The token is read again after the delay, so a token cleared by an error code 10 arriving
        // first leads to onLoginRequired.
        String token = PreferenceUtils.getStringWithDefault("user_token", "");
        if (TextUtils.isEmpty(token)) {
            this.view.onLoginRequired();
        } else {
            // "first_launcher" defaults to 1, so onFirstLaunch fires once; the flag is then
            // set to 0 and later launches go to onLoggedIn.
            int isFirstLauncher = PreferenceUtils.getInt("first_launcher", 1);
            if (1 == isFirstLauncher) {
                this.view.onFirstLaunch();
                PreferenceUtils.putInt("first_launcher", 0);
            } else {
                view.onLoggedIn();
            }
        }
    }

    private void fetchUserInfo(String userId) {
        Map<String, String> mapParams = new HashMap<>(1);
        // The stored token is sent as the value of the user_id parameter.
        mapParams.put("user_id", userId);
        Disposable disposable = dataManager.queryUserInfo(mapParams)
                .compose(RxUtils.rxSchedulerHelper())
                .compose(RxUtils.handleResult())
                .subscribeWith(new BaseObserver<UserBean>(view, false) {
                    @Override
                    protected void onHttpSuccess(UserBean userBean) {
                        onUserInfo(userBean);
                    }

                    protected void onUserInfo(UserBean userBean) {
                        // On success the returned user replaces the locally stored user data.
                        dataManager.updateUserData(userBean);
                    }

                    @Override
                    protected void onHttpError(ApiException exception) {
                        // 错误码为10时清除本地保存的token
                        if (10 == exception.getCode()) {
                            PreferenceUtils.putString("user_token", "");
                        }
                        // Any other error code keeps the token and is only logged, so the timer
                        // still routes to first launch or logged-in.
                        Log.i("SplashPresenter", "onHttpError: " + exception.getMessage());
                    }
                });
        addDisposable(disposable);
    }
}
