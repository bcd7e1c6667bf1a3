/*
 * Handles password reset in two steps. requestCode() fetches the server time and feeds it into a
 * signed verification-code request through flatMap, so the code request waits for the time
 * response. resetPassword() then sends the mobile, the encrypted new password and the code.
 * Results go only to the view: a code-sent notice, or a reset result carrying the server message
 * on success and the error message on failure.
 */
package com.ralranix.readerphone.ui.account;

import com.ralranix.commonlibrary.util.EncryptUtils;
import com.ralranix.readerphone.base.presenter.BasePresenter;
import com.ralranix.readerphone.core.DataManager;
import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.support.BaseObserver;
import com.ralranix.readerphone.core.http.support.RxUtils;
import com.ralranix.readerphone.ui.contract.account.ResetPasswordContract;
import com.ralranix.readerphone.util.SignUtils;

import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract.View> implements ResetPasswordContract.Presenter {
    private DataManager dataManager;

    ResetPasswordPresenter(DataManager dataManager){
        super(dataManager);
        this.dataManager = dataManager;
    }

    public void requestCode(final String areaCode, final String type, final String mobile) {
        Map<String,String> params = new HashMap<>();
        // The time lookup sends type "1" whatever type the caller passed; that argument is only
        // used for signing.
        params.put("type","1");
        params.put("mobile",mobile);
        addDisposable(dataManager.getServerCurrentTime(params)
        .flatMap(response -> buildCodeRequest(type,mobile,areaCode,response))
        .compose(RxUtils.rxSchedulerHelper())
        .compose(RxUtils.handleResult())
        .subscribeWith(new BaseObserver<String>(view){
           @Override
           protected void onHttpSuccess(String message) {
                onCodeSent(message);
           }
           // view.onCodeSent here only means the code was sent; the password has not changed yet.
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
     * As in RegisterPresenter, the Long time is unboxed, so a null data field throws inside
     * flatMap and ends the stream with an error; otherwise the signed parameters go to
     * getMessageCode.
     */
    private ObservableSource<BaseResponse<String>> buildCodeRequest(String type,String mobile,String areaCode,BaseResponse<Long> response){
            long serverTime = response.getData();
            return dataManager.getMessageCode(SignUtils.buildSignedParams(type,mobile,serverTime,areaCode));
    }

    public void resetPassword(String areaCode, String mobile, String password, String code) {
            // Five entries fit the 8 buckets that capacity 6 yields before the threshold of 6 is
            // reached.
            Map<String,String> params = new HashMap<>(6);
            params.put("areaCode",areaCode);
            params.put("mobile",mobile);
            params.put("password", EncryptUtils.encrypt(password));
            // Type "2" distinguishes this request from registration, which sends "1".
            params.put("type","2");
            params.put("code",code);
            addDisposable(dataManager.accountResetPwd(params)
            .compose(RxUtils.rxSchedulerHelper())
            .compose(RxUtils.handleResult())
            .subscribeWith(new BaseObserver<String>(view) {
               @Override
               protected void onHttpSuccess(String message) {
                onPasswordReset(message);
                }
               protected void onPasswordReset(String message) {
                view.showResetResult(true,message);
               }
               @Override
               protected void onHttpError(ApiException e) {
                view.showToast(e.getMessage());
                // On failure the message reaches the view twice: once as a toast and once inside
                // the reset result.
                view.showResetResult(false,e.getMessage());
               }
            }));
    }
}
