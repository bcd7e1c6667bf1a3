/*
 * Lifecycle contract that BaseActivity drives: attachView when views are created, stop in onStop
 * and detachView in onDestroy.
 */
package com.ralranix.readerphone.base.presenter;

import com.ralranix.readerphone.base.message.MessageView;

/**
 * 抽象理想状态下主持类的外观
 */
public interface Presenter<T extends MessageView> {

    void attachView(T messageView);
    void stop();
    void detachView();
}
