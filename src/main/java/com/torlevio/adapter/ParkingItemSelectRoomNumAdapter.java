/*
 * Fills a grid of hour cells from ParkingNum items, each showing its title and drawn with one of
 * two backgrounds chosen by its select flag. Every getView call rebinds from the item, so after a
 * caller flips select flags it must notify the adapter for the highlight to move.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevio.R;
import com.torlevio.bean.ParkingNum;

import java.util.ArrayList;

/**
 * Cells of the hour picker; the picked one is drawn highlighted.
 */
public class ParkingItemSelectRoomNumAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final ArrayList<ParkingNum> mNums;

    public ParkingItemSelectRoomNumAdapter(Context context, ArrayList<ParkingNum> nums) {
        mInflater = LayoutInflater.from(context);
        mNums = nums;
    }

    @Override
    public int getCount() {
        return mNums.size();
    }

    @Override
    public Object getItem(int i) {
        return mNums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.parking_item_select_num, viewGroup, false);
        }
        // There is no holder here, so the TextView is looked up on every bind, whether the view is
        // fresh or recycled.
        TextView num = (TextView) view.findViewById(R.id.parking_num);
        ParkingNum item = mNums.get(i);
        num.setText(item.getTitle());
        // Both the selected state and the background are set from isSelect on each bind, so a
        // recycled cell never keeps the previous item's highlight.
        num.setSelected(item.isSelect());
        num.setBackgroundResource(item.isSelect() ? R.drawable.bg_paring_sub : R.drawable.bg_paring_sudfalse);
        return view;
    }
}
