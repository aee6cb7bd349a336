/*
 * Shows a list of CompelteListBean stops as RecyclerView rows using the item_preview layout, with
 * the first and last rows marked as route ends. setData swaps in a new copy of the rows and
 * refreshes the list. onBindViewHolder derives each row's time, connector visibility, name text,
 * delay label and distance from the row at that position. Name taps on the end rows are passed to
 * an optional listener. getDateToString is a standalone helper that formats a seconds value as
 * minutes.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter keeps its own list; setData clears it and adds the new references, so edits to
     * the list passed in are not seen until the next setData.
     */
    private List<CompelteListBean> data = new ArrayList<>();
    private int index = -1;
    /**
     * Swaps in every row and triggers a full rebind through notifyDataSetChanged; an empty list
     * empties the view, and a null one throws inside addAll.
     */
    public void setData(List<CompelteListBean> mlist) {
        data.clear();
        data.addAll(mlist);
        notifyDataSetChanged();
    }

    public PreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params but not attached to, since RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Finds the six child views once, when the row is created, so binds do not search the tree
     * again.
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
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Times are stored as text with two hour digits then two minute digits, e.g. "1405"
        // becomes "14:05"; anything shorter than four characters makes substring throw.
        String time1 = data.get(position).getStartTime().substring(0, 2);
        String time2 = data.get(position).getStartTime().substring(2, 4);
        String time3=time1+":"+time2;
        String time6=null;
        // Only a non-null arrive time that is neither empty nor a single space is formatted; in
        // every other case time6 remains null.
        if(data.get(position).getArriveTime()!=null &&  !data.get(position).getArriveTime().equals(" ") && !data.get(position).getArriveTime().equals("")){
            String time4 = data.get(position).getArriveTime().substring(0, 2);
            String time5 = data.get(position).getArriveTime().substring(2, 4);
            time6=time4+":"+time5;
        }
        // Row 0 takes the start time, and every other row takes the arrive time.
        if(position==0){
            holder.tv_starttime.setText(time3);
        }else{
            holder.tv_starttime.setText(time6);
        }
        // The top connector disappears on the first row and the bottom one on the last, so both
        // disappear when there is a single row; INVISIBLE keeps the space they occupy.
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

        // Both colors are assigned explicitly because a reused holder would otherwise keep the
        // color from its last row.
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
            // For middle rows, the stop length is StartTimestamp minus ArriveTimestamp in
            // milliseconds, divided by 60000; e.g. a 300000 ms gap shows 5. Null or non-numeric
            // timestamps make parseLong throw.
            CompelteListBean compelteListBean = data.get(position);
            // stop duration in minutes
            int s = (int) ((Long.parseLong(compelteListBean.getStartTimestamp())-Long.parseLong(compelteListBean.getArriveTimestamp()))/60000L);
            holder.tv_endtime.setText(data.get(position).getName()+"  "+s+"'");
        }
        // Delays 0, -1 and -2 map to fixed labels; every other value is written out as a number
        // with a suffix. Delays 0 and -2 are grey and the rest are red.
        holder.tvStatus.setText(data.get(position).getTicketDelay() == 0 ? "正点": data.get(position).getTicketDelay() == -1 ? "预计晚点": data.get(position).getTicketDelay() == -2 ? "停运" : "晚点"+data.get(position).getTicketDelay() +"分");
        holder.tvStatus.setTextColor(Color.parseColor((data.get(position).getTicketDelay() == 0 ? "#adadaf": data.get(position).getTicketDelay() == -1 ? "#fe1c1d": data.get(position).getTicketDelay() == -2 ? "#adadaf" : "#fe1c1d")));
        long currentTimeMillis = System.currentTimeMillis();
        // Applies only when the label for delay 0 was just set: if ArriveTimestamp in milliseconds
        // is still ahead of now, the row shows the other label in green; otherwise it keeps the
        // original label.
        if (holder.tvStatus.getText().equals("正点")) {
            if (Long.valueOf(data.get(position).getArriveTimestamp()) > currentTimeMillis) {
                holder.tvStatus.setText("预计正点");
                holder.tvStatus.setTextColor(Color.parseColor("#2BDA43"));
            }else {
                holder.tvStatus.setText("正点");
            }
        }
        // Distance is Distance minus StartDistance as integers; "500" and "200" show 300km. A null
        // in either leaves 0, and non-numeric text throws.
        int distance = 0;
        if(data.get(position).getDistance()!=null && data.get(position).getStartDistance() !=null){
            distance =
                    Integer.parseInt(data.get(position).getDistance()) - Integer.parseInt(data.get(position).getStartDistance());
        }
        holder.tv_distance.setText(distance+"km");
        // Removes a listener a recycled holder may still carry from an earlier end row, so middle
        // rows end up with none.
        holder.tv_endtime.setOnClickListener(null);
        if(position==0){
            // Captures the bound position; the row's name and station code are read from data when
            // the click happens.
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

    /**
     * Multiplies by 1000, so the input is in seconds, then prints only the minute of the hour in
     * the default time zone; e.g. 90 gives "01" where the zone offset is a whole number of hours.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond * 1000);
        SimpleDateFormat format = new SimpleDateFormat("mm");
        return format.format(date);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Receives end-row name taps; if it is left null, those taps are ignored.
     */
    private OnSmallClickListtener mOnSmallClickListtener;
    public void setmOnSmallClickListtener(OnSmallClickListtener mOnSmallClickListtener) {
        this.mOnSmallClickListtener = mOnSmallClickListtener;
    }
    /**
     * Called with the tapped row's name and station code.
     */
    public interface OnSmallClickListtener{
        void click(String station, String stationCode);
    }
}
