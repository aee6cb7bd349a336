// Stand-in for the day value of the fourmob date-picker fork the app was built with (not served by
// any registry; the served original keeps it nested in SimpleMonthAdapter): one calendar day.
package com.fourmob.datetimepicker.date;

import java.util.Calendar;

public class CalendarDay {
    int year;
    int month;
    int day;

    public CalendarDay() {
        this(System.currentTimeMillis());
    }

    public CalendarDay(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /** Start of this day in local time, in milliseconds. */
    long getTimeInMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }
}
