/*
 * Read-only feedback entry with an int type and text content, without setters.
 */
package com.ralranix.readerphone.core.http.domain;

/**
 * 反馈记录
 */
public class FeedbackRecordBean {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
