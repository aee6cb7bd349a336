/*
 * Renders a list of CompelteListBean stops as RecyclerView rows, treating the first and last rows
 * as the two ends of the route. setData replaces the adapter's own list and rebinds every row.
 * onBindViewHolder then reads that list by position to fill in the time, the connector images, the
 * name with an end suffix or a stop length, the delay status and the distance. Clicks on the name
 * text of the two end rows go to the listener set through setmOnSmallClickListtener, if one is
 * set.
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

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.CompelteListBean;

import java.util.ArrayList;
import java.util.List;

public class CompelteRecylerviewAdapter extends RecyclerView.Adapter<CompelteRecylerviewAdapter.ViewHolder> {
    private Context context;
    /**
     * Adapter-owned list: setData clears it and copies the new element references in, so later
     * changes to the caller's list do not show until setData is called again.
     */
    private List<CompelteListBean> data = new ArrayList<>();
    private int index = -1;
    /**
     * Replaces all rows and calls notifyDataSetChanged, so every visible row is rebound. An empty
     * list leaves zero rows, and a null list throws from addAll.
     */
    public void setData(List<CompelteListBean> mlist) {
        data.clear();
        data.addAll(mlist);
        notifyDataSetChanged();
    }

    public CompelteRecylerviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CompelteRecylerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout root's params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_compelte_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's six child views once per inflated layout so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private  TextView tv_starttime;
        private  ImageView iv_tu1;
        private  ImageView iv_tu2;
        private  TextView tv_endtime;
        private  TextView tv_distance;
        private TextView tvStatus;
        public ViewHolder(View itemView) {
            super(itemView);
           tv_starttime= (TextView) itemView.findViewById(R.id.tv_starttime);
            iv_tu1= (ImageView) itemView.findViewById(R.id.iv_tu1);
            iv_tu2= (ImageView) itemView.findViewById(R.id.iv_tu2);
            tv_endtime= (TextView) itemView.findViewById(R.id.tv_endtime);
            tv_distance= (TextView) itemView.findViewById(R.id.tv_distance);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    @Override
    public void onBindViewHolder(CompelteRecylerviewAdapter.ViewHolder holder, final int position) {
        // Start and arrive times are text whose first four characters hold hours then minutes,
        // e.g. "0830" becomes "08:30"; text shorter than four characters makes substring throw.
        String time1 = data.get(position).getStartTime().substring(0, 2);
        String time2 = data.get(position).getStartTime().substring(2, 4);
        String time3=time1+":"+time2;
        String time6=null;
        // Arrive time is formatted only when it is non-null, not a single space and not empty;
        // otherwise time6 stays null.
        if(data.get(position).getArriveTime()!=null &&  !data.get(position).getArriveTime().equals(" ") && !data.get(position).getArriveTime().equals("")){
            String time4 = data.get(position).getArriveTime().substring(0, 2);
            String time5 = data.get(position).getArriveTime().substring(2, 4);
            time6=time4+":"+time5;
        }
        // The first row shows the formatted start time; every later row shows the formatted arrive
        // time.
        if(position==0){
            holder.tv_starttime.setText(time3);
        }else{
            holder.tv_starttime.setText(time6);
        }
        // The upper connector is hidden on the first row and the lower one on the last, so a
        // one-row list hides both; INVISIBLE still reserves their space.
        if(position==0){
            holder.iv_tu1.setVisibility(View.INVISIBLE);
        }else{
            holder.iv_tu1.setVisibility(View.VISIBLE);
        }

        if(position==data.size()-1){
            holder.iv_tu2.setVisibility(View.INVISIBLE);
        }else {
            holder.iv_tu2.setVisibility(View.VISIBLE);
        }

        // Each branch sets a color explicitly because a recycled holder keeps whatever its
        // previous binding left.
        if(position==0 || position==data.size()-1){
            holder.tv_endtime.setTextColor(Color.parseColor("#F56356"));
        }else {
            holder.tv_endtime.setTextColor(Color.parseColor("#333333"));
        }
        if(position==0){
            holder.tv_endtime.setText(data.get(position).getName()+"  (起)");
        }else if(position==data.size()-1){
            holder.tv_endtime.setText(data.get(position).getName()+"  (终)");
        }else{
            // Stop length is StartTimestamp minus ArriveTimestamp, both parsed as millisecond
            // counts, then divided by 60000; e.g. 1500000120000 minus 1500000000000 is 120000,
            // which gives 2. A null or non-numeric timestamp throws.
            CompelteListBean compelteListBean = data.get(position);
            // stop duration in minutes
            int s = (int) ((Long.parseLong(compelteListBean.getStartTimestamp())-Long.parseLong(compelteListBean.getArriveTimestamp()))/60000L);
            holder.tv_endtime.setText(data.get(position).getName()+"  "+s+"'");
        }
        // TicketDelay values 0, -1 and -2 pick fixed labels; any other value, positive or below
        // -2, is shown as a label with that number and a suffix. The color follows the same cases:
        // grey for 0 and -2, red otherwise.
        holder.tvStatus.setText(data.get(position).getTicketDelay() == 0 ? "正点": data.get(position).getTicketDelay() == -1 ? "预计晚点": data.get(position).getTicketDelay() == -2 ? "停运" : "晚点"+data.get(position).getTicketDelay() +"分");
        holder.tvStatus.setTextColor(Color.parseColor((data.get(position).getTicketDelay() == 0 ? "#adadaf": data.get(position).getTicketDelay() == -1 ? "#fe1c1d": data.get(position).getTicketDelay() == -2 ? "#adadaf" : "#fe1c1d")));
        // This test matches only the label set for delay 0. That row switches to the other label
        // and green while ArriveTimestamp, parsed as milliseconds, is still later than the current
        // time.
        long currentTimeMillis = System.currentTimeMillis();
        if (holder.tvStatus.getText().equals("正点")) {
            if (Long.valueOf(data.get(position).getArriveTimestamp()) > currentTimeMillis) {
                holder.tvStatus.setText("预计正点");
                holder.tvStatus.setTextColor(Color.parseColor("#2BDA43"));
            }else {
                holder.tvStatus.setText("正点");
            }
        }
        // Distance is Distance minus StartDistance, both parsed as integers; e.g. "356" and "120"
        // give 236km. If either is null the value stays 0, and non-numeric text throws.
        int distance = 0;
        if(data.get(position).getDistance()!=null && data.get(position).getStartDistance() !=null){
            distance =
                    Integer.parseInt(data.get(position).getDistance()) - Integer.parseInt(data.get(position).getStartDistance());
        }
        holder.tv_distance.setText(distance+"km");
        // Clears any listener left from an earlier binding of this recycled holder, so only the
        // end rows end up clickable.
        holder.tv_endtime.setOnClickListener(null);
        if(position==0){
            // The listener keeps the position it was bound with and looks the row up again in data
            // at click time.
            holder.tv_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnSmallClickListtener!=null){
                        mOnSmallClickListtener.click(data.get(position).getName(),data.get(position).getStationCode());
                    }
                }
            });
        }
        if(position==data.size()-1){
            holder.tv_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnSmallClickListtener!=null){
                        mOnSmallClickListtener.click(data.get(position).getName(),data.get(position).getStationCode());
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Optional receiver of end-row name clicks; while it is null, those clicks do nothing.
     */
    private OnSmallClickListtener mOnSmallClickListtener;
    public void setmOnSmallClickListtener(OnSmallClickListtener mOnSmallClickListtener) {
        this.mOnSmallClickListtener = mOnSmallClickListtener;
    }
    /**
     * Gets the clicked row's name and station code.
     */
    public interface OnSmallClickListtener{
        void click(String station, String stationCode);
    }
}
