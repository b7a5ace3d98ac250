/*
 * Formats dates and times as strings: today's date, a timestamp's time of day, and a millisecond
 * duration as hours:minutes:seconds.
 */
package cn.priratra.gms.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * 获取当前日期
     */
    public static String getCurrentDayTime() {
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String long2DateString(long time) {
        Date date = new Date(time);
        // The time of day is taken in the device's default time zone.
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(date);
    }

    public static String long2TimeString(long time) {
        if (time < 0) {
            // Negative durations display as 00:00:00.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", 0, 0, 0);
        }
        long s = time / 1000;
        long m = time / 1000 / 60;
        long h = time / 1000 / 60 / 60;

        long second = s % 60;
        long min = m % 60;
        // Hours wrap at 24, so 90,000,000 ms (25 h) gives 25 % 24 = 1 and shows as 01:00:00.
        long hour = h % 24;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, second);
    }

}
