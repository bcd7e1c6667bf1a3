package com.ralranix.readerphone.base.message;

/**
 * @Description: view层行为接口
 */

public interface MessageView {
    /**
     * showToast(String) shows the text. With id 0, showToast(int, String) shows the loading dialog
     * with that text and showToast(int) hides it.
     */
    void showToast(String text);

    void showToast(int resId);

    void showToast(int resId , String text);
}
