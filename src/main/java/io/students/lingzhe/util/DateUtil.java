package io.students.lingzhe.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times from the server are unix seconds. */
public class DateUtil {
    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Seconds to whole minutes. */
    public static int getMin(int seconds) {
        return seconds / 60;
    }

    /** Day key that sorts as text: yyyy-MM-dd. */
    public static String getYear(long time) {
        return format(time, "yyyy-MM-dd");
    }

    /** Days from now until time, rounded up; negative once it has passed. */
    public static String day(int time) {
        long diff = time * 1000L - System.currentTimeMillis();
        return String.valueOf((long) Math.ceil(diff / 86400000.0));
    }

    public static String changeYue(String time) {
        return format(Long.parseLong(time), "yyyy年MM月dd日");
    }

    public static String getStringTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getStringTimes(String time) {
        return format(Long.parseLong(time), "yyyy-MM-dd");
    }

    public static String getStringTimess(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }
}
