/*
 * Lists metro cities with a letter header on the first row of each letter group. getView asks
 * getSectionForPosition for the row's letter and getPositionForSection for the first row with that
 * letter, and shows the header only when the two positions match, so the list is expected to be
 * sorted by letter for one header per group.
 */
package com.torsanix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torsanix.R;
import com.torsanix.bean.MetroCityBean;

import java.util.List;

/**
 * The metro city list: one row per city with its index letter shown on the first city of each letter.
 */
public class MetroCityAdapter extends BaseAdapter {
    private Context mContext;
    private List<MetroCityBean.DataBean> list;

    public MetroCityAdapter(Context mContext, List<MetroCityBean.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * The given list replaces the current one without copying, and must be non-null since getCount
     * reads its size.
     */
    public void updateListView(List<MetroCityBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_metro_city, parent, false);
        }
        MetroCityBean.DataBean city = list.get(position);
        TextView letter = (TextView) view.findViewById(R.id.catalog);
        TextView name = (TextView) view.findViewById(R.id.title);
        // For cities with first values b, b, c, rows 0 and 2 show B and C; row 1 maps to section
        // B, whose first row is 0, so its header is hidden.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(city.first == null ? "" : city.first.toUpperCase());
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(city.name);
        return view;
    }

    /** The index letter of the city at the position. */
    public int getSectionForPosition(int position) {
        String first = list.get(position).first;
        // A missing or empty first value maps to '#'; otherwise the first character upper-cased,
        // returned as its char code.
        return first == null || first.isEmpty() ? '#' : Character.toUpperCase(first.charAt(0));
    }

    /** The first position whose city has the index letter, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }
}
