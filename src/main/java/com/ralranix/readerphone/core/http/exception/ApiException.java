/*
 * Wraps a failure with an int code. The message starts as the cause's message and can be replaced
 * by setMessage, and getMessage returns the replaced value.
 */
package com.ralranix.readerphone.core.http.exception;

/**
 * 网络请求异常，code 取自 ERROR 或服务器
 */
public class ApiException extends Exception {
    private final int code;
    private String message;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
        // The cause must not be null, because its message is read here.
        this.message = cause.getMessage();
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
