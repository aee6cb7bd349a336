/*
 * Binds a list of hotels to rows showing picture, name, score, star level, distance, business area
 * and base price. A hotelStatus of 1 marks a hotel as full: every text switches to the same colour
 * #aaaaaa, the picture is drawn at half opacity and the order_finish marker is shown. Zero scores
 * and zero prices show placeholder text, and a zero price also hides the rmb and start views. The
 * hotel list is the caller's own reference, so changes the caller makes show up after
 * notifyDataSetChanged.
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

import com.fendator.base.utils.MyImage;
import com.fendator.base.view.MyImageView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanHotel;

import java.util.ArrayList;

/**
 * @自定义listView适配器
 */
public class ItemHotelListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Held by reference from the constructor; getCount and getItem read it on every call.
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
    public BeanHotel getItem(int position) {
        return hotels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered, storing the ViewHolder in the tag so view
        // lookups happen once per row view.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_hotel_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(BeanHotel object, ViewHolder holder) {
        // Every colour, alpha and marker visibility is set on both branches because row views are
        // recycled; a row that last showed a full hotel would otherwise keep its faded styling.
        boolean isFull = object.getHotelStatus() == 1;
        holder.name.setTextColor(Color.parseColor(isFull ? "#aaaaaa" : "#333333"));
        holder.type.setTextColor(Color.parseColor(isFull ? "#aaaaaa" : "#888888"));
        holder.distance.setTextColor(Color.parseColor(isFull ? "#aaaaaa" : "#888888"));
        holder.locationName.setTextColor(Color.parseColor(isFull ? "#aaaaaa" : "#888888"));
        holder.score.setTextColor(Color.parseColor(isFull ? "#aaaaaa" : "#5f6dec"));
        holder.rmb.setTextColor(Color.parseColor(isFull ? "#aaaaaa" : "#d45d39"));
        holder.start.setTextColor(Color.parseColor(isFull ? "#aaaaaa" : "#d45d39"));
        holder.price.setTextColor(Color.parseColor(isFull ? "#aaaaaa" : "#d45d39"));
        holder.icon.setAlpha(isFull ? 0.5f : 1f);
        holder.orderFinish1.setVisibility(isFull ? View.VISIBLE : View.GONE);
        holder.name.setText(object.getHotelName());

        MyImage.load(context, object.getUrl(), holder.icon);
        // A score of exactly 0 is shown as the no-score placeholder rather than as a number.
        if (object.getHotelScore() == 0) {
            holder.score.setText("暂无评分");
        } else {
            holder.score.setText(object.getHotelScore() + "分");
        }
        holder.type.setText(object.getStarLevel());
        holder.distance.setText(object.getDistance());
        holder.locationName.setText(object.getBusinessAreaName());
        // A base price of 0 shows the no-quote placeholder and hides the currency and start
        // labels; otherwise the price is cast to int, dropping any fraction, so 299.8 appears as
        // 299.
        if (object.getBasePrice() == 0) {
            holder.price.setText("暂无报价");
            holder.rmb.setVisibility(View.GONE);
            holder.start.setVisibility(View.GONE);
        } else {
            holder.price.setText((int) object.getBasePrice() + "");
            holder.rmb.setVisibility(View.VISIBLE);
            holder.start.setVisibility(View.VISIBLE);
        }
    }

    protected class ViewHolder {
        private MyImageView icon;
        private TextView name;
        private TextView score;
        private TextView comment;
        private TextView type;
        private TextView distance;
        private TextView locationName;
        private TextView price;
        private ImageView orderFinish1;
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
            orderFinish1 = (ImageView) view.findViewById(R.id.order_finish);
            rmb = (TextView) view.findViewById(R.id.rmb);
            start = (TextView) view.findViewById(R.id.start);
        }
    }
}
