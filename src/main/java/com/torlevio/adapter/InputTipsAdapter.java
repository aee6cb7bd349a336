/*
 * Feeds a list view with one row per PoiItem, showing its title and its snippet in a row inflated
 * from parking_item_inputtips. Rows are recycled: on first inflation a Holder caching the two
 * TextViews is stored as the view's tag and read back on reuse, so findViewById runs once per row
 * view.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.torlevio.R;

import java.util.List;

/**
 * Rows of found places: name, then address.
 */
public class InputTipsAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private final List<PoiItem> mListTips;

    public InputTipsAdapter(Context context, List<PoiItem> tipList) {
        mContext = context;
        mListTips = tipList;
    }

    @Override
    public int getCount() {
        return mListTips == null ? 0 : mListTips.size();
    }

    @Override
    public Object getItem(int i) {
        return mListTips.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.parking_item_inputtips, viewGroup, false);
            holder = new Holder();
            holder.mName = (TextView) view.findViewById(R.id.poi_field_id);
            holder.mAddress = (TextView) view.findViewById(R.id.poi_value_id);
            view.setTag(holder);
        } else {
            // Reused views were all created in the branch above, so their tag is always a Holder.
            holder = (Holder) view.getTag();
        }
        PoiItem item = mListTips.get(i);
        holder.mName.setText(item.getTitle());
        holder.mAddress.setText(item.getSnippet());
        return view;
    }

    static class Holder {
        TextView mName;
        TextView mAddress;
    }
}
