/*
 * Tests whether a string is exactly 11 digits, starting with 1 and then a digit from 3 to 8;
 * matches() requires the whole string to fit.
 */
package com.tv189.education.user.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    public static boolean isMobileNumber(String arg) {
        // 校验手机号格式
        
        String mobileRegex = "^1[345678]\\d{9}$";
        Pattern pattern = Pattern.compile(mobileRegex);
        Matcher matcher = pattern.matcher(arg);
        return matcher.matches();
    }
}
