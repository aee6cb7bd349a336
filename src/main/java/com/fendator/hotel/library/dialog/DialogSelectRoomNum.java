/*
 * The constructor stores the caller's list and title, and initView then binds them to a grid
 * through HotelItemSelectRoomNumAdapter. A tap clears every select flag, sets the tapped one,
 * refreshes the grid, calls the listener if one is registered and closes the dialog. The flags are
 * set on the caller's own BeanRoomNum objects, so the choice persists in that list after closing.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.fendator.base.view.MyFullGridView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemSelectRoomNumAdapter;
import com.fendator.hotel.library.bean.BeanRoomNum;

import java.util.ArrayList;

/**
 * Single-choice grid (room count, invoice type). A tap marks the choice, reports its 1-based
 * position and closes the dialog.
 */
public class DialogSelectRoomNum extends MyBottomDialog {

    private HotelItemSelectRoomNumAdapter adapter;
    protected MyFullGridView gridview;
    private TextView title;
    /**
     * The empty default is overwritten by the constructor with the caller's list; no copy is made.
     */
    private ArrayList<BeanRoomNum> nums = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Held until initView, which writes it into the title view.
     */
    String titleS;

    public DialogSelectRoomNum(Context context, String title, ArrayList<BeanRoomNum> nums) {
        super(context);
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
        adapter = new HotelItemSelectRoomNumAdapter(getContext(), nums);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps exactly one choice marked after a tap.
                for (int i = 0; i < nums.size(); i++) {
                    nums.get(i).setSelect(false);
                }
                nums.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    // Converts the 0-based grid position to a 1-based count: tapping the third
                    // cell calls ok(3).
                    listener.ok(position + 1);
                }
                // Closes only after the listener has run, so the listener still sees the dialog's
                // list updated.
                dismiss();
            }
        });
    }

    public interface OnItemClickListener {
        void ok(int num);
    }

    /**
     * Must be set before the user taps; a tap with no listener still marks the choice and closes.
     */
    public void setOnRoomItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
