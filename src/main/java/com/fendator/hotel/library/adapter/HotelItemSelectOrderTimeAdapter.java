/*
 * Shows each BeanOrderTime as its title, plus its prise note on a second line when there is one.
 * The cell is colored by whether it is selected.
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
import com.fendator.hotel.library.bean.BeanOrderTime;

import java.util.ArrayList;

/**
 * Cells of the arrival time picker: the time and its note, the chosen one marked.
 */
public class HotelItemSelectOrderTimeAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * The caller's list, shared rather than copied. isSelect is read on every bind, so flipping it
     * in the list and notifying re-colors the cells.
     */
    private ArrayList<BeanOrderTime> times;

    public HotelItemSelectOrderTimeAdapter(Context context, ArrayList<BeanOrderTime> times) {
        layoutInflater = LayoutInflater.from(context);
        this.times = times;
    }

    @Override
    public int getCount() {
        return times.size();
    }

    @Override
    public BeanOrderTime getItem(int position) {
        return times.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the room-count picker's cell layout and only uses its name view.
            convertView = layoutInflater.inflate(R.layout.item_select_room_num, null);
        }
        BeanOrderTime time = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        // A null or empty prise shows the title alone. Otherwise the note goes on its own line
        // under the title.
        name.setText(time.getPrise() == null || time.getPrise().isEmpty() ? time.getTitle() : time.getTitle() + "\n" + time.getPrise());
        // Selected cells get #5f6dec and the rest #333333. The color is set on every bind, so a
        // recycled cell never keeps an old color.
        name.setTextColor(Color.parseColor(time.isSelect() ? "#5f6dec" : "#333333"));
        return convertView;
    }
}
