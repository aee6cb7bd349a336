/*
 * A bottom dialog with a picker of strings and confirm and cancel buttons. initView finds the
 * views and attaches the listeners, and initData then fills the picker and selects its first
 * entry. The picker's select callback keeps choose up to date. Confirm closes the dialog and
 * passes choose to the OkListener given to the constructor, while cancel only closes it.
 */
package com.torlevio.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.torlevio.R;

import java.util.ArrayList;
import java.util.List;

public class ParkingDialogChooseCity extends MyBottomDialog {

    /**
     * Copy of the entries passed to initData; it is null until initData runs.
     */
    private List<String> list;


    private TextView bt_ok;
    private ParkingPickerScrollView pickerscrlllview;
    private TextView bt_cancel;
    private String choose;//选中的内容

    private OkListener listener;

    public ParkingDialogChooseCity(Activity c, OkListener lis) {
        super( c );
        listener = lis;
    }

    @Override public int layoutId() {
        return R.layout.parkingdialog_city;
    }

    @Override public void initView() {
        bt_ok = (TextView) findViewById( R.id.vvtrip_tv_confirm );
        pickerscrlllview = (ParkingPickerScrollView) findViewById( R.id.vvtrip_wheel );
        bt_cancel = (TextView) findViewById( R.id.vvtrip_tv_cancel );


        initLinstener();

    }


    private void initLinstener() {
        pickerscrlllview.setOnSelectListener( pickerListener );
        bt_ok.setOnClickListener( onClickListener );
        bt_cancel.setOnClickListener( onClickListener );
    }


    /**
     * Records each selection so that confirm can report the last one without asking the picker.
     */
    ParkingPickerScrollView.onSelectListener pickerListener = new ParkingPickerScrollView.onSelectListener() {



        @Override public void onSelect(String transitCity) {//选中的时候  处理的逻辑
            choose = transitCity;
            System.out.println( "选择：" + transitCity );
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override public void onClick(View v) {
            if (v.getId() == R.id.vvtrip_tv_confirm) {
                dismiss();
                // The dialog is closed before the callback runs. choose is reported only when a
                // listener is set and the list has at least one entry.
                if (listener != null && list.size() > 0) {
                    listener.okClick( choose );
                }

            } else if (v.getId() == R.id.vvtrip_tv_cancel) {
                dismiss();
            }
        }
    };

    /**
     * 给pickerview  初始化设置的显示数据   还有默认显示的数据
     */
    public void initData(List<String> data) {
        // A new list is built on each call, so the dialog keeps its own copy of the caller's data,
        // and calling again replaces the entries.
        list = new ArrayList<String>();
        list.clear();
        list.addAll( data );
        // Setting choose as well as selecting index 0 in the picker means confirm reports the
        // first entry even if the user never scrolls. data must not be empty, because get(0)
        // throws on an empty list.
        choose = list.get( 0 );//默认选中第一个
        Log.i( "TICKET", "choose  " + choose );

        // The picker is found in initView, so that method has to run before this one.
        pickerscrlllview.setData( list );
        pickerscrlllview.setSelected( 0 );//默认选中第一个

    }

    /**
     * Called by the confirm button with the selected string.
     */
    public interface OkListener {
        void okClick(String city);
    }
}
