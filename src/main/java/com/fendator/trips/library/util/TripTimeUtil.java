package com.fendator.trips.library.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date and duration texts of the trip screens.
 */
public class TripTimeUtil {

    /**
     * Calendar days from date1 to date2 (negative when date2 is earlier), whatever the times of day.
     */
    public static int differentDays(Date date1, Date date2) {
        return (int) ((startOfDay(date2) - startOfDay(date1) + 12 * 60 * 60 * 1000L) / (24 * 60 * 60 * 1000L));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * The time between two millisecond timestamps, in either order: "2小时5分", or "1天2小时5分"
     * from a day on.
     */
    public static String getDistanceTime(long time1, long time2) {
        long diff = Math.abs(time1 - time2);
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = diff / (60 * 60 * 1000) - day * 24;
        long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;
        if (day > 0) {
            return day + "天" + hour + "小时" + min + "分";
        }
        return hour + "小时" + min + "分";
    }

    /**
     * Days, hours and minutes of a span: "1时1分", or "1天1时1分" from a day on; seconds are dropped.
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        return days == 0 ? hours + "时" + minutes + "分" : days + "天" + hours + "时" + minutes + "分";
    }

    /**
     * The first day of the previous month, yyyyMMdd: the trips list asks for the trips from then on.
     */
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }
}
