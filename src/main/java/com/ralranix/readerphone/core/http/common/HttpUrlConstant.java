/*
 * Holds the base URLs, relative endpoint paths and request parameter names shared by the HTTP
 * layer. ApiService reads the paths and parameter names at compile time through its annotations.
 * The two main base URLs come from system properties with built-in defaults, and the web page URLs
 * are derived from one of them. All values are fixed once the class is initialised.
 */
package com.ralranix.readerphone.core.http.common;

public class HttpUrlConstant {

    /**
     * Further base URLs kept beside the configurable ones; they are not tied to any system
     * property.
     */
    public static final String BASE_URL_LOCAl2 = "https://192.168.30.252:8881/";
    public static final String BASE_URL_LOCAl= "https://192.168.30.26:8080/";
    /**
     * 网页地址，可由系统属性 readerphone.web.base.url 设置
     */
    public static final String WEB_BASE_URL = System.getProperty("readerphone.web.base.url", "https://api.reader.example:9081/");
    /**
     * 接口地址，可由系统属性 readerphone.api.base.url 设置
     */
    public static final String BASE_URL = System.getProperty("readerphone.api.base.url", "https://api.reader.example:9080/");

    /**
     * Each page URL is joined from WEB_BASE_URL at class initialisation. The property must
     * therefore be set before this class first loads, and it must end with a slash, because
     * without one "dist/" would be glued onto the last segment.
     */
    public static final String USER_AGREEMENT_URL = WEB_BASE_URL + "dist/registration.html";
    public static final String PRIVACY_URL = WEB_BASE_URL + "dist/privacy.html";
    public static final String FAQ_URL = WEB_BASE_URL + "dist/problem.html";
    public static final String INSTRUCTION_URL = WEB_BASE_URL + "dist/specification.html";

    /**
     * json 数据格式
     */
    public static final boolean IS_JSON_FORMAT = true;

    /**
     * 获取验证码
     */
    public final static String ACCOUNT_MESSAGE_CODE_URL = "register/admin/sendCode";

    /**
     * 用户登录
     */
    public final static String ACCOUNT_LOGIN_URL = "register/admin/login";

    /**
     * 用户注册
     */
    public final static String ACCOUNT_REGISTER_URL = "register/admin/register";

    /**
     * 修改或暨密码
     */
    public final static String ACCOUNT_PASSWORD_RESET_URL = "register/admin/modify";

    // 获取加密秘钥
    public static final String GET_SERVER_CURRENT_URL = "register/admin/getKey";

    //获取用户信息
    public static final String ACCOUNT_QUERY_USER_INFO_URL = "register/admin/queryUserInfo";

    // 更新用户信息
    public static final String ACCOUNT_MODIFY_USER_INFO_URL = "register/admin/userInfo";

    // 上传头像
    public static final String ACCOUNT_UPLOAD_AVATAR_URL = "register/admin/uploadFile";

    // 修改密码
    public static final String ACCOUNT_CHANGE_PWD_URL = "register/admin/changePassword";

    // 提交反馈信息
    public static final String FEEDBACK_SUBMIT_INFO_URL = "register/feedback-info/report";

    // 查询反馈信息
    public static final String FEEDBACK_QUERY_INFO_URL = "register/feedback-info/queryFeedbackInfo";

    /**
     * 检测新版本
     */
    public final static String VERSION_CHECKOUT_URL = "products/latest";

    /**
     * 下载文件
     */
    public final static String GET_DOWNLOAD_URL = "products/download";

    /**
     * 获取服务器当前时间
     */
    public final static String GET_CURRENT_URL = "products/currentTime";

    public final static String APP_PLATFORM = "type";
    public final static String APP_PRODUCT_ID = "product_id";
    public final static String APP_USER_ID = "user_id";
    public final static String APP_VERSION = "api_version";
    public final static String SERIAL_NO = "serial_no";
    public final static String UPLOAD_FILE = "upload_files";
    public static final String DOWNLOAD_FILE_URL = "products/mobile/latest/android.apk";

    /***
     * 文件上传地址
     */
    public static final String UPLOAD_FILE_URL = "products/uploadFile";

}
