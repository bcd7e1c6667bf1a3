/*
 * Implements HttpHelper by delegating each call to ApiService. checkoutVersion and getServerTime
 * pass their strings straight through as arguments. Every other map-based call is turned into a
 * JSON body by parseToJson and sent together with a fixed relative path that names the server
 * operation. The constructor is package-private, so instances are built inside this package, as
 * HttpHelperImpl_Factory does with an injected ApiService.
 */
package com.ralranix.readerphone.core.http;

import com.google.gson.Gson;
import com.ralranix.readerphone.core.http.api.ApiService;
import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.domain.FeedbackRecordBean;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.core.http.domain.VersionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpHelperImpl implements HttpHelper {

    private ApiService apiService;

    HttpHelperImpl(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Observable<BaseResponse<VersionBean>> checkoutVersion(Map<String, String> map) {
        // Keys absent from the map reach ApiService as null arguments. A null map throws
        // NullPointerException here.
        String api_version = map.get("api_version");
        String type = map.get("type");
        String product_id = map.get("product_id");
        String serial_no = map.get("serial_no");
        return apiService.checkoutVersion(api_version,type,product_id,serial_no);
    }

    @Override
    public Observable<BaseResponse<VersionBean>> checkoutVersion(
            String apiVersion,
            String type,
            String product_id,
            String serial_no
    ) {
    return apiService.checkoutVersion(apiVersion,type,product_id,serial_no);
    }

    @Override
    public Observable<BaseResponse<Long>> getServerTime(String type, String productId) {
        // Unlike getServerCurrentTime, this sends no JSON body and no path string;
        // ApiService.requestTime takes the two values directly.
        return apiService.requestTime(type, productId);
    }

    @Override
    public Observable<BaseResponse<Long>> getServerCurrentTime(Map<String, String> map) {
        // Each call below pairs one path with the map turned into JSON. For example,
        // submitFeedback with {"content":"hi"} posts the body {"content":"hi"} for
        // "register/feedback-info/report".
        return apiService.requestCurrentTime("register/admin/getKey",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<String>> uploadMediaFile(List<MultipartBody.Part> parts) {
        return apiService.uploadMediaFile(parts);
    }

    @Override
    public Observable<BaseResponse<String>> getMessageCode(Map<String, String> map) {
        return apiService.getMessageCode("register/admin/sendCode",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<String>> accountRegister(Map<String, String> map) {
        return apiService.accountRegister("register/admin/register",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<UserBean>> accountLogin(Map<String, String> map) {
        return apiService.accountLogin("register/admin/login",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<String>> accountResetPwd(Map<String, String> map) {
        return apiService.accountResetPwd("register/admin/modify",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<String>> modifyUserInfo(Map<String, String> map) {
        return apiService.modifyUserInfo("register/admin/userInfo",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<String>> changePassword(Map<String, String> map) {
        return apiService.changePassword("register/admin/changePassword",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<String>> uploadAvatar(Map<String, String> map) {
        return apiService.uploadAvatar("register/admin/uploadFile",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<String>> submitFeedback(Map<String, String> map) {
        return apiService.submitFeedback("register/feedback-info/report",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<List<FeedbackRecordBean>>> queryFeedback(Map<String, String> map) {
        return apiService.queryFeedback("register/feedback-info/queryFeedbackInfo",parseToJson(map));
    }

    @Override
    public Observable<BaseResponse<UserBean>> queryUserInfo(Map<String, String> map) {
        return apiService.queryUserInfo("register/admin/queryUserInfo",parseToJson(map));
    }


    /**
     * Builds a new Gson on each call and serializes the map as a flat JSON object, so {"type":"1"}
     * becomes {"type":"1"}. The body is tagged application/json with UTF-8, and that charset is
     * also used to encode the text.
     */
    private RequestBody parseToJson(Map<String,String> params){
        Gson gson = new Gson();
        String json = gson.toJson(params);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }
}
