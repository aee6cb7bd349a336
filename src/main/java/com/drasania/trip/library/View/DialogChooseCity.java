/*
 * Bottom-sheet dialog that lets the user pick one transit city from a scrolling picker and hands
 * the pick to a callback. initView finds the confirm, cancel and picker views and wires their
 * listeners. initData then fills the picker, so initView must have run first. The field choose is
 * the shared state: initData seeds it with the first entry, each picker selection overwrites it,
 * and confirm passes it to the OkListener.
 */
package com.drasania.trip.library.View;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.drasania.trip.library.Bean.TransitCity;
import com.drasania.trip.library.R;

import java.util.ArrayList;
import java.util.List;

public class DialogChooseCity extends MyBottomDialog {

    private OkListener listener;

    private TextView bt_ok;
    private TextView bt_cancel;
    private PickerScrollView pickerscrlllview;
    private List<TransitCity.Data> list;
    /**
     * Current selection; null until initData runs.
     */
    private TransitCity.Data choose;

    public DialogChooseCity(Activity context, OkListener okListener) {
        super(context);
        this.listener = okListener;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_city;
    }

    @Override
    public void initView() {
        bt_ok = (TextView) findViewById(R.id.trip_tv_confirm);
        pickerscrlllview = (PickerScrollView) findViewById(R.id.trip_wheel);
        bt_cancel = (TextView) findViewById(R.id.trip_tv_cancel);
        initLinstener();
    }

    private void initLinstener() {
        pickerscrlllview.setOnSelectListener(pickerListener);
        bt_ok.setOnClickListener(onClickListener);
        bt_cancel.setOnClickListener(onClickListener);
    }

    public void initData(List<TransitCity.Data> list) {
        // Copies the caller's list so later changes to it do not alter the picker data. The list
        // must be non-empty, because entry 0 becomes the default choice and the picker is set to
        // index 0 to match.
        this.list = new ArrayList<>();
        this.list.clear();
        this.list.addAll(list);
        choose = this.list.get(0);
        Log.i("TICKET", "choose  " + choose.stationName);
        pickerscrlllview.setData(this.list);
        pickerscrlllview.setSelected(0);
    }

    PickerScrollView.onSelectListener pickerListener = new PickerScrollView.onSelectListener() {

        @Override
        public void onSelect(TransitCity.Data pickers) {
            choose = pickers;
            System.out.println("选择：" + pickers.stationName);
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.trip_tv_confirm) {
                dismiss();
                // Dismisses first, then reports; there is no callback without a listener or when
                // the list is empty.
                if (listener != null && list.size() > 0) {
                    listener.okClick(choose);
                }
            } else if (v.getId() == R.id.trip_tv_cancel) {
                dismiss();
            }
        }
    };

    public interface OkListener {
        public void okClick(TransitCity.Data pickers);
    }

}
