/*
 * Lists a room type's facility strings, one text row each.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;

import java.util.ArrayList;

/**
 * The facilities of a room type, one per row.
 */
public class ItemRoomPruductInfoAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<String> facility;

    public ItemRoomPruductInfoAdapter(Context context, ArrayList<String> facility) {
        layoutInflater = LayoutInflater.from(context);
        // A null list is replaced with an empty one, so getCount returns 0 instead of failing.
        this.facility = facility == null ? new ArrayList<String>() : facility;
    }

    @Override
    public int getCount() {
        return facility.size();
    }

    @Override
    public String getItem(int position) {
        return facility.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the item_pw_filter row layout and only uses its name view.
            convertView = layoutInflater.inflate(R.layout.item_pw_filter, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position));
        return convertView;
    }
}
