/*
 * Base RxJava observer for requests that drives an optional loading indicator on a MessageView. It
 * routes results to the abstract onHttpSuccess and onHttpError hooks. The indicator is shown in
 * onStart and hidden after onNext or onError, only when a view is given and isShow is true.
 */
package com.ralranix.readerphone.core.http.support;

import android.content.res.Resources;

import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;
import com.ralranix.readerphone.base.message.MessageView;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.exception.ERROR;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseObserver<T> extends DisposableObserver<T> {
    private boolean isShow;
    private MessageView mView;

    /**
     * 构造函数
     *
     * @param view 显示提示
     */
    protected BaseObserver(MessageView view) {
        // isShow stays false here, so this constructor never shows loading.
        mView = view;
    }

    protected BaseObserver(MessageView view, boolean isShow) {
        mView = view;
        this.isShow = isShow;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mView != null && isShow) {
            Resources resources = AppApplication.getInstance().getApplicationContext().getResources();
            mView.showLoading(0, resources.getString(R.string.loading));
        }
    }

    /**
     * 网络请求成功回调用
     */
    @Override
    public void onNext(T data) {
        // A null item skips onHttpSuccess, but the indicator is still hidden.
        if (data != null) {
            onHttpSuccess(data);
        }
        if (mView != null && isShow) {
            mView.hideLoading(0);
        }
    }

    /**
     * 网络请求成功回调用
     */
    protected abstract void onHttpSuccess(T value);

    /**
     * 网络请求失败回调用
     */
    protected abstract void onHttpError(ApiException apiException);

    @Override
    public void onError(Throwable throwable) {
        // Errors already mapped by ExceptionEngine pass through unchanged. Anything else is
        // wrapped with ERROR.UNKNOWN, so subclasses always receive an ApiException.
        if (throwable instanceof ApiException) {
            onHttpError((ApiException) throwable);
        } else {
            onHttpError(new ApiException(throwable, ERROR.UNKNOWN));
        }
        if (mView != null && isShow) {
            mView.hideLoading(0);
        }
    }

    @Override
    public void onComplete() {
    }
}
