/*
 * Supplies hotel rows built from BeanHotel items to a BaseAdapter-based list widget. The
 * constructor keeps the caller's list reference, so count and items always reflect that list.
 * getView reuses a passed-in row view or inflates a new one and stores a holder of its child views
 * as the tag. initializeViews then fills the row and greys it out when the hotel's status is 1.
 */
package com.fendator.trips.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.utils.MyImage;
import com.fendator.base.view.MyImageView;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.BeanHotel;

import java.util.ArrayList;

public class ItemHotelListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The caller's list itself, not a copy; the widget picks up changes to it only after
     * notifyDataSetChanged.
     */
    ArrayList<BeanHotel> hotels;
    public ItemHotelListAdapter(Context context, ArrayList<BeanHotel> hotels) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.hotels = hotels;
    }

    @Override
    public int getCount() {
        return hotels.size();
    }

    @Override
    public BeanHotel getItem(int i) {
        return hotels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot rather than a particular hotel.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view already carries its holder in the tag, so inflation and view lookups
        // happen only for new views.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_hotel_list, null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews(getItem(i),(ViewHolder) view.getTag());
        return view;
    }

    private void initializeViews(BeanHotel object, ViewHolder holder) {
        // Status 1 switches the text to one grey, halves the icon's opacity and shows the
        // order-finished image; any other status uses the normal colors. Every property is set on
        // both paths because the view may come from a row in the other state.
        boolean state = object.getHotelStatus()==1;
        holder.name.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#333333"));
        holder.type.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#888888"));
        holder.distance.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#888888"));
        holder.locationName.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#888888"));
        holder.score.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#5f6dec"));
        holder.rmb.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#d45d39"));
        holder.start.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#d45d39"));
        holder.price.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#d45d39"));
        holder.icon.setAlpha(state?0.5F:1.0F);
        holder.name.setText(object.getHotelName());
        MyImage.load(context,object.getUrl(),holder.icon);

        // A score of exactly 0.0 shows a placeholder label; other scores print the double as Java
        // formats it, e.g. 4.5 gives "4.5" followed by a suffix.
        if(object.getHotelScore()==0.0) {
            holder.score.setText("暂无评");
        }else{
            holder.score.setText(object.getHotelScore()+"分");
        }
        holder.type.setText(object.getStarLevel());
        holder.distance.setText(object.getDistance());
        holder.locationName.setText(object.getBusinessAreaName());
        // The cast to int drops the fraction, so 299.9 is shown as 299.
        holder.price.setText(""+(int)object.getBasePrice());
        holder.orderFinish.setVisibility(state?View.VISIBLE:View.GONE);
    }

    /**
     * Holds the row's child views, found once when the row is inflated and kept in the view's tag.
     */
    protected class ViewHolder {
        private MyImageView icon;
        private TextView name;
        private TextView score;
        private TextView comment;
        private TextView type;
        private TextView distance;
        private TextView locationName;
        private TextView price;
        private ImageView orderFinish;
        private TextView rmb;
        private TextView start;

        public ViewHolder(View view) {
            icon = (MyImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            score = (TextView) view.findViewById(R.id.score);
            comment = (TextView) view.findViewById(R.id.comment);
            type = (TextView) view.findViewById(R.id.type);
            distance = (TextView) view.findViewById(R.id.distance);
            locationName = (TextView) view.findViewById(R.id.location_name);
            price = (TextView) view.findViewById(R.id.price);
            orderFinish = (ImageView) view.findViewById(R.id.order_finish);
            rmb = (TextView) view.findViewById(R.id.rmb);
            start = (TextView) view.findViewById(R.id.start);
        }
    }
}
