/*
 * Builds the signed parameter map for the SMS-code request. buildSignedParams collects the fixed
 * and caller-given fields in a TreeMap so they iterate in key order. computeSign joins them as
 * key=value pairs, putting an encoded timestamp in place of time, then appends a salt and passes
 * the string to EncryptUtils.encode. The result is added as keyVal.
 */
package com.ralranix.readerphone.util;

import android.util.Log;

import com.ralranix.commonlibrary.util.EncryptUtils;
import com.ralranix.encryptlibrary.EncryptLib;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 短信接口签名工具类
 */
public class SignUtils {

    public static Map<String, String> buildSignedParams(String type, String account, long time, String areaCode) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("platType", "1");
        params.put("type", type);
        params.put("areaCode", areaCode);
        params.put("mobile", account);
        // The sent map carries the plain time; only the signature input uses the encoded form.
        params.put("time", time + "");

        String keyVal = computeSign(params, time);
        params.put("keyVal", keyVal);

        // Copied into a HashMap after signing, so the returned map has no guaranteed key order.
        Map<String, String> signedParams = new HashMap<>(params);
        Log.i("EncryptUtils", "enMsgCodeParams: " + signedParams.toString());
        return signedParams;
    }

    private static String encryptTimestamp(long timestamp) {
        // time 需要处理一下
        long baseNumber = 100000000;
        // Splits the timestamp at 10^8. For 1700000000123, highPart is "17000" and the remainder 123
        // goes to EncryptLib.encryptLongNumber.
        String highPart = (int) (timestamp / baseNumber) + "";
        String encryptedLowPart = EncryptLib.encryptLongNumber(timestamp % baseNumber) + "";
        return highPart + encryptedLowPart;
    }

    // 按键名顺序拼接 key=value&，time 取加密值，去掉末尾的 & 后追加盐值再编码
    private static String computeSign(TreeMap<String, String> params, long time) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap yields keys alphabetically, giving a string such as
        // areaCode=86&mobile=123&platType=1&time=T&type=1.
        for (String key : params.keySet()) {
            String value = (key.equals("time")) ? encryptTimestamp(time) : params.get(key);
            sb.append(key).append("=").append(value).append("&");
        }
        // Drops the trailing & the loop leaves after the last pair. There are always five keys
        // here, so the builder is never empty.
        String substring = sb.toString().substring(sb.length() - 1, sb.length());
        if ("&".equals(substring)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return EncryptUtils.encode(sb.toString() + "YOUR_SIGN_SALT");
    }
}
