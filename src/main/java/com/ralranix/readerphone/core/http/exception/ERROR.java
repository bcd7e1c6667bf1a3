package com.ralranix.readerphone.core.http.exception;

/**
 * error
 */
public class ERROR {

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = UNKNOWN + 1;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = PARSE_ERROR + 1;
    /**
     * 请求失败
     */
    public static final int HTTP_ERROR = NETWORK_ERROR + 1;

    /**
     * 证书出错
     */
    public static final int SSL_ERROR = 1005;
}
