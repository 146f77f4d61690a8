package com.zenvidex.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyy-MM-dd HH:mm:ss", local time) and as the screens show them.
 */
public class DateUtil {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Milliseconds of a server date, or 0 when it does not parse.
     */
    public static long parseDateToMillis(String date) {
        return parse(date, SERVER_PATTERN);
    }

    /**
     * "2020-03-05 10:00:00" (or only its date) becomes "2020.03.05"; text that does not parse is
     * returned as it is.
     */
    public static String formatDotDate(String date) {
        long millis = parse(date, "yyyy-MM-dd");
        return millis == 0 ? date : formatDate(millis, "yyyy.MM.dd");
    }

    /**
     * "03月05日": the day a sale ends.
     */
    public static String formatMonthDay(long millis) {
        return formatDate(millis, "MM月dd日");
    }

    /**
     * "03-05 10:30": the time above a chat message.
     */
    public static String formatMonthDayTime(long millis) {
        return formatDate(millis, "MM-dd HH:mm");
    }

    /**
     * How long ago a server date was: "刚刚" under a minute, then minutes, hours and up to 30
     * days; older ones show their date, and text that does not parse is returned as it is.
     */
    public static String formatRelativeTime(String date) {
        long millis = parseDateToMillis(date);
        if (millis == 0) {
            return date;
        }
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 30 * DAY) {
            return ago / DAY + "天前";
        }
        return formatDate(millis, "yyyy-MM-dd");
    }

    /**
     * Whether two chat messages lie less than half an hour apart, so the later one shows no time.
     */
    public static boolean isWithinHalfHour(long millis, long otherMillis) {
        return Math.abs(millis - otherMillis) < 30 * MINUTE;
    }

    /**
     * A countdown of millis split up: [millis, days, hours, minutes, seconds], the parts after
     * the days being what is left within the day, hour and minute.
     */
    public static List<Long> splitDuration(long millis) {
        return Arrays.asList(millis, millis / DAY, millis % DAY / HOUR, millis % HOUR / MINUTE, millis % MINUTE / 1000);
    }

    private static long parse(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
