// Stand-in for the fourmob date-picker fork's DatePickerDialog (not served by any registry; the
// served original lacks the min/max date API the app calls): a support DialogFragment showing the
// platform date picker, limited to the min/max days, that reports the picked day to its listener.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {
    private OnDateSetListener mCallBack;
    private int mYear;
    private int mMonth;
    private int mDay;
    private CalendarDay mMinDate;
    private CalendarDay mMaxDate;
    private boolean mCloseOnSingleTapDay = true;

    public DatePickerDialog() {
    }

    public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day, boolean vibrate) {
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.initialize(onDateSetListener, year, month, day, vibrate);
        return datePickerDialog;
    }

    /**
     * The vibrate flag is ignored here, whereas the fourmob picker vibrates on a day tap when it
     * is set.
     */
    public void initialize(OnDateSetListener onDateSetListener, int year, int month, int day, boolean vibrate) {
        mCallBack = onDateSetListener;
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    public void setMinDate(CalendarDay minDate) {
        mMinDate = minDate;
    }

    public void setMaxDate(CalendarDay maxDate) {
        mMaxDate = maxDate;
    }

    public void setDateConstraints(CalendarDay minDate, CalendarDay maxDate) {
        mMinDate = minDate;
        mMaxDate = maxDate;
    }

    /**
     * The flag is stored but never read, so the platform dialog shown here waits for its OK button
     * instead of closing when a day is tapped.
     */
    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
        mCloseOnSingleTapDay = closeOnSingleTapDay;
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        mCallBack = onDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(), this, mYear, mMonth, mDay);
        if (mMinDate != null) {
            dialog.getDatePicker().setMinDate(mMinDate.getTimeInMillis());
        }
        if (mMaxDate != null) {
            dialog.getDatePicker().setMaxDate(mMaxDate.getTimeInMillis());
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        mYear = year;
        mMonth = month;
        mDay = dayOfMonth;
        if (mCallBack != null) {
            mCallBack.onDateSet(this, year, month, dayOfMonth);
        }
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }
}
