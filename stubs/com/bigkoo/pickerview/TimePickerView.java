// Stand-in for Android-PickerView 3 (com.bigkoo.pickerview.TimePickerView), which no registry here
// serves: a dialog with a date picker, limited to the range, that hands the chosen date back.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Unlike the library's wheel picker, this stub shows a platform DatePicker in a dialog, so only a
 * day can be picked.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    private AlertDialog dialog;
    private DatePicker datePicker;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        datePicker = new DatePicker(builder.context);
        if (builder.start != null) datePicker.setMinDate(builder.start.getTimeInMillis());
        if (builder.end != null) datePicker.setMaxDate(builder.end.getTimeInMillis());
        Calendar c = builder.date != null ? builder.date : Calendar.getInstance();
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(datePicker)
                .setCancelable(builder.outSideCancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // This makes the returned date local midnight, whereas the library returns
                        // the time set on its wheels, with the hours when they are shown.
                        chosen.clear();
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        builder.listener.onTimeSelect(chosen.getTime(), datePicker);
                    }
                })
                .show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar start, end, date;
        private String title;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setRangDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * This is ignored here, as are the style, label and cyclic setters below, whereas the
         * library uses these flags to choose which columns it shows.
         */
        public Builder setType(boolean[] type) {
            return this;
        }

        public Builder setTitleSize(int size) {
            return this;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setTitleBgColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
