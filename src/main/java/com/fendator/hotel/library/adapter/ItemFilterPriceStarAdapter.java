/*
 * Binds BeanPriceStar items to cells with a name and a check image. A selected name is colored,
 * and its check appears only when show is on. The items list is the caller's own, read fresh on
 * each bind.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanPriceStar;

import java.util.ArrayList;

/**
 * Chips of price bands or star levels, the chosen ones marked; with show set a chosen chip also
 * shows its check mark.
 */
public class ItemFilterPriceStarAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanPriceStar> items;
    /**
     * False until setShow is called, so check marks stay hidden by default.
     */
    private boolean show;

    public ItemFilterPriceStarAdapter(Context context, ArrayList<BeanPriceStar> items) {
        layoutInflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Redraws at once so every visible check updates to the new flag.
     */
    public void setShow(boolean show) {
        this.show = show;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BeanPriceStar getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_filter_price_star, null);
        }
        BeanPriceStar item = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ImageView check = (ImageView) convertView.findViewById(R.id.check);
        name.setText(item.getName());
        // Selected items get #5f6dec and the rest #333333.
        name.setTextColor(Color.parseColor(item.isSelect() ? "#5f6dec" : "#333333"));
        // The check is visible only when show is true and the item is selected; otherwise it is
        // GONE and takes no space.
        check.setVisibility(show && item.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
