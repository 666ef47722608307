/*
 * Formats the current time, through one lazily created shared instance.
 */
package com.tv189.education.user.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    private static DateUtils instance;

    private DateUtils() {
    }

    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * 按指定格式格式化当前时间，如 "yyyyMMdd"
     */
    public String format(String pattern) {
        // A new formatter on each call, with the default locale and time zone; "yyyyMMdd" gives
        // eight digits.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
