/*
 * Base presenter that holds a view between attachView and detachView and collects RxJava
 * subscriptions in a CompositeDisposable created on first use. detachView nulls the view and
 * clears every added subscription. clear leaves the container usable, so the presenter can take
 * new subscriptions afterwards. stop does nothing at this level.
 */
package com.ralranix.readerphone.base.presenter;

import com.ralranix.readerphone.base.message.MessageView;
import com.ralranix.readerphone.core.DataManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 作用：控制器
 */

public class BasePresenter<T extends MessageView> implements Presenter<T> {

    private DataManager manager;
    protected T view;

    private CompositeDisposable disposables;
    protected BasePresenter(DataManager manager) {
        this.manager = manager;
    }

    @Override
    public void attachView(T messageView) {
        view = messageView;
    }

    @Override
    public void stop() {
    }

    @Override
    public void detachView() {
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    public void addDisposable(Disposable disposable) {
        addToDisposables(disposable);
    }

    private void addToDisposables(Disposable disposable) {
        // Created on the first add, so a presenter that never subscribes never allocates one.
        if (disposables == null)
            disposables = new CompositeDisposable();
        disposables.add(disposable);
    }


}
