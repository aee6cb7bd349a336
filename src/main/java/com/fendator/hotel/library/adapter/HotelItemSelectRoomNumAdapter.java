/*
 * Shows each BeanRoomNum's title in a single text view. Selected items get one color and the
 * others another, read from isSelect each time a cell is bound.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanRoomNum;

import java.util.ArrayList;

/**
 * Cells of a single-choice picker (room count, invoice type), the chosen one marked.
 */
public class HotelItemSelectRoomNumAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The caller's list, shared rather than copied. A change to an item's isSelect shows once the
     * caller notifies the adapter.
     */
    private ArrayList<BeanRoomNum> nums;

    public HotelItemSelectRoomNumAdapter(Context context, ArrayList<BeanRoomNum> nums) {
        layoutInflater = LayoutInflater.from(context);
        this.nums = nums;
    }

    @Override
    public int getCount() {
        return nums.size();
    }

    @Override
    public BeanRoomNum getItem(int position) {
        return nums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are reused as they are; both text and color are rewritten below, so
            // nothing stale remains.
            convertView = layoutInflater.inflate(R.layout.item_select_room_num, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(getItem(position).getTitle());
        // #5f6dec marks the selected item and #333333 all the others.
        name.setTextColor(Color.parseColor(getItem(position).isSelect() ? "#5f6dec" : "#333333"));
        return convertView;
    }
}
