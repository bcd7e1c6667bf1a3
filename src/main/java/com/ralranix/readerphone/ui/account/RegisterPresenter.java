/*
 * Drives the register screen with two operations. sendCode() asks the server for its current time,
 * then uses that time to sign a verification-code request; flatMap chains the two calls so the
 * code request starts only once the time arrives. register() sends the account details with the
 * encrypted password and the code. Both hand their subscriptions to addDisposable and report back
 * only through the view: a sent code or a registration result, with error messages shown as
 * toasts.
 */
package com.ralranix.readerphone.ui.account;

import android.util.Log;

import com.ralranix.commonlibrary.util.EncryptUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.account.RegisterContract;
import com.ralranix.readerphone.util.SignUtils;

import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    private DataManager dataManager;
    
    RegisterPresenter(DataManager dataManager){
        super(dataManager);
        this.dataManager = dataManager;
    }

    /**
     * Two chained requests: the server time is fetched first and used to sign the code request.
     * Note the argument order here is area code, type, account, unlike register().
     */
    public void sendCode(final String areaCode, final String type, final String account) {
        // The time request carries a fixed type of "1" and the mobile; the caller's type is used
        // only when signing the code request.
        Map<String,String> params = new HashMap<>();
        params.put("type","1");
        params.put("mobile",account);
        addDisposable(dataManager.getServerCurrentTime(params)
        .flatMap(//*转换发射的数据，创建另一个Observable
            response -> buildCodeRequest(type,account,areaCode,response))
        .compose(RxUtils.rxSchedulerHelper())
        .compose(RxUtils.handleResult())
        .subscribeWith(new BaseObserver<String>(view){
            @Override
           protected void onHttpSuccess(String message) {
              onCodeSent(message);
           }
           
           // Only a successful code request calls view.onCodeSent; on error the view just shows
           // the message and stays as it was.
           protected void onCodeSent(String message) {
              view.onCodeSent();
              view.showToast("验证码已发送");
              }

            @Override
            protected void onHttpError(ApiException e) {
                view.showToast(e.getMessage());
            }
        }));
    }

    /**
     * Unboxes the server time from the first response and passes it with type, account and area
     * code to SignUtils to build the signed parameters. A null data field throws
     * NullPointerException during unboxing, which flatMap turns into a stream error instead of a
     * code request.
     */
    private ObservableSource<BaseResponse<String>> buildCodeRequest(String type,String account,String areaCode,BaseResponse<Long> response){
        long serverTime = response.getData();
        return dataManager.getMessageCode(SignUtils.buildSignedParams(type,account,serverTime,areaCode));
    }

    public void register(String areaCode, String account, String password, String code,int vision) {
        // Capacity 6 gives 8 buckets with a threshold of 6, which holds the six parameters without
        // resizing.
        Map<String,String> params = new HashMap<>(6);
        params.put("areaCode",areaCode);
        params.put("mobile",account);
        params.put("password", EncryptUtils.encrypt(password));
        params.put("vision",String.valueOf(vision));
        // Registration sends type "1", while resetPassword() in ResetPasswordPresenter sends "2"
        // for the same field.
        params.put("type","1");
        params.put("code",code);
        Log.i("RegisterPresenter", "register: mobile = "+account);
        addDisposable(dataManager.accountRegister(params)
        .compose(RxUtils.rxSchedulerHelper())
        .compose(RxUtils.handleResult())
        .subscribeWith(new BaseObserver<String>(view,true){
             
             @Override
             protected void onHttpSuccess(String message) {
                 onRegistered(message);
              }

            protected void onRegistered(String message){
                  Log.i("RegisterPresenter", "onHttpSuccess: "+message);
                  // Success only logs the server message and reports true; the message itself is
                  // not passed to the view.
                  view.showRegisterResult(true);
            }

            @Override
            protected void onHttpError(ApiException e) {
                    view.showToast(e.getMessage());
                    view.showRegisterResult(false);
            }
        }));    
    }         
}
