/*
 * Maps any Throwable from a request into an ApiException that carries an ERROR code or server code
 * and a localised message read from app string resources through AppApplication. handleException
 * checks types in a fixed order, so specific RuntimeException subclasses are matched before the
 * generic RuntimeException branch. That branch tries to recover a numeric code from the exception
 * message with getValueByName. Network state is read from the system ConnectivityManager only for
 * HTTP status failures.
 */
package com.ralranix.readerphone.core.http.exception;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.ralranix.readerphone.R;
import com.ralranix.readerphone.app.AppApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    /**
     * Needs AppApplication to be initialised, since every message lookup goes through its
     * application context.
     */
    private static String getResourceById(int id) {
        Resources resources = AppApplication.getInstance().getApplicationContext().getResources();
        return resources.getString(id);
    }

    private final static int UNAUTHORIZED = 401;
    /**
     * 请求被服务器拒绝了
     */
    private final static int FORBIDDEN = 403;
    /**
     * 访问的资源不存在
     */
    private final static int NOT_FOUND = 404;
    /**
     * 请求超时
     */
    private final static int REQUEST_TIMEOUT = 408;
    /**
     * 访问内部错误
     */
    private final static int INTERNAL_SERVER_ERROR = 500;
    /**
     * 网关问题
     */
    private final static int BAD_GATEWAY = 502;
    /**
     * 服务器不可用
     */
    private final static int SERVICE_UNAVAILABLE = 503;
    /**
     * 网关超时
     */
    private final static int GATEWAY_TIMEOUT = 504;

    /**
     * The order of branches matters: retrofit's HttpException, ServerException, SecurityException,
     * Gson's JsonParseException and IllegalArgumentException are all RuntimeExceptions and would
     * otherwise fall into the code-parsing branch.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            // Without an active network, the disconnected message wins over any status code.
            if (!isNetworkConnected())
                ex.setMessage(getResourceById(R.string.error_network_disconnected));
            else {
                // Every status code, listed or not, reaches the same request-failure message.
                switch (httpException.code()) {
                    case UNAUTHORIZED:
                    case FORBIDDEN:
                    case NOT_FOUND:
                    case REQUEST_TIMEOUT:
                    case GATEWAY_TIMEOUT:
                    case INTERNAL_SERVER_ERROR:
                    case BAD_GATEWAY:
                    case SERVICE_UNAVAILABLE:
                    default:
                        ex.setMessage(getResourceById(R.string.error_request_exception));
                        break;
                }
            }
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // The server's own code and message are passed through unchanged.
            ex = new ApiException(resultException, resultException.code);
            ex.setMessage(resultException.message);
            return ex;
        } else if (e instanceof SecurityException) {
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            ex.setMessage(getResourceById(R.string.error_security_exception));
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.setMessage(getResourceById(R.string.error_parse_exception));
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ERROR.NETWORK_ERROR);
            ex.setMessage(getResourceById(R.string.error_network_exception));
            return ex;
        } else if (e instanceof SocketTimeoutException) {//请求超时
            ex = new ApiException(e, ERROR.NETWORK_ERROR);
            ex.setMessage(getResourceById(R.string.error_timeout_exception));
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(e, ERROR.NETWORK_ERROR);
            ex.setMessage(getResourceById(R.string.error_domain_exception));
            return ex;
        } else if (e instanceof IllegalArgumentException) {
            // NumberFormatException is a subclass, so a non-numeric response code parsed in
            // RxUtils.handleResult arrives here.
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            ex.setMessage(getResourceById(R.string.error_params_exception));
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(e, ERROR.SSL_ERROR);
            ex.setMessage(getResourceById(R.string.error_ssl_exception));
            return ex;
        } else if (e instanceof RuntimeException) {
            // RxUtils.handleResult throws a RuntimeException carrying the server's msg, which
            // lands here. Example: the message "failed?code=42&x=1" yields "42", so the
            // ApiException gets code 42. A message without a numeric code value keeps HTTP_ERROR.
            String code = getValueByName(e.getMessage(), "code");
            if (!TextUtils.isEmpty(code) && code.matches("-?\\d+")) {
                ex = new ApiException(e, Integer.parseInt(code));
            } else {
                ex = new ApiException(e, ERROR.HTTP_ERROR);
            }
            ex.setMessage(e.getMessage());
            return ex;
        } else {
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.setMessage(e.getMessage());
            return ex;
        }
    }

    /**
     * Takes the text after the first '?' (or the whole string when there is none), splits it on
     * '&', and returns the first piece containing name with "name=" removed. Null input or no
     * match gives an empty string.
     */
    private static String getValueByName(String url, String name) {
        String result = "";
        if (url == null) {
            return result;
        }
        int index = url.indexOf("?");
        String temp = url.substring(index + 1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    /**
     * 判断网络是否连接
     */
    private static boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) AppApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A non-null active network entry counts as connected.
        return cm.getActiveNetworkInfo() != null;
    }
}
