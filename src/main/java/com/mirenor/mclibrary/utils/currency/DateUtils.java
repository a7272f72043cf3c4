package com.mirenor.mclibrary.utils.currency;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates travel as "year-month-day" strings; month and day may or may not be zero-padded.
 */
public class DateUtils {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1; Sunday is 1, so index 0 is 周日.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Today as "yyyy-MM-dd", e.g. "2024-05-06".
     */
    public static String getTodayDate() {
        // Always zero-padded, so it equals only padded dates: "2024-5-6" never matches.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * "2024-05-06" gives "2024年05月06日".
     */
    public static String dateToYearsMonthDay(String date) {
        String[] parts = splitYearMonthDay(date);
        // Fewer than three "-" parts throws ArrayIndexOutOfBoundsException; a null date throws
        // NullPointerException.
        return parts[0] + "年" + parts[1] + "月" + parts[2] + "日";
    }

    /**
     * Weekday of a "yyyy-MM-dd" date, e.g. "周一"; "" when the date cannot be read.
     */
    public static String getWeekOfDate(String date) {
        Calendar calendar = toCalendar(date);
        return calendar == null ? "" : WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getStringMorningAfternoon() {
        return getStringMorningAfternoon(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Part of the day for an hour 0-23: 凌晨 0-5, 上午 6-10, 中午 11-12, 下午 13-17, 晚上 18-23.
     */
    public static String getStringMorningAfternoon(int hour) {
        // Hours outside 0-23 still give a value: negative gives 凌晨, above 23 gives 晚上.
        if (hour < 6) return "凌晨";
        if (hour < 11) return "上午";
        if (hour < 13) return "中午";
        if (hour < 18) return "下午";
        return "晚上";
    }

    /**
     * "2024-5-6" gives {"2024", "5", "6"}.
     */
    public static String[] splitYearMonthDay(String date) {
        return date.split("-");
    }

    /**
     * The day before a "y-M-d" date, as "y-M-d" without zero padding: "2024-5-1" gives "2024-4-30".
     */
    public static String getSpecifiedDayBefore(String date) {
        return addDays(date, -1);
    }

    public static String getSpecifiedDayAfter(String date) {
        return addDays(date, 1);
    }

    private static String addDays(String date, int days) {
        Calendar calendar = toCalendar(date);
        if (calendar == null) {
            // Unlike getWeekOfDate, which returns "" for an unreadable date, this throws.
            throw new IllegalArgumentException("Bad date: " + date);
        }
        calendar.add(Calendar.DAY_OF_MONTH, days);
        // Output is never padded: "2024-12-31" plus one day gives "2025-1-1".
        return new SimpleDateFormat("yyyy-M-d", Locale.CHINA).format(calendar.getTime());
    }

    private static Calendar toCalendar(String date) {
        // "yyyy-M-d" reads padded and unpadded dates alike. Text after a valid date is ignored.
        // The default lenient parse rolls "2024-13-1" over to 2025-1-1. Null, empty or unreadable
        // input gives null.
        Date parsed = TextUtils.isEmpty(date) ? null : new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date, new ParsePosition(0));
        if (parsed == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return calendar;
    }
}
