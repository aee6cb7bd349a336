/*
 * Shows BeanKey names in a grid. The history section lists every key, and other sections show at
 * most eight until more is set.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanKey;

import java.util.ArrayList;

/**
 * The keys of one keyword section: the first 8 until expanded (the history shows all).
 */
public class ItemKeyGridviewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanKey> keys;
    private boolean isHistory;
    /**
     * False until setMore(true) is called.
     */
    private boolean more;

    public ItemKeyGridviewAdapter(Context context, ArrayList<BeanKey> keys, boolean isHistory) {
        layoutInflater = LayoutInflater.from(context);
        this.keys = keys;
        this.isHistory = isHistory;
    }

    /**
     * Does not redraw on its own; the new count applies the next time the grid asks the adapter
     * for its count.
     */
    public void setMore(boolean more) {
        this.more = more;
    }

    @Override
    public int getCount() {
        // For example, a non-history section with 12 keys shows 8 until more is set, then 12. A
        // section with 5 keys shows 5 either way.
        return isHistory || more ? keys.size() : Math.min(8, keys.size());
    }

    @Override
    public BeanKey getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_key_gridview, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
        return convertView;
    }
}
