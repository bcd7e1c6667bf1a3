/*
 * Carries a server code and message that ExceptionEngine copies into ApiException.
 */
package com.ralranix.readerphone.core.http.exception;

/**
 *  服务器错误异常
 */
public class ServerException extends RuntimeException {// 服务器错误

    int code;
    String message;
}
