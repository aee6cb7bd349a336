/*
 * Lists hotels from BeanHotel items in a RecyclerView and reports row taps. setData copies the
 * given items into the adapter's own list and refreshes every row. onBindViewHolder styles each
 * row and greys it out when the hotel's status is 1. Each holder's click handler passes its
 * current adapter position and the whole list to the listener set by setRecyclerItemClickListener.
 */
package com.fendator.trips.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.utils.MyImage;
import com.fendator.base.view.MyImageView;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.BeanHotel;

import java.util.ArrayList;
import java.util.List;

public class TripsHotelAdapter extends RecyclerView.Adapter<TripsHotelAdapter.ViewHolder> {
    private Context context;
    /**
     * Adapter-owned list, cleared and refilled by setData, so later edits to the caller's list do
     * not reach it.
     */
    private List<BeanHotel> data = new ArrayList<>();
    /**
     * Replaces every row and rebinds through notifyDataSetChanged; an empty list shows nothing,
     * and null throws from addAll.
     */
    public void setData(List<BeanHotel> mlist) {
        data.clear();
        data.addAll(mlist);
        notifyDataSetChanged();
    }

    public TripsHotelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TripsHotelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_trips_hotel_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Caches the row's child views and installs one click handler per holder when it is created,
     * so binding never adds listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private MyImageView tripsicon;
        private TextView tripsname;
        private TextView tripsscore;
        private TextView tripscomment;
        private TextView tripstype;
        private TextView tripsdistance;
        private TextView tripslocationName;
        private TextView tripsprice;
        private ImageView tripsorderFinish;
        private TextView tripsrmb;
        private TextView tripsstart;

        public ViewHolder(View itemView) {
            super(itemView);

            tripsicon = (MyImageView) itemView.findViewById(R.id.trip_icon);
            tripsname = (TextView) itemView.findViewById(R.id.trip_name);
            tripsscore = (TextView) itemView.findViewById(R.id.trip_score);
            tripscomment = (TextView) itemView.findViewById(R.id.trip_comment);
            tripstype = (TextView) itemView.findViewById(R.id.trip_type);
            tripsdistance = (TextView) itemView.findViewById(R.id.trip_distance);
            tripslocationName = (TextView) itemView.findViewById(R.id.trip_location_name);
            tripsprice = (TextView) itemView.findViewById(R.id.trip_price);
            tripsorderFinish = (ImageView) itemView.findViewById(R.id.trip_finsh);
            tripsrmb = (TextView) itemView.findViewById(R.id.trip_rmb);
            tripsstart = (TextView) itemView.findViewById(R.id.trip_start);
            // getAdapterPosition is read at tap time, so it matches whatever row the holder shows
            // then. It can be RecyclerView.NO_POSITION (-1) while the holder is being removed or
            // the data is being refreshed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(monItemClickListener!=null){
                        // Hands over the adapter's own list, not a copy; the listener is expected
                        // to index it with the position.
                        monItemClickListener.onItemClick(getAdapterPosition(),data);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(TripsHotelAdapter.ViewHolder holder, final int position) {
        // Status 1 greys all text, halves the icon's opacity and shows the finished image; other
        // statuses restore the normal colors. Every property is set on both paths because holders
        // are reused across rows.
        boolean state = data.get(position).getHotelStatus()==1;
        holder.tripsname.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#333333"));
        holder.tripstype.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#888888"));
        holder.tripsdistance.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#888888"));
        holder.tripslocationName.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#888888"));
        holder.tripsscore.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#5f6dec"));
        holder.tripsrmb.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#d45d39"));
        holder.tripsstart.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#d45d39"));
        holder.tripsprice.setTextColor(Color.parseColor(state ? "#aaaaaa" : "#d45d39"));
        holder.tripsicon.setAlpha(state?0.5F:1.0F);
        holder.tripsname.setText(data.get(position).getHotelName());
        MyImage.load(context,data.get(position).getUrl(),holder.tripsicon);
        // Exactly 0.0 shows a placeholder label; any other score is printed as a double with a
        // suffix, e.g. 4.8 becomes "4.8" and the suffix.
        if(data.get(position).getHotelScore()==0.0) {
            holder.tripsscore.setText("暂无评");
        }else{
            holder.tripsscore.setText(data.get(position).getHotelScore()+"分");
        }
        holder.tripstype.setText(data.get(position).getStarLevel());
        holder.tripsdistance.setText(data.get(position).getDistance());
        holder.tripslocationName.setText(data.get(position).getBusinessAreaName());
        // The int cast drops the fractional part, so 199.5 shows as 199.
        holder.tripsprice.setText(""+(int)data.get(position).getBasePrice());
        holder.tripsorderFinish.setVisibility(state?View.VISIBLE:View.GONE);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Receives the tapped position and the adapter's list.
     */
    public interface OnRecyclerItemClickListener{
        void onItemClick(int position, List<BeanHotel> data);
    }
    /**
     * Stays null until set; while it is null, row taps do nothing.
     */
    private OnRecyclerItemClickListener monItemClickListener;
    public void setRecyclerItemClickListener(OnRecyclerItemClickListener listener){
        monItemClickListener=listener;
    }
}
