package com.ralranix.readerphone.base.message;

/**
 * @Description: view层行为接口
 */

public interface MessageView {
    /**
     * Implementations take a message as plain text, as a string resource id, or as both.
     */
    void showToast(String text);

    void showToast(int resId);

    void showToast(int resId , String text);
}
