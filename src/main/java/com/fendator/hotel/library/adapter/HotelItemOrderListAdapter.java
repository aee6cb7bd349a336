/*
 * Binds a list of BeanOrder to rows showing name, status, room line, date line and price. It
 * caches each row's views in a ViewHolder.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanOrder;

import java.util.ArrayList;

/**
 * Rows of the hotel orders list.
 */
public class HotelItemOrderListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * Starts empty, so the list shows no rows before setData is called.
     */
    private ArrayList<BeanOrder> orders = new ArrayList<>();

    public HotelItemOrderListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws. The list must not be null, because
     * getCount reads its size.
     */
    public void setData(ArrayList<BeanOrder> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public BeanOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The ViewHolder is kept in the view's tag, so a recycled row skips findViewById.
            convertView = layoutInflater.inflate(R.layout.hotel_item_order_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        BeanOrder order = getItem(position);
        holder.name.setText(order.getName());
        holder.status.setText(order.getStatus());
        // For example, room name "Twin" with rooms 2 shows "Twin 2间". The date line joins start, 至
        // and end, then the night count followed by 晚.
        holder.room.setText(order.getRoomName() + " " + order.getRooms() + "间");
        holder.date.setText(order.getStart() + "至" + order.getEnd() + " " + order.getNight() + "晚");
        holder.price.setText("¥" + order.getPrice());
        return convertView;
    }

    /**
     * Holds the five text views of one row, looked up once when the row is inflated.
     */
    protected class ViewHolder {
        private TextView name;
        private TextView status;
        private TextView room;
        private TextView date;
        private TextView price;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            status = (TextView) view.findViewById(R.id.status);
            room = (TextView) view.findViewById(R.id.room);
            date = (TextView) view.findViewById(R.id.date);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
