package com.fendator.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Dates and times: parsing, formatting, weekdays and differences.
 */
public class MyDate {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The time in milliseconds of date read with pattern, or 0 when it cannot be read.
     */
    public static long getStringToDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String getDateToString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The same as {@link #getStringToDate}, for a time of day such as "08:30".
     */
    public static long getTimeStamp(String time, String pattern) {
        return getStringToDate(time, pattern);
    }

    /**
     * The weekday ("周一" ...) of a time in milliseconds.
     */
    public static String getWeek(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The weekday of a date written yyyy-MM-dd, or "" when it cannot be read.
     */
    public static String getWeek(String date) {
        long time = getStringToDate(date, "yyyy-MM-dd");
        return time == 0 ? "" : getWeek(time);
    }

    /**
     * A date written with unpadded parts ("2024-5-3", a trailing "-" allowed) as yyyy-MM-dd.
     */
    public static String getCurDate(String date) {
        String[] parts = date.split("-");
        if (parts.length < 3) return date;
        return String.format(Locale.CHINA, "%04d-%02d-%02d", Integer.parseInt(parts[0].trim()),
                Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
    }

    /**
     * Today and the 29 days after it, as yyyy-MM-dd (the span tickets are sold for).
     */
    public static List<String> get7date() {
        List<String> dates = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 30; i++) {
            dates.add(format.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /**
     * Whole days in a span of milliseconds.
     */
    public static int getDay(long time) {
        return (int) (time / (24L * 60 * 60 * 1000));
    }

    /**
     * The number of days in a month (1 to 12) of a year.
     */
    public static int MaxDayFromDay_OF_MONTH(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month - 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A date yyyy-MM-dd as a Unix time in seconds, written as text ("" when it cannot be read).
     */
    public static String dataOne(String date) {
        long time = getStringToDate(date, "yyyy-MM-dd");
        return time == 0 ? "" : String.valueOf(time / 1000);
    }

    /**
     * A Unix time in seconds, as text, written MM月dd日.
     */
    public static String times(String seconds) {
        return secondsTo(seconds, "MM月dd日");
    }

    /**
     * A time yyyy-MM-dd HH:mm:ss as a Unix time in seconds, written as text.
     */
    public static String cancel(String date) {
        long time = getStringToDate(date, FULL);
        return time == 0 ? "" : String.valueOf(time / 1000);
    }

    /**
     * A Unix time in seconds, as text, written HH:mm.
     */
    public static String cancels(String seconds) {
        return secondsTo(seconds, "HH:mm");
    }

    private static String secondsTo(String seconds, String pattern) {
        try {
            return getDateToString(Long.parseLong(seconds) * 1000L, pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * A time in milliseconds written yyyy-MM-dd HH:mm:ss.
     */
    public static String stampToDate(Long time) {
        return getDateToString(time, FULL);
    }

    /**
     * The same for a time in milliseconds given as text.
     */
    public static String stampToDate(String time) {
        return stampToDate(Long.valueOf(time));
    }

    public static String getCurrentTime() {
        return getDateToString(System.currentTimeMillis(), FULL);
    }

    /**
     * A time yyyy-MM-dd HH:mm:ss as a Date, or null when it cannot be read.
     */
    public static Date getDate(String date) {
        long time = getStringToDate(date, FULL);
        return time == 0 ? null : new Date(time);
    }

    /**
     * How long ago a time yyyy-MM-dd HH:mm:ss was: "刚刚", "N分钟前", "N小时前", "昨天", else its
     * date (MM-dd this year, yyyy-MM-dd before); withTime adds HH:mm to a date.
     */
    public static String getTimeshow(String date, boolean withTime) {
        long time = getStringToDate(date, FULL);
        if (time == 0) return date == null ? "" : date;
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff >= 0 && diff < 60 * 1000L) return "刚刚";
        if (diff >= 0 && diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean sameDay = today.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (diff >= 0 && sameDay) return diff / (60 * 60 * 1000L) + "小时前";
        String clock = withTime ? " " + getDateToString(time, "HH:mm") : "";
        int thisYear = today.get(Calendar.YEAR);
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (today.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && today.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天" + clock;
        }
        if (thisYear == then.get(Calendar.YEAR)) return getDateToString(time, "MM-dd") + clock;
        return getDateToString(time, "yyyy-MM-dd") + clock;
    }
}
