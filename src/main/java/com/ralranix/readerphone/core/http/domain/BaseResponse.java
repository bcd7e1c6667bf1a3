/*
 * Read-only server reply envelope: a string code, a message and a typed payload, with no setters.
 */
package com.ralranix.readerphone.core.http.domain;

/**
 * 服务器返回的统一结构
 */
public class BaseResponse<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
