/*
 * Formats the current date shifted by a number of days with a caller-given SimpleDateFormat
 * pattern.
 */
package com.tv189.pearson.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateFormatUtils
{
    private static final String TAG = "af";

    public static String formatToday(String pattern) {
        return formatDate(pattern, 0);
    }

    public static String formatDate(String pattern, int plus) {
        Calendar c = Calendar.getInstance();
        // Field 5 is Calendar.DATE; a negative plus moves back in time.
        c.add(5, plus);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }
}
