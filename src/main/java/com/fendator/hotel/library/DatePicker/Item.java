package com.fendator.hotel.library.DatePicker;

import java.util.Calendar;

/**
 * One month of the date picker and the part of the stay that falls in it: type 0 the whole stay
 * is in this month (start..end), 1 the check-in month (start..month end), 2 the check-out month
 * (1..end), 3 a whole month in between, -1 none.
 */
public class Item {
    private int year;
    private int month;
    private int pos1st;
    private int totalDay;
    private Calendar calendar;
    private int type = -1;
    private int start;
    private int end;

    public Item() {
    }

    public Item(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * 1 to 12.
     */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getPos1st() {
        return pos1st;
    }

    public void setPos1st(int pos1st) {
        this.pos1st = pos1st;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
