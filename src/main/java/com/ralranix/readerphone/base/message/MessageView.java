package com.ralranix.readerphone.base.message;

/**
 * @Description: view层行为接口
 */

public interface MessageView {
    /**
     * showToast(String) shows the text. With id 0, showLoading(int, String) shows the loading dialog
     * with that text and hideLoading(int) hides it.
     */
    void showToast(String text);

    void hideLoading(int msgId);

    void showLoading(int msgId , String text);
}
