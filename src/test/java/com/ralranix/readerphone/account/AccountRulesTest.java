/*
 * Checks how a parsed server envelope becomes either a value or an ApiException through
 * RxUtils.handleResult. Also checks how ExceptionEngine turns a bare RuntimeException into an
 * ApiException code and message. The error helper feeds one JSON envelope through the same Gson
 * type and Rx chain the success case uses, and returns the first error recorded.
 */
package com.ralranix.readerphone.account;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.exception.ApiException;
import com.ralranix.readerphone.core.http.exception.ERROR;
import com.ralranix.readerphone.core.http.exception.ExceptionEngine;
import com.ralranix.readerphone.core.http.support.RxUtils;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the account jobs rest on: the envelope's success rule and the mapping of server errors. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Throws IndexOutOfBoundsException if the envelope passed through without an error, and
     * ClassCastException if the error is not an ApiException, so either case fails the calling
     * test.
     */
    private static ApiException error(String envelope) {
        BaseResponse<String> response = new Gson().fromJson(envelope, new TypeToken<BaseResponse<String>>() {}.getType());
        return (ApiException) Observable.just(response).compose(RxUtils.<String>handleResult()).test().errors().get(0);
    }

    @Test
    public void successNeedsCode10000AndData() {
        BaseResponse<String> ok = new Gson().fromJson("{\"code\":10000,\"msg\":\"ok\",\"data\":\"done\"}",
                new TypeToken<BaseResponse<String>>() {}.getType());
        Observable.just(ok).compose(RxUtils.<String>handleResult()).test().assertValue("done");
        // Code 10000 with null data still fails and carries the envelope's msg as the message; any
        // other code, here 10007, fails even when data is present.
        assertEquals("empty", error("{\"code\":\"10000\",\"msg\":\"empty\",\"data\":null}").getMessage());
        assertEquals("Wrong password", error("{\"code\":\"10007\",\"msg\":\"Wrong password\",\"data\":\"x\"}").getMessage());
    }

    @Test
    public void serverMessageIsShownAndItsCodeIsRead() {
        ApiException plain = ExceptionEngine.handleException(new RuntimeException("Wrong password"));
        assertEquals(ERROR.HTTP_ERROR, plain.getCode());
        assertEquals("Wrong password", plain.getMessage());
        // Only a ?code= suffix is read as a number, 10 here; a message that merely contains the
        // word code, as below, keeps HTTP_ERROR and its full text.
        assertEquals(10, ExceptionEngine.handleException(new RuntimeException("Please log in again?code=10")).getCode());
        ApiException wordy = ExceptionEngine.handleException(new RuntimeException("Wrong verification code"));
        assertEquals(ERROR.HTTP_ERROR, wordy.getCode());
        assertEquals("Wrong verification code", wordy.getMessage());
    }
}
