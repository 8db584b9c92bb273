package io.students.lingzhe.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times from the server are unix seconds (numbers or digit strings). */
public class DateUtil {
    private static String format(String seconds, String pattern) {
        // Seconds times 1000 as long. Non-digit input throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }

    /** Seconds to whole minutes. */
    public static int getMin(int seconds) {
        // Truncates, e.g. 119 gives 1.
        return seconds / 60;
    }

    /** Day key that sorts as text: yyyy-MM-dd. */
    public static String getYear(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** Days from now until time, rounded up; negative once it has passed. */
    public static String day(int time) {
        // 1000L widens before multiplying, so int seconds cannot overflow.
        long diff = time * 1000L - System.currentTimeMillis();
        // For example, 1.2 days left gives "2", and 1.5 days past gives "-1".
        return String.valueOf((long) Math.ceil(diff / 86400000.0));
    }

    public static String changeYue(String time) {
        return format(time, "yyyy年MM月dd日");
    }

    public static String getStringTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    public static String getStringTimes(String time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String getStringTimess(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }
}
