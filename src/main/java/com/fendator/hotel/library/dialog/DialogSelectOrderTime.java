/*
 * Shows a grid of order-time options under a caller-supplied title in a bottom sheet; tapping an
 * option makes it the only selected one, reports its 1-based position to the listener and closes
 * the sheet.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.fendator.base.view.MyFullGridView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemSelectOrderTimeAdapter;
import com.fendator.hotel.library.bean.BeanOrderTime;

import java.util.ArrayList;

public class DialogSelectOrderTime extends MyBottomDialog {

    private HotelItemSelectOrderTimeAdapter adapter;
    protected MyFullGridView gridview;
    private TextView title;
    private ArrayList<BeanOrderTime> nums = new ArrayList<>();
    private OnItemClickListener listener;
    String titleS;

    public DialogSelectOrderTime(Context context, String title, ArrayList<BeanOrderTime> nums) {
        super(context);
        // The caller's list is kept rather than copied, so selections made here also show in the
        // caller's beans.
        this.nums = nums;
        this.titleS = title;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_select_room_num;
    }

    @Override
    public void initView() {
        title = (TextView) rootView.findViewById(R.id.title);
        title.setText(titleS);
        gridview = (MyFullGridView) rootView.findViewById(R.id.gridview);
        adapter = new HotelItemSelectOrderTimeAdapter(getContext(), nums);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears all options first so only the tapped one stays selected; position 0 is
                // reported as 1.
                reset();
                nums.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.ok(position + 1);
                }
                dismiss();
            }
        });
    }

    public static interface OnItemClickListener {
        void ok(int num);
    }

    /**
     * Uses the adapter, so it works only after initView has built the grid.
     */
    public void reset() {
        for (int i = 0; i < nums.size(); i++) {
            nums.get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnRoomItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
