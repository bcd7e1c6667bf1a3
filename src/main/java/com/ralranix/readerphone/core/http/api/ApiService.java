/*
 * Declares the Retrofit endpoints for account, version, upload, server time and feedback requests.
 * Each method returns an RxJava Observable of BaseResponse wrapping the payload, which a
 * transformer such as RxUtils.handleResult can unwrap. Most operations come in two overloads. One
 * is form-encoded and posts a field map to a fixed relative path from HttpUrlConstant. The other
 * posts a prebuilt RequestBody to a URL that the caller passes in. The fixed paths have no leading
 * slash, so Retrofit appends them to the path of the base URL.
 */
package com.ralranix.readerphone.core.http.api;

import com.ralranix.readerphone.core.http.common.HttpUrlConstant;
import com.ralranix.readerphone.core.http.domain.BaseResponse;
import com.ralranix.readerphone.core.http.domain.FeedbackRecordBean;
import com.ralranix.readerphone.core.http.domain.UserBean;
import com.ralranix.readerphone.core.http.domain.VersionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Java tells the overloads apart by parameter types alone, so each pair keeps the same name while
 * carrying different Retrofit annotations.
 */
public interface ApiService {
    /**
     * 获取验证码
     */
    @POST(HttpUrlConstant.ACCOUNT_MESSAGE_CODE_URL)
    @FormUrlEncoded
    Observable<BaseResponse<String>> getMessageCode(@FieldMap Map<String, String> map);
	@POST
	Observable<BaseResponse<String>> getMessageCode(@Url String url, @Body RequestBody body);

    /**
     * 用户登录
     */
    @POST(HttpUrlConstant.ACCOUNT_LOGIN_URL)
    @FormUrlEncoded
    Observable<BaseResponse<UserBean>> accountLogin(@FieldMap Map<String, String> map);
	@POST
	Observable<BaseResponse<UserBean>> accountLogin(@Url String url, @Body RequestBody body);

    /**
     * 用户注册
     */
    @POST(HttpUrlConstant.ACCOUNT_REGISTER_URL)
    @FormUrlEncoded
    Observable<BaseResponse<String>> accountRegister(@FieldMap Map<String, String> map);
	@POST
	Observable<BaseResponse<String>> accountRegister(@Url String url, @Body RequestBody body);
    /**
     * 忘记密码
     */
    @POST(HttpUrlConstant.ACCOUNT_PASSWORD_RESET_URL)
    @FormUrlEncoded
    Observable<BaseResponse<String>> accountResetPwd(@FieldMap Map<String, String> map);
	@POST
	Observable<BaseResponse<String>> accountResetPwd(@Url String url, @Body RequestBody body);

    /**
     * 检测新版本
     */
    @GET(HttpUrlConstant.VERSION_CHECKOUT_URL)
    Observable<BaseResponse<VersionBean>> checkoutVersion(@Query(HttpUrlConstant.APP_VERSION) String version,
                                                 @Query(HttpUrlConstant.APP_PLATFORM) String os,
                                                 @Query(HttpUrlConstant.APP_PRODUCT_ID) String identity,
                                                 @Query(HttpUrlConstant.SERIAL_NO) String serialNo);

    /**
     * 检测新版本
     */
    @POST(HttpUrlConstant.VERSION_CHECKOUT_URL)
    @FormUrlEncoded
    Observable<BaseResponse<VersionBean>> checkoutVersion(@FieldMap Map<String, String> map);

    /**
     * 上传文件
     */
    @Multipart
    @POST(HttpUrlConstant.UPLOAD_FILE_URL)
    Observable<BaseResponse<String>> uploadMediaFile(@Part List<MultipartBody.Part> files);

    /**
     * 获取服务器当前时间
     */
    @GET(HttpUrlConstant.GET_CURRENT_URL)
    Observable<BaseResponse<Long>> requestTime(@Query(HttpUrlConstant.APP_PLATFORM) String os,
                                      @Query(HttpUrlConstant.APP_PRODUCT_ID) String identity);
	/**
	 * Fetches server time through a caller-built body; the GET form with query parameters is
	 * requestTime, under a different name.
	 */
	@POST
	Observable<BaseResponse<Long>> requestCurrentTime(@Url String url, @Body RequestBody body);

	@POST
	Observable<BaseResponse<String>> changePassword(@Url String url, @Body RequestBody body);

	@POST
	Observable<BaseResponse<UserBean>> queryUserInfo(@Url String url, @Body RequestBody body);

	@POST
	Observable<BaseResponse<String>> modifyUserInfo(@Url String url, @Body RequestBody body);

	@POST
	Observable<BaseResponse<String>> uploadAvatar(@Url String url, @Body RequestBody body);

	@POST
	Observable<BaseResponse<String>> submitFeedback(@Url String url, @Body RequestBody body);

	/**
	 * Returns a list of feedback records in the same response shape as the form-encoded overload
	 * below, which posts to FEEDBACK_QUERY_INFO_URL.
	 */
	@POST
	Observable<BaseResponse<List<FeedbackRecordBean>>> queryFeedback(@Url String url, @Body RequestBody body);

	@FormUrlEncoded
	@POST(HttpUrlConstant.FEEDBACK_QUERY_INFO_URL)
	Observable<BaseResponse<List<FeedbackRecordBean>>> queryFeedback(@FieldMap Map<String, String> map);
}
