/*
 * Date helpers over SimpleDateFormat and Calendar in the default time zone, mostly built on the
 * yyyy-MM-dd pattern.
 */
package com.tv189.pearson.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({"SimpleDateFormat", "DefaultLocale"})
public class DateUtils {
    private static DateUtils instance;

    private DateUtils() {

    }

    // Lazily creates one shared instance on first call.
    public static DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }
    
    public static String formatDate(String dateFormat,int calendar) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, calendar);
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String strCurrentTime = sdf.format(c.getTime());
        return strCurrentTime;	
    }

    public static String formatToday(String dateFormat) {
        return formatDate(dateFormat, 0);
    }

    // Month gets +1 because Calendar months start at 0; values are not zero-padded. On a parse
    // failure the calendar keeps the current time, so today's date is returned.
    public static String formatChineseDate(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DATE);
        return String.valueOf(y) + "年" + String.valueOf(m) + "月" + String.valueOf(d) + "号";
    }
    
    public String formatCurrentTime(String dateFormat) {
        SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormat);
        String strCurrentTime = sdf2.format(new Date());
        return strCurrentTime;
    }

    // Returns local midnight of the yyyy-MM-dd date in epoch milliseconds, or 0 when parsing
    // fails.
    public long parseToMillis(String time) {
        SimpleDateFormat actualSdf = new SimpleDateFormat("yyyy-MM-dd");
        Date actualDate;
        try {
            actualDate = actualSdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        return actualDate.getTime();
    }

    public String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    // Both sides are reduced to local midnight, so any time today counts as not after. An
    // unparsable time yields 0, which compares as not after.
    public boolean isNotAfterToday(String time) {
        long targetTime = parseToMillis(time);
        long currentTime = parseToMillis(formatCurrentTime("yyyy-MM-dd"));
        return targetTime <= currentTime;
    }

    // Today is formatted and reparsed to drop the time of day. A target two days ahead gives
    // 172800000 ms, which is 2; a past date gives a negative count, and a parse failure returns
    // -1.
    public int daysUntil(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = format.format(new Date(System.currentTimeMillis()));
        Date currentDate;
        Date targetDate;

        long days = -1;
        try {
            currentDate = format.parse(currentTime);
            targetDate = format.parse(time);
            days = (targetDate.getTime() - currentDate.getTime()) / 24 / 60 / 60 / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) days;
    }


}
