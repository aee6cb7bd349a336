/*
 * Turns a solar date into one short Chinese calendar label. getLunarString converts noon of the
 * given day to a lunar date with Android's ICU ChineseCalendar. It then tries, in order, a lunar
 * festival, New Year's Eve (除夕) and a solar festival. Failing all three, it returns the lunar
 * month and day, spelled by dayText from the three tables.
 */
package com.fendator.trips.library.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The Chinese (lunar) calendar text of a day for the trip screens' date line: the festival of that
 * day when there is one (lunar festivals first), else the lunar month and day, e.g. "腊月初八".
 */
public class LunarCalendar {
    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** month is 1..12 */
    public static String getLunarString(int year, int month, int day) {
        // Noon keeps the instant away from midnight, so the conversion does not slip to a
        // neighbouring day.
        GregorianCalendar solar = new GregorianCalendar(year, month - 1, day, 12, 0);
        ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
        // ICU months are 0-based, so the first lunar month becomes 1 to match lunarFestival and
        // MONTHS.
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;

        // Days in a leap month get no lunar festival, so the fifth day of a leap fifth month is
        // not 端午节.
        String festival = leap ? null : lunarFestival(lunarMonth, lunarDay);
        if (festival == null) {
            GregorianCalendar next = new GregorianCalendar(year, month - 1, day, 12, 0);
            next.add(Calendar.DAY_OF_MONTH, 1);
            ChineseCalendar nextLunar = new ChineseCalendar(next.getTime());
            // 除夕 is found by looking at the next day, because it is whichever day precedes the
            // first day of a non-leap first month, whether that is the 29th or the 30th of the
            // twelfth month.
            if (nextLunar.get(ChineseCalendar.MONTH) == 0 && nextLunar.get(ChineseCalendar.DAY_OF_MONTH) == 1
                    && nextLunar.get(ChineseCalendar.IS_LEAP_MONTH) == 0) {
                festival = "除夕";
            }
        }
        if (festival == null) {
            festival = solarFestival(month, day);
        }
        if (festival != null) {
            return festival;
        }
        // A leap month gets the 闰 prefix: a leap fourth month's day 15 gives 闰四月十五.
        return (leap ? "闰" : "") + MONTHS[lunarMonth - 1] + dayText(lunarDay);
    }

    private static String dayText(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // day / 10 picks the tens word and day % 10 the unit, so 8 gives 初八, 15 gives 十五 and 23
        // gives 廿三. Days 10 and 20 need the cases above, because the tables would give 十十 and 廿十.
        return TENS[day / 10] + DIGITS[day % 10];
    }

    private static String lunarFestival(int month, int day) {
        if (month == 1 && day == 1) return "春节";
        if (month == 1 && day == 15) return "元宵节";
        if (month == 5 && day == 5) return "端午节";
        if (month == 7 && day == 7) return "七夕";
        if (month == 8 && day == 15) return "中秋节";
        if (month == 9 && day == 9) return "重阳节";
        if (month == 12 && day == 8) return "腊八节";
        return null;
    }

    private static String solarFestival(int month, int day) {
        if (month == 1 && day == 1) return "元旦";
        if (month == 5 && day == 1) return "劳动节";
        if (month == 10 && day == 1) return "国庆节";
        return null;
    }
}
