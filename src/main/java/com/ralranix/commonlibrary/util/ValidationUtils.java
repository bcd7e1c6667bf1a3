/*
 * Checks mobile numbers against one precompiled pattern, so null fails, and so does any extra
 * character, such as a space or a +86 prefix.
 */
package com.ralranix.commonlibrary.util;

import java.util.regex.Pattern;

/**
 * 校验工具类
 */
public class ValidationUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A mainland China mobile number: 11 digits, starting with 13-19.
     */
    public static boolean isMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
