/*
 * Draws a week header over a ListView of months and handles day taps as a two-step choice. Each
 * month Item carries a type, start and end that mark its part of the stay. Type -1 is none, 0 the
 * whole mark in this month, 1 the check-in month, 2 the check-out month and 3 a month in between.
 * dayClicked rewrites those fields on the caller's items, resets the shared index, copies the
 * bounding months into DialogDatePicker and tells the listener. getView reads the fields back to
 * colour days and label check-in and check-out.
 */
package com.fendator.hotel.library.DatePicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.hotel.library.dialog.DialogDatePicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A scrolling list of month calendars for picking a stay: the first tap picks the check-in day,
 * the second (a later day) the check-out day. Days before today cannot be picked. The stay is
 * written into the month items and into DialogDatePicker's startItem/endItem.
 */
public class DatePickerView extends LinearLayout {
    /**
     * 0 while the next tap picks the check-in day, 1 while it picks the check-out day.
     */
    public static int index = 0;
    public ListView datePickListView;
    /**
     * setItems keeps the caller's list itself, not a copy, so the marks dayClicked writes show up
     * in that list too.
     */
    private ArrayList<Item> items = new ArrayList<>();
    private StartEndDayClickListener listener;
    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * The month and day of the pending check-in tap, needed to judge and mark the check-out tap.
     */
    private Item startMonth;
    private int startDay;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        for (String name : names) {
            // Seven cells of width 0 and weight 1 split the row evenly, starting with Sunday to
            // match the offset in getView.
            week.addView(cell(context, name), new LayoutParams(0, dp(32), 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        datePickListView = new ListView(context);
        datePickListView.setDivider(null);
        datePickListView.setAdapter(adapter);
        addView(datePickListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
        adapter.notifyDataSetChanged();
    }

    public void setStartEndDaySelectListener(StartEndDayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
        post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private int dp(int v) {
        // Truncates: at density 2.625, dp(44) is 115.5 and becomes 115 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private static long dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // clear wipes the time fields, so equal dates give equal millis and comparisons work per
        // day; month is 1-based here and shifted for Calendar.
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    private static int maxDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A fresh Item with the same fields, so later marking of the list does not change
     * DialogDatePicker's copies.
     */
    private static Item copy(Item item) {
        Item c = new Item(item.getYear(), item.getMonth());
        c.setPos1st(item.getPos1st());
        c.setTotalDay(item.getTotalDay());
        c.setCalendar(item.getCalendar());
        c.setType(item.getType());
        c.setStart(item.getStart());
        c.setEnd(item.getEnd());
        return c;
    }

    private void dayClicked(Item item, int day) {
        // Only a tap strictly after the pending check-in ends a stay; a tap on or before it starts
        // over as a new check-in.
        if (index == 1 && startMonth != null
                && dayOf(item.getYear(), item.getMonth(), day) > dayOf(startMonth.getYear(), startMonth.getMonth(), startDay)) {
            // Months are compared by the millis of their first day. For example, check-in 30
            // January and check-out 2 March make January type 1 from 30 to 31, February type 3
            // over all its days, and March type 2 from 1 to 2.
            long endKey = dayOf(item.getYear(), item.getMonth(), 1);
            long startKey = dayOf(startMonth.getYear(), startMonth.getMonth(), 1);
            Item first = null;
            Item last = null;
            for (Item it : items) {
                long key = dayOf(it.getYear(), it.getMonth(), 1);
                // Both taps in one month give type 0, from the check-in day to the check-out day.
                if (key == startKey && key == endKey) {
                    it.setType(0);
                    it.setStart(startDay);
                    it.setEnd(day);
                    first = it;
                    last = it;
                } else if (key == startKey) {
                    it.setType(1);
                    it.setStart(startDay);
                    it.setEnd(maxDay(it.getYear(), it.getMonth()));
                    first = it;
                } else if (key == endKey) {
                    it.setType(2);
                    it.setStart(1);
                    it.setEnd(day);
                    last = it;
                } else if (key > startKey && key < endKey) {
                    it.setType(3);
                    it.setStart(1);
                    it.setEnd(maxDay(it.getYear(), it.getMonth()));
                }
            }
            // Back to 0, so the next tap begins a new stay.
            index = 0;
            DialogDatePicker.startItem = copy(first);
            DialogDatePicker.endItem = copy(last);
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.endDayClicked(DialogDatePicker.startItem, startDay, DialogDatePicker.endItem, day);
            }
        } else {
            // Every month is reset first, which clears any earlier stay before the new check-in is
            // marked.
            for (Item it : items) {
                it.setType(-1);
                it.setStart(0);
                it.setEnd(0);
            }
            item.setType(0);
            item.setStart(day);
            item.setEnd(day);
            startMonth = item;
            startDay = day;
            index = 1;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.startDayClicked(item, day);
            }
        }
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh month view on every call rather than reusing convertView.
            Context context = parent.getContext();
            LinearLayout month = new LinearLayout(context);
            month.setOrientation(VERTICAL);
            final Item item = getItem(position);
            TextView title = cell(context, item.getYear() + "年" + item.getMonth() + "月");
            month.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dp(36)));
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(item.getYear(), item.getMonth() - 1, 1);
            // DAY_OF_WEEK is 1 for Sunday, so the offset counts the blank cells before day 1: a
            // month starting on Wednesday gets 3.
            int offset = c.get(Calendar.DAY_OF_WEEK) - 1;
            int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar now = Calendar.getInstance();
            // Today at midnight, so today itself stays selectable and only earlier days are
            // greyed.
            long today = dayOf(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
            LinearLayout row = null;
            for (int i = 0; i < offset + max; i++) {
                if (i % 7 == 0) {
                    row = new LinearLayout(context);
                    row.setWeightSum(7);
                    month.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
                }
                if (i < offset) {
                    row.addView(cell(context, ""), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                    continue;
                }
                final int day = i - offset + 1;
                TextView tv = cell(context, String.valueOf(day));
                boolean inStay = item.getType() >= 0 && day >= item.getStart() && day <= item.getEnd();
                // Past days get no click listener, so they cannot be picked.
                if (dayOf(item.getYear(), item.getMonth(), day) < today) {
                    tv.setTextColor(Color.parseColor("#cccccc"));
                } else {
                    tv.setTextColor(inStay ? Color.WHITE : Color.parseColor("#333333"));
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dayClicked(item, day);
                        }
                    });
                }
                if (inStay) {
                    tv.setBackgroundColor(Color.parseColor("#5f6dec"));
                    boolean isStart = (item.getType() == 0 || item.getType() == 1) && day == item.getStart();
                    // While only the check-in is chosen, its start and end are the same day;
                    // isStart is tested first, so that day reads 入住.
                    boolean isEnd = (item.getType() == 0 || item.getType() == 2) && day == item.getEnd() && !(isStart && index == 1);
                    if (isStart) {
                        tv.setText(day + "\n入住");
                    } else if (isEnd) {
                        tv.setText(day + "\n离店");
                    }
                }
                row.addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            return month;
        }
    }
}
