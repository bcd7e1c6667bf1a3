/*
 * Logs a user in and records the result. login() saves the typed account to preferences, builds
 * the request with the password run through EncryptUtils, and subscribes to the data manager's
 * login call through the two RxUtils transformers. On success the observer writes the user's
 * mobile and id to preferences, inserts the user through the data manager and tells the view it
 * succeeded. On error it shows the message and reports failure.
 */
package com.ralranix.readerphone.ui.account;

import android.util.Log;

import com.ralranix.commonlibrary.util.EncryptUtils;
import com.ralranix.commonlibrary.util.PreferenceUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.account.LoginContract;

import java.util.HashMap;
import java.util.Map;

public class AccountLoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    private DataManager dataManager;
    
    AccountLoginPresenter(DataManager dataManager){
        super(dataManager);
        this.dataManager = dataManager;
    }

    public void login(String areaCode, String account, String password) {
        //将登录的用户名保存到sp中
        PreferenceUtils.putString("account_name",account);
        // Capacity 5 rounds up to 8 buckets with a resize threshold of 6, so the three parameters
        // fit without a resize.
        Map<String,String> map = new HashMap<>(5);
        //*设置具体参数
        map.put("areaCode",areaCode);
        map.put("mobile",account);
        map.put("password", EncryptUtils.encrypt(password));
        Log.i("AccountLoginPresenter", "login: "+account);
        //*用自定义的BaseObserver类来实现onNext和onError方法
        addDisposable(dataManager.accountLogin(map)
        .compose(RxUtils.rxSchedulerHelper())
        .compose(RxUtils.handleResult())
        .subscribeWith(new BaseObserver<UserBean>(view,true) {
            @Override
            protected void onHttpSuccess(UserBean userBean) {
               //*保存用户信息      
               saveUser(userBean);
            }

            protected void saveUser(UserBean userBean){
                PreferenceUtils.putString("account_name",userBean.getMobile());
                // The id becomes text through string concatenation, so an id of 42 is stored as
                // "42". The mobile saved just before overwrites the account name stored at the
                // start of login().
                PreferenceUtils.putString("user_token",userBean.getId()+"");
                dataManager.insertUserData(userBean);
                view.showLoginResult(true);
            }
           
            @Override
            protected void onHttpError(ApiException e) {
                //*展示Toast
                view.showToast(e.getMessage());
                //*展示页面提示信息效果
                view.showLoginResult(false);
            }
        }));
    }
}
