/*
 * Fills the rows of a station display board with train code, terminal, time, gate and status. The
 * hosting activity's inOutState field picks the mode. When it is 0, a row shows waiting room and
 * wicket, departure time, and a status code looked up in the status and colors arrays. Otherwise a
 * row shows exit and platform, arrival time, and a delay value turned into text and a colour. The
 * host must be BigScreenActivity or SmallScreenActivity, because onBindViewHolder casts to one of
 * them.
 */
package com.torsanix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsanix.R;
import com.torsanix.activity.BigScreenActivity;
import com.torsanix.activity.SmallScreenActivity;
import com.torsanix.bean.BigScreenInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SmallScreenAdapter extends RecyclerView.Adapter<SmallScreenAdapter.ViewHolder> {
    private Activity mContext;
    private List<BigScreenInfo.Infos> list = null;
    /**
     * Indexed by status code minus 1, so codes 1 to 7 are valid. colors is a parallel array of the
     * same length.
     */
    private String[] status = {"正在候车","开始检票","停止检票","正点","晚点","预计晚点","停运"};
    private int[] colors = {Color.parseColor("#adadaf"),Color.parseColor("#2BDA43"),Color.parseColor("#cfaa40"),Color.parseColor("#adadaf"),Color.parseColor("#fe1c1d"),Color.parseColor("#fe1c1d"),Color.parseColor("#adadaf")};
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdfHour;
    private SimpleDateFormat sdfMin;

    public SmallScreenAdapter(Activity mContext, List<BigScreenInfo.Infos> infos) {
        this.mContext = mContext;
        this.list = infos;
        // Used by getTime to show hours and minutes in the device's default time zone.
        sdf = new SimpleDateFormat("HH:mm");
        sdfHour = new SimpleDateFormat("H时m分");
        sdfMin = new SimpleDateFormat("mm");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.small_screen_list_item, parent, false);
        ViewHolder myviewholder = new ViewHolder(inflate);
        return myviewholder;
    }

    public void updateListView(List<BigScreenInfo.Infos> infos){
        this.list = infos;
        notifyDataSetChanged();
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder between
     * different positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return list.size();
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BigScreenInfo.Infos mContent = list.get(position);
        viewHolder.tvTransName.setText(mContent.getDispTrainCode());
        viewHolder.tvTerminal.setText(mContent.getEndStationName());

        // Reads the public inOutState field of whichever of the two activities hosts this adapter.
        // Any other Activity fails the SmallScreenActivity cast.
        if ((mContext instanceof BigScreenActivity ? ((BigScreenActivity) mContext).inOutState : ((SmallScreenActivity) mContext).inOutState) == 0){ //进站
            viewHolder.tvWicket.setText(mContent.getWaitingRoom() + "/" + mContent.getWicket());
            viewHolder.tvStartTime.setText(getTime(mContent.getDepartTime()));
            // Code 5 maps to status[4] and also gets the delay appended. For example, a delay of
            // 5400000 adds "1时30分".
            if (mContent.getStatus()==5){  //晚点在后面显示时间几小时，几分
                viewHolder.tvState.setText(status[(mContent.getStatus()-1)]+" "+getDelayTime(mContent.getDelay()));
            }else{
                viewHolder.tvState.setText(status[(mContent.getStatus()-1)]);
            }
            // A status code outside 1 to 7 throws ArrayIndexOutOfBoundsException here and in the
            // lines above.
            viewHolder.tvState.setTextColor(colors[(mContent.getStatus()-1)]);
        }else{ //出站
            viewHolder.tvStartTime.setText(getTime(mContent.getArriveTime()));
            viewHolder.tvWicket.setText(mContent.getExit() + "/" + mContent.getPlatform());
            // 0, -1 and -2 have fixed texts. Any other value is shown as minutes, so 12 gives
            // "晚点12分".
            String state = mContent.getDelay() == 0 ? "正点" : (mContent.getDelay() == -1 ? "预计晚点" : (mContent.getDelay() == -2 ? "停运" : "晚点" + mContent.getDelay() + "分"));
            // Uses the same case order as the text above. Every delay that is neither 0 nor -2
            // shows in red.
            String color = mContent.getDelay() == 0 ? "#2BDA43" : (mContent.getDelay() == -1 ? "#fe1c1d" : (mContent.getDelay() == -2 ? "#adadaf" : "#fe1c1d"));
            viewHolder.tvState.setText(state);
            viewHolder.tvState.setTextColor(Color.parseColor(color));
        }
    }


    /**
     * 时间戳转换为时分
     *
     */
    public String getTime(long time) {
        // A zero timestamp gives an empty string, so a row with no time shows nothing instead of
        // the epoch.
        return time == 0 ? "" : sdf.format(new Date(time));
    }
    /**
     * 晚点几小时，几分
     *
     */
    public String getDelayTime(long time) {
        // The delay is treated as milliseconds and split into hours and minutes directly, so the
        // device time zone does not affect it. 5400000 gives "1时30分" and 1800000 gives "30".
        long min = time / 60000 % 60;
        // Only values strictly above one hour use the hours form. Exactly 3600000 gives min 0 and
        // shows "00", and 300000 shows "05".
        return time == 0 ? "" : time>3600000?(time/3600000)+"时"+min+"分":(min<10?"0":"")+min;
    }

    /**
     * ViewHolder
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView tvTransName;
        TextView tvTerminal;
        TextView tvStartTime;
        TextView tvWicket;
        TextView tvState;

        public ViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.bigscreen_item_ll);
            tvTransName = (TextView) view.findViewById(R.id.bigscreen_item_transname);
            tvTerminal = (TextView) view.findViewById(R.id.bigscreen_item_terminal);
            tvStartTime = (TextView) view.findViewById(R.id.bigscreen_item_starttime);
            tvWicket = (TextView) view.findViewById(R.id.bigscreen_item_wicket);
            tvState = (TextView) view.findViewById(R.id.bigscreen_item_state);
        }
    }

}
