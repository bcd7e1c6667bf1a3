/*
 * Supplies RxJava transformers. Two of them move subscription onto the io scheduler and delivery
 * onto the Android main thread. handleResult unwraps a BaseResponse into its data, or turns it
 * into an ApiException. handleResult reads network state itself and relies on ExceptionEngine for
 * every failure, so downstream observers such as BaseObserver see only ApiException errors.
 */
package com.ralranix.readerphone.core.http.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.exception.ExceptionEngine;

import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    /***
     * 服务器请求成功码
     */
    private static final int RESPONSE_SUCCESS_CODE = 10000;

    /**
     * Flowable线程切换
     *
     * @return 线程切换 FlowableTransformer
     */
    public static <T> FlowableTransformer<T, T> rxFlSchedulerHelper() {    //compose简化线程

		return upstream -> upstream.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Observable线程切换
     *
     * @return 线程切换 ObservableTransformer
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {

        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 统一处理服务器请求完成返回码 ObservableTransformer 二次处理数据
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {

        return upstream -> upstream.flatMap(response -> {
            // The code arrives as a string. An empty one becomes -1, which fails the check, and a
            // non-numeric value throws NumberFormatException, which ExceptionEngine reports as a
            // parameter error.
            int code = !TextUtils.isEmpty(response.getCode()) ? Integer.parseInt(response.getCode()) : -1;
            // Success needs code 10000, non-null data and an active network; otherwise the
            // server's msg becomes the message of a RuntimeException.
            if (code == RESPONSE_SUCCESS_CODE && response.getData() != null && isNetworkConnected()) {
                return createData(response.getData());
            } else {
                throw new RuntimeException(response.getMsg());
            }
        }).onErrorResumeNext((Throwable throwable) -> Observable.<T>error(ExceptionEngine.handleException(throwable)));

    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) AppApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


    private static <T> Observable<T> createData(final T data) {

        // Emits the single payload and then completes.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(data);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }


}
