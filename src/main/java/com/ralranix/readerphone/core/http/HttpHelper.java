package com.ralranix.readerphone.core.http;

import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.domain.FeedbackRecordBean;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.core.http.domain.VersionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Network calls of the app; each returns an Observable of BaseResponse with the payload type as its
 * argument. Map arguments become the JSON request body in HttpHelperImpl. checkoutVersion(Map) is
 * the exception: it reads four named keys.
 */
public interface HttpHelper {

    /**
     * Reads only api_version, type, product_id and serial_no from the map; other keys are ignored.
     */
    Observable<BaseResponse<VersionBean>> checkoutVersion(Map<String,String> map);

    Observable<BaseResponse<VersionBean>> checkoutVersion(
            String apiVersion,
            String type,
            String product_id,
            String serial_no
    );

    /**
     * Sends type and productId as separate arguments, unlike getServerCurrentTime, which sends a map
     * as a JSON body.
     */
    Observable<BaseResponse<Long>> getServerTime(
            String type,
            String productId
    );

    Observable<BaseResponse<Long>> getServerCurrentTime(
            Map<String, String> map
    );

    Observable<BaseResponse<String>> uploadMediaFile(
            List<MultipartBody.Part> parts
    );

    Observable<BaseResponse<String>> getMessageCode(
            Map<String, String> map
    );

    Observable<BaseResponse<String>> accountRegister(
            Map<String, String> map
    );

    Observable<BaseResponse<UserBean>> accountLogin(
            Map<String, String> map
    );

    Observable<BaseResponse<String>> accountResetPwd(
            Map<String, String> map
    );

    Observable<BaseResponse<String>> modifyUserInfo(
            Map<String, String> map
    );

    Observable<BaseResponse<String>> changePassword(
            Map<String, String> map
    );

    Observable<BaseResponse<String>> uploadAvatar(
            Map<String, String> map
    );

    Observable<BaseResponse<String>> submitFeedback(
            Map<String, String> map
    );

    Observable<BaseResponse<List<FeedbackRecordBean>>> queryFeedback(
        Map<String, String> map
    );

    Observable<BaseResponse<UserBean>> queryUserInfo(
        Map<String, String> map
    );

}
