/*
 * Helpers for timestamps, durations and date strings using SimpleDateFormat in the default time
 * zone.
 */
package com.tv189.pearson.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    //得到当前的时间戳
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }

    //利用秒数得到对应的HH:mm:ss
    public static String formatDuration(int milis) {
        // The input is a count of seconds: 3725 gives 1 hour and 125 seconds left, that is 2
        // minutes and 5 seconds, so the result is "01:02:05".
        int hours = milis / (60 * 60);
        int leftSecs = milis % (60 * 60);
        int mins = leftSecs / 60;
        int secs = leftSecs % 60;
        return padTwoDigits(hours) + ":" + padTwoDigits(mins) + ":" + padTwoDigits(secs);
    }

    //返回yyyy年MM月dd日 HH:mm的字符串
    public static String formatChineseDateTime(String dateTime) {
        // Works on fixed offsets, so it expects at least 16 characters laid out as yyyy-MM-dd
        // HH:mm.
        return dateTime.substring(0, 4) + "年" + dateTime.substring(5, 7) + "月" + dateTime.substring(8, 10) + "日\t" +
                dateTime.substring(11, 16);
    }

    //返回Date对象
    public static Date parseDate(String time, String format) {
        // Returns null for null or empty input and when parsing fails.
        Date result = null;
        if (TextUtils.isEmpty(time)) {
            return result;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        try {
            result = dateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    private static String padTwoDigits(int value) {
        // Values from 1 to 9 get a leading zero; 10 and above, and negatives, are returned
        // unchanged.
        if (value == 0)
            return "00";
        if (value > 0 && value < 10) {
            return "0" + value;
        } else {
            return value + "";
        }
    }


    public static String formatRelativeTime(String time) {
        Date target = parseDate(time, "yyyy-MM-dd HH:mm:ss");
        if (target == null) {
            return null;
        }

        long msgLong = target.getTime();
        long sys = System.currentTimeMillis() - msgLong;
        // Anything within the last minute, and any future time, shows the text for "just now".
        if (sys <= 60 * 1000) {
            return "刚刚";
        }
        // Each step divides by whole units: 90 minutes ago is 5400000 ms, which is 90 minutes.
        // That is over 60, so it becomes 1 hour and gives "1小时前".
        sys = (sys / 1000 / 60);
        if (sys <= 60) {
            return sys + "分钟前";
        }

        sys = sys / 60;

        if (sys <= 24) {
            return sys + "小时前";
        }
        sys = sys / 24;

        if (sys <= 7) {
            return sys + "天前";
        }

        // Past seven days, only the date part before the first space is returned.
        if (sys > 7) {
            return time.split(" ")[0];
        }
        return time.split(" ")[0];
    }
}
