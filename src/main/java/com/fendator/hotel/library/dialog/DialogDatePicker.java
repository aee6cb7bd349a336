/*
 * Bottom-sheet dialog for picking a hotel check-in and check-out range across six months, starting
 * with the current one. The range is kept in static fields, so it outlives each dialog instance.
 * The constructor fills startItem and endItem with today and tomorrow only when they are null.
 * initView turns them into six month Items for DatePickerView. The end-day callback stores
 * startDate, endDate, dayNum and the list's scroll position, and DialogHotelRoomInfo reads
 * startDate and endDate directly. reset clears the stored range so the next instance starts from
 * today again.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyBottomDialog;
import com.fendator.hotel.library.DatePicker.DatePickerView;
import com.fendator.hotel.library.DatePicker.Item;
import com.fendator.hotel.library.DatePicker.StartEndDayClickListener;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.event.EventChangeDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DialogDatePicker extends MyBottomDialog {

    /**
     * Millisecond values of the chosen check-in and check-out days. Only a finished range
     * selection sets them, so as static longs they stay 0 until then.
     */
    public static long startDate;
    public static long endDate;
    public static int dayNum;

    public static Item startItem;//默认起始时间
    public static Item endItem;//默认结束时间
    private Item cacheItemStart;//临时起始时间
    private Item cacheItemEnd;//临时结束时间
    /**
     * posi and top record the first visible list row and its pixel offset when a range is
     * finished. show passes them to setSelectionFromTop so the list reopens at the same scroll
     * place; top falls back to 0 when no row is attached.
     */
    public static int posi;//默认位置
    public static int top;
    private boolean selectFinish = false;
    private boolean firstShow = false;

    private DatePickerView datePicker;
    public static ArrayList<Item> items;
    protected ImageView close;

    public DialogDatePicker(Context context) {
        super(context);
        DatePickerView.index = 0;
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(new Date());
        c2.setTime(new Date());
        c2.add(Calendar.DATE, 1);

        //首次初始化数据，默认到店时间为当天，离店时间为第二天；已经选择过则保留上次的结果
        if (startItem == null) {

            Item item1 = new Item();
            item1.setYear(c1.get(Calendar.YEAR));
            item1.setMonth(c1.get(Calendar.MONTH) + 1);
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this stores a
            // value from 5 down to -1. A Wednesday (4) gives 2.
            item1.setPos1st(6 - c1.get(Calendar.DAY_OF_WEEK));
            item1.setTotalDay(1);
            item1.setCalendar(c1);
            startItem = item1;

            Item item2 = new Item();
            item2.setYear(c2.get(Calendar.YEAR));
            item2.setMonth(c2.get(Calendar.MONTH) + 1);
            item2.setPos1st(6 - c2.get(Calendar.DAY_OF_WEEK));
            item2.setTotalDay(1);
            item2.setCalendar(c2);
            endItem = item2;

            // Only month numbers are compared. Today and tomorrow cannot share a month number
            // across a year change, because December (11) is followed by January (0).
            if (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)) {
                MyLog.i("hoteldev", "同一个月....");
                startItem.setType(0);
                startItem.setStart(c1.get(Calendar.DAY_OF_MONTH));
                startItem.setEnd(c2.get(Calendar.DAY_OF_MONTH));

                endItem.setType(0);
                endItem.setStart(c1.get(Calendar.DAY_OF_MONTH));
                endItem.setEnd(c2.get(Calendar.DAY_OF_MONTH));
            } else {
                MyLog.i("hoteldev", "非同一个月....");
                //开始时间
                startItem.setType(1);
                startItem.setStart(c1.get(Calendar.DAY_OF_MONTH));
                startItem.setEnd(MyDate.MaxDayFromDay_OF_MONTH(startItem.getYear(), startItem.getMonth()));
                //结束时间
                endItem.setType(2);
                endItem.setStart(1);
                endItem.setEnd(c2.get(Calendar.DAY_OF_MONTH));
            }
        }

        // Here the cache fields point at the same Item objects as the statics. They become
        // separate copies only once a range is completed.
        cacheItemStart = startItem;
        cacheItemEnd = endItem;

    }

    @Override
    public int layoutId() {
        return R.layout.dialog_select_datepicker;
    }

    @Override
    public void initView() {
        datePicker = (DatePickerView) rootView.findViewById(R.id.datePicker);
        close = (ImageView) rootView.findViewById(R.id.close);

        items = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        int index = 0;
        if (startItem != null) {
            MyLog.i("hoteldev", new Gson().toJson(startItem));
            MyLog.i("hoteldev", new Gson().toJson(endItem));
        }

        // Covers six months in a row, starting with the current one. Six months in a row never
        // repeat a month number, so comparing months alone still finds the stored month at most
        // once.
        for (int i = 0; i < 6; i++) {
            Item item = new Item(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
            if (startItem != null && endItem != null) {
                if (startItem.getMonth() == endItem.getMonth()) {//同一个月
                    if (startItem.getMonth() == item.getMonth()) {
                        item.setYear(endItem.getYear());
                        item.setMonth(endItem.getMonth());
                        item.setStart(endItem.getStart());
                        item.setPos1st(endItem.getPos1st());
                        item.setTotalDay(endItem.getTotalDay());
                        item.setEnd(endItem.getEnd());
                        item.setType(endItem.getType());
                    }
                } else {//不同月

                    // index stays 0 until the start month has been copied. After that only the end
                    // month is searched for, so the start Item is always placed before the end
                    // Item.
                    if (index == 0) {
                        if (startItem.getMonth() == item.getMonth()) {
                            item.setYear(startItem.getYear());
                            item.setMonth(startItem.getMonth());
                            item.setStart(startItem.getStart());
                            item.setPos1st(startItem.getPos1st());
                            item.setTotalDay(startItem.getTotalDay());
                            item.setEnd(startItem.getEnd());
                            item.setType(startItem.getType());

                            index++;
                        }
                    } else {
                        if (endItem.getMonth() == item.getMonth()) {
                            item.setYear(endItem.getYear());
                            item.setMonth(endItem.getMonth());
                            item.setStart(endItem.getStart());
                            item.setPos1st(endItem.getPos1st());
                            item.setTotalDay(endItem.getTotalDay());
                            item.setEnd(endItem.getEnd());
                            item.setType(endItem.getType());

                            index++;
                        }
                    }

                    // Months are compared as year*12+month. For a range from March to May 2024,
                    // April (2024*12+4) falls strictly between the two, so it is marked type 3 and
                    // covers the 1st to the last day. Its pos1st uses the weekday of c.
                    if (item.getYear() * 12 + item.getMonth() > startItem.getYear() * 12 + startItem.getMonth() && item.getYear() * 12 + item.getMonth() < endItem.getYear() * 12 + endItem.getMonth()) {
                        item.setStart(1);
                        item.setPos1st(6 - c.get(Calendar.DAY_OF_WEEK));
                        item.setEnd(MyDate.MaxDayFromDay_OF_MONTH(item.getYear(), item.getMonth()));
                        item.setType(3);
                        MyLog.i(this, "月份：" + item.getMonth());
                    }

                }
            }
            items.add(item);
            c.add(Calendar.MONTH, 1);
        }
        datePicker.setItems(items);

        datePicker.setStartEndDaySelectListener(new StartEndDayClickListener() {
            @Override
            public void startDayClicked(Item item, int day) {
                selectFinish = false;
            }

            @Override
            public void endDayClicked(Item item1, int day1, Item item2, int day2) {
                selectFinish = true;
                posi = datePicker.datePickListView.getFirstVisiblePosition();
                View v = datePicker.datePickListView.getChildAt(0);
                top = (v == null) ? 0 : v.getTop();
                MyLog.i("hoteldev", "index:" + posi);

                Calendar calendarStart = Calendar.getInstance();
                // Each Calendar keeps the time of day at which getInstance created it, and only
                // its date fields are replaced. The check-in day is item1's start and the
                // check-out day is item2's end.
                calendarStart.set(Calendar.YEAR, item1.getYear());
                calendarStart.set(Calendar.MONTH, item1.getMonth() - 1);
                calendarStart.set(Calendar.DAY_OF_MONTH, item1.getStart());

                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.set(Calendar.YEAR, item2.getYear());
                calendarEnd.set(Calendar.MONTH, item2.getMonth() - 1);
                calendarEnd.set(Calendar.DAY_OF_MONTH, item2.getEnd());

                Gson gson = new Gson();
                // Converting to JSON and back through Gson makes independent copies, so later
                // changes to startItem and endItem do not reach the cached ones.
                cacheItemStart = gson.fromJson(gson.toJson(startItem), Item.class);
                cacheItemEnd = gson.fromJson(gson.toJson(endItem), Item.class);

                if (calendarStart.getTimeInMillis() != calendarEnd.getTimeInMillis()) {
                    startDate = calendarStart.getTimeInMillis();
                    endDate = calendarEnd.getTimeInMillis();
                    // Milliseconds divided by 86,400,000 and rounded to the nearest whole day. Both
                    // calendars take the same time of day from getInstance, so a three-day gap of
                    // 259,200,000 ms gives 3.
                    int dayNun = (int) Math.round((calendarEnd.getTimeInMillis() - calendarStart.getTimeInMillis()) / (double) (1000 * 60 * 60 * 24));
                    dayNum = dayNun;
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).setTotalDay(dayNun);
                    }
                    datePicker.postInvalidate();

                    // The listener call and the EventChangeDate broadcast are both sent only when
                    // a listener has been set.
                    if (onResultListener != null) {
                        onResultListener.ok(calendarStart.getTimeInMillis(), calendarEnd.getTimeInMillis());
                        EventChangeDate.post(calendarStart.getTimeInMillis(), calendarEnd.getTimeInMillis());
                    }

                    // The dialog closes one second later through a Handler on this thread's
                    // Looper, so the picked range stays visible briefly.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            dismiss();
                        }
                    }, 1000);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    OnResultListener onResultListener;

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    public interface OnResultListener {
        void ok(long startTime, long endTime);
    }

    @Override
    public void show() {
        super.show();
        MyLog.i("hoteldev", "selectFinish:" + selectFinish + "   cacheItemStart:" + cacheItemStart + "   cacheItemEnd:" + cacheItemEnd);
        // startItem is null here only if reset ran after this instance was built. Otherwise
        // initView runs again: it rebuilds the month Items from the stored range and registers new
        // listeners before the scroll position is restored.
        if (startItem != null) {
            initView();
            datePicker.datePickListView.setSelectionFromTop(posi, top);
            if (!selectFinish && cacheItemStart != null) {
                MyLog.i("hoteldev", "重置....");
            }
        }
        datePicker.datePickListView.setSelectionFromTop(posi, top);
        firstShow = true;
    }


    /**
     * Only the stored range is cleared. startDate, endDate, dayNum, posi and top keep their
     * values.
     */
    public static void reset() {
        startItem = null;
        endItem = null;
    }
}
