/*
 * Shows a list of two-leg train journeys in a RecyclerView: the first leg runs from the origin to
 * a transfer station, and the second runs from there to the destination. Each row has a summary
 * line and a detail section that expands and collapses. setData copies the caller's items into the
 * adapter's own list and refreshes it. onBindViewHolder then turns minutes, four-digit times,
 * prices in tenths and per-seat-class availability into text for both legs. Each holder's
 * listeners are created once; they find their row through the position that onBindViewHolder
 * stores in each clickable view's tag. The expanded state is kept on the data item itself.
 */
package com.drasania.trip.library.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.view.webview.CustomProgressDialog;
import com.drasania.trip.library.Bean.TransitTickets;
import com.drasania.trip.library.R;
import com.drasania.trip.library.uitls.CheckDataUtil;

import java.util.ArrayList;
import java.util.List;

public class TicketTransitAdapter extends RecyclerView.Adapter<TicketTransitAdapter.MyViewHolder> {

    /**
     * These icons are loaded once per adapter, and every row shares the same Drawable instances.
     * img is used when a leg's fxh flag is set; the other three are chosen by the first letter of
     * the train code.
     */
    Drawable img = null;
    Drawable imgZhi = null;
    Drawable imgKuai = null;
    Drawable imgTe = null;

    /**
     * The adapter's own list, filled through setData. The click listeners index it with the
     * position taken from a view tag, so its order must match the order of the bound rows.
     */
    public List<TransitTickets.Data> list = new ArrayList<>();
    /**
     * Created on the first onSubmit call and reused on later calls.
     */
    private CustomProgressDialog dialog = null;

    Context context;
    /**
     * The Context is kept for inflating rows and for the CheckDataUtil calls made from the click
     * listeners.
     */
    public TicketTransitAdapter(Context context) {
        this.context = context;
        img = context.getResources().getDrawable(R.drawable.icon_transit_fuxing);
        imgZhi = context.getResources().getDrawable(R.drawable.icon_transit_zhida);
        imgKuai = context.getResources().getDrawable(R.drawable.icon_transit_kuai);
        imgTe = context.getResources().getDrawable(R.drawable.icon_transit_te);

        // setCompoundDrawables draws each drawable inside its current bounds, so bounds must be
        // set here. The minimum width and height give the icon its natural size.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        imgKuai.setBounds(0, 0, imgKuai.getMinimumWidth(), imgKuai.getMinimumHeight());
        imgZhi.setBounds(0, 0, imgZhi.getMinimumWidth(), imgZhi.getMinimumHeight());
        imgTe.setBounds(0, 0, imgTe.getMinimumWidth(), imgTe.getMinimumHeight());

    }


    public void setData(List<TransitTickets.Data> list) {


        // Clearing and then adding keeps this ArrayList as the adapter's own instance. Later
        // changes to the caller's list object are not seen here. A null argument throws at addAll,
        // after the old rows have already been cleared.
        this.list.clear();
        this.list.addAll(list);

        // The whole content may have changed, so every visible row is rebound.
        notifyDataSetChanged();

       Log.i("TICKET", "list size " + list.size() + " ");

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params,
        // while RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.transit_item, parent, false);
        MyViewHolder myviewholder = new MyViewHolder(inflate);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        TransitTickets.Data data = list.get(position);

        // Computed once because it feeds the summary, the detail label and the span length at the
        // end of this method.
        String waitTime = changeMin2StringTime(data.transitWaitTime);

        holder.item_top_time.setText(changeMin2StringTime(data.totalTravelTime));
        // Prices are stored in tenths. For example, lowestSumPrice 1235 shows as "￥123.5(起)", and
        // 1230 shows as "￥123.0(起)".
        holder.item_top_price.setText("￥" + data.lowestSumPrice / 10.0 + "(起)");
        holder.item_top_dis.setText(data.totalDistance + "公里");
        holder.item_top_waittime.setText(waitTime);

        holder.item_from.setText(data.fromStationName);
        holder.item_fromnum.setText(data.stationTrainCode1);

        // The fxh flag takes precedence over the code prefix. Otherwise Z, K and T pick their
        // icons, and any other code gets no icon. The summary view and the detail view always show
        // the same icon.
        if (data.fxhFlag1) {
            holder.item_fromnum.setCompoundDrawables(img, null, null, null);
            holder.item_detail_fromnum.setCompoundDrawables(img, null, null, null);
        } else {
            if (data.stationTrainCode1.startsWith("Z")) {
                holder.item_fromnum.setCompoundDrawables(imgZhi, null, null, null);
                holder.item_detail_fromnum.setCompoundDrawables(imgZhi, null, null, null);
            } else if (data.stationTrainCode1.startsWith("K")) {
                holder.item_fromnum.setCompoundDrawables(imgKuai, null, null, null);
                holder.item_detail_fromnum.setCompoundDrawables(imgKuai, null, null, null);
            } else if (data.stationTrainCode1.startsWith("T")) {
                holder.item_fromnum.setCompoundDrawables(imgTe, null, null, null);
                holder.item_detail_fromnum.setCompoundDrawables(imgTe, null, null, null);
            } else {
                // The icon is cleared explicitly so a holder that is being rebound does not keep
                // the icon from its previous data.
                holder.item_fromnum.setCompoundDrawables(null, null, null, null);
                holder.item_detail_fromnum.setCompoundDrawables(null, null, null, null);
            }
        }

        holder.item_fromtime.setText(changeMin2StringTime(data.travelTime1));

        holder.item_transit.setText(data.transitStationName);
        holder.item_to.setText(data.toStationName);
        holder.item_tonum.setText(data.stationTrainCode2);

        // The same icon rule as the first leg, applied to the second train code.
        if (data.fxhFlag2) {
            holder.item_tonum.setCompoundDrawables(img, null, null, null);
            holder.item_detail_tonum.setCompoundDrawables(img, null, null, null);
        } else {
            if (data.stationTrainCode2.startsWith("Z")) {
                holder.item_tonum.setCompoundDrawables(imgZhi, null, null, null);
                holder.item_detail_tonum.setCompoundDrawables(imgZhi, null, null, null);
            } else if (data.stationTrainCode2.startsWith("K")) {
                holder.item_tonum.setCompoundDrawables(imgKuai, null, null, null);
                holder.item_detail_tonum.setCompoundDrawables(imgKuai, null, null, null);
            } else if (data.stationTrainCode2.startsWith("T")) {
                holder.item_tonum.setCompoundDrawables(imgTe, null, null, null);
                holder.item_detail_tonum.setCompoundDrawables(imgTe, null, null, null);
            } else {
                holder.item_tonum.setCompoundDrawables(null, null, null, null);
                holder.item_detail_tonum.setCompoundDrawables(null, null, null, null);
            }
        }

        holder.item_totime.setText(changeMin2StringTime(data.travelTime2));

        // The detail section and the arrow both follow isShowInfo. The arrow's click listener
        // flips this flag and triggers a rebind, which is how expanding and collapsing takes
        // effect.
        holder.item_detail_info_ll.setVisibility(data.isShowInfo ? View.VISIBLE : View.GONE);
        holder.item_yupiaoarrow.setImageResource(data.isShowInfo ? R.drawable.ic_transit_up : R.drawable.ic_transit_down);

        // The listeners were created once in the holder constructor. They read the row index back
        // from these tags, so the tags must be refreshed on every bind.
        holder.item_yupiaoarrow_ll.setTag(position);
        holder.item_fromnum.setTag(position);
        holder.item_from.setTag(position);
        holder.item_transit.setTag(position);
        holder.item_to.setTag(position);
        holder.item_tonum.setTag(position);

        holder.item_detail_from.setText(data.fromStationName);
        holder.item_detail_fromnum.setText(data.stationTrainCode1);
        // changeStringTime turns "0930" into "09:30" and gives an empty string for any other
        // length. A bad time therefore leaves only the label prefix.
        holder.item_detail_fromtime.setText("发车时间—" + changeStringTime(data.fromStationStartTime));
        holder.item_detail_fromdis.setText(data.distance1 + "公里");
        holder.item_detail_fromneedtime.setText(changeMin2StringTime(data.travelTime1));

        holder.item_detail_transit.setText(data.transitStationName);
        holder.item_detail_transittime.setText("换乘时间(" + waitTime + ")");
        holder.item_detail_transitstarttime.setText("到站时间—" + changeStringTime(data.transitStationArriveTime));

        holder.item_detail_to.setText(data.toStationName);
        holder.item_detail_tonum.setText(data.stationTrainCode2);
        holder.item_detail_tostarttime.setText("到站时间—" + changeStringTime(data.toStationArriveTime));
        // This departure label uses the second train's start time at the transfer station, not a
        // time at the destination.
        holder.item_detail_totime.setText("发车时间—" + changeStringTime(data.transitStationStartTime));

        holder.item_detail_todis.setText(data.distance2 + "公里");
        holder.item_detail_toneedtime.setText(changeMin2StringTime(data.travelTime2));

        // Builds one HTML line per seat class for the first leg. A class whose price is 0 is left
        // out. Lines whose count text equals "(无)" are greyed with #bebebe; the others get an
        // empty color attribute.
        StringBuilder sb = new StringBuilder();

        // Example: f_ze_price 5535 with f_zeNum "(无)" adds a grey line reading "二等:￥553.5(无)".
        if (data.f_swz_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_swzNum) ? "#bebebe" : "") + "\">商务:￥" + data.f_swz_price / 10.0)
                    .append(data.f_swzNum).append("</font><br>");
        }
        if (data.f_zy_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_zyNum) ? "#bebebe" : "") + "\">一等:￥" + data.f_zy_price / 10.0)
                    .append(data.f_zyNum).append("</font><br>");
        }
        if (data.f_ze_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_zeNum) ? "#bebebe" : "") + "\">二等:￥" + data.f_ze_price / 10.0)
                    .append(data.f_zeNum).append("</font><br>");
        }
        if (data.f_gr_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_grNum) ? "#bebebe" : "") + "\">高级软卧:￥" + data.f_gr_price / 10.0)
                    .append(data.f_grNum).append("</font><br>");
        }
        if (data.f_rw_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_rwNum) ? "#bebebe" : "") + "\">软卧:￥" + data.f_rw_price / 10.0)
                    .append(data.f_rwNum).append("</font><br>");
        }
        if (data.f_yw_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_ywNum) ? "#bebebe" : "") + "\">硬卧:￥" + data.f_yw_price / 10.0)
                    .append(data.f_ywNum).append("</font><br>");
        }
        if (data.f_rz_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_rzNum) ? "#bebebe" : "") + "\">软座:￥" + data.f_rz_price / 10.0)
                    .append(data.f_rzNum).append("</font><br>");
        }
        if (data.f_yz_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_yzNum) ? "#bebebe" : "") + "\">硬座:￥" + data.f_yz_price / 10.0)
                    .append(data.f_yzNum).append("</font><br>");
        }
        if (data.f_wz_price != 0) {
            sb.append("<font color=\"" + ("(无)".equals(data.f_wzNum) ? "#bebebe" : "") + "\">无座:￥" + data.f_wz_price / 10.0)
                    .append(data.f_wzNum).append("</font><br>");
        }

        // Removes the trailing "<br>".
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 4);
        }
        // Html.fromHtml turns the font and br tags into styled line-broken text. An empty builder
        // yields empty text.
        holder.item_detail_fromsite_one.setText(Html.fromHtml(sb.toString()));


        // The same seat-class lines for the second leg, built from the t_ fields.
        StringBuilder sb2 = new StringBuilder();
        if (data.t_swz_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_swzNum) ? "#bebebe" : "") + "\">商务:￥" + data.t_swz_price / 10.0)
                    .append(data.t_swzNum).append("</font><br>");
        }
        if (data.t_zy_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_zyNum) ? "#bebebe" : "") + "\">一等:￥" + data.t_zy_price / 10.0)
                    .append(data.t_zyNum).append("</font><br>");
        }
        if (data.t_ze_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_zeNum) ? "#bebebe" : "") + "\">二等:￥" + data.t_ze_price / 10.0)
                    .append(data.t_zeNum).append("</font><br>");
        }
        if (data.t_gr_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_grNum) ? "#bebebe" : "") + "\">高级软卧:￥" + data.t_gr_price / 10.0)
                    .append(data.t_grNum).append("</font><br>");
        }
        if (data.t_rw_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_rwNum) ? "#bebebe" : "") + "\">软卧:￥" + data.t_rw_price / 10.0)
                    .append(data.t_rwNum).append("</font><br>");
        }
        if (data.t_yw_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_ywNum) ? "#bebebe" : "") + "\">硬卧:￥" + data.t_yw_price / 10.0)
                    .append(data.t_ywNum).append("</font><br>");
        }
        if (data.t_rz_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_rzNum) ? "#bebebe" : "") + "\">软座:￥" + data.t_rz_price / 10.0)
                    .append(data.t_rzNum).append("</font><br>");
        }
        if (data.t_yz_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_yzNum) ? "#bebebe" : "") + "\">硬座:￥" + data.t_yz_price / 10.0)
                    .append(data.t_yzNum).append("</font><br>");
        }
        if (data.t_wz_price != 0) {
            sb2.append("<font color=\"" + ("(无)".equals(data.t_wzNum) ? "#bebebe" : "") + "\">无座:￥" + data.t_wz_price / 10.0)
                    .append(data.t_wzNum).append("</font><br>");
        }
        // As for the first leg, the last four characters are the final "<br>".
        if (sb2.length() > 0) {
            sb2.setLength(sb2.length() - 4);
        }

        holder.item_detail_tosite_one.setText(Html.fromHtml(sb2.toString()));


        // The same two span objects are applied to each of the five labels below.
        ForegroundColorSpan redspan = new ForegroundColorSpan(Color.parseColor("#F56358"));
        // The true flag means the size is in dip, so the highlighted time is drawn at 14dp.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(14, true);

        // The prefix "发车时间—" is 5 characters, so 5..10 covers an "HH:MM" time. setSpan needs the
        // text to reach index 10, so spans are only set when changeStringTime returned five
        // characters.
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.item_detail_fromtime.getText().toString());
        if (builder.length() >= 10) {
            builder.setSpan(sizeSpan, 5, 10, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(redspan, 5, 10, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.item_detail_fromtime.setText(builder);

        SpannableStringBuilder builderTotime = new SpannableStringBuilder(holder.item_detail_totime.getText().toString());
        // This label's prefix is also "发车时间—", so the same 5..10 range and length check apply.
        if (builderTotime.length() >= 10) {
            builderTotime.setSpan(sizeSpan, 5, 10, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderTotime.setSpan(redspan, 5, 10, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.item_detail_totime.setText(builderTotime);

        SpannableStringBuilder builderTransitStart = new SpannableStringBuilder(holder.item_detail_transitstarttime.getText().toString());
        // "到站时间—" is also five characters long, so an "HH:MM" arrival time sits at 5..10.
        if (builderTransitStart.length() >= 10) {
            builderTransitStart.setSpan(sizeSpan, 5, 10, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderTransitStart.setSpan(redspan, 5, 10, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.item_detail_transitstarttime.setText(builderTransitStart);

        SpannableStringBuilder builderToStart = new SpannableStringBuilder(holder.item_detail_tostarttime.getText().toString());
        if (builderToStart.length() >= 10) {
            builderToStart.setSpan(sizeSpan, 5, 10, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builderToStart.setSpan(redspan, 5, 10, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.item_detail_tostarttime.setText(builderToStart);

        SpannableStringBuilder builderTransitTime = new SpannableStringBuilder(holder.item_detail_transittime.getText().toString());
        // The prefix "换乘时间(" is five characters, so 5..5+waitTime.length() covers just the wait
        // text before ")". waitTime always has at least two characters, so the range fits without
        // a length check. For example, "1小时5分" is highlighted from 5 to 10.
        builderTransitTime.setSpan(sizeSpan, 5, 5 + waitTime.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderTransitTime.setSpan(redspan, 5, 5 + waitTime.length(), android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.item_detail_transittime.setText(builderTransitTime);
    }

    /**
     * Under 60, the result is minutes only: 45 gives "45分". Otherwise the minutes are split into
     * hours and remaining minutes: 135 gives "2小时15分", and 60 gives "1小时0分". A negative input
     * falls into the first branch, so -5 gives "-5分".
     */
    private String changeMin2StringTime(int min) {
        if (min < 60) {
            return min + "分";
        } else {
            int h = min/60;
            int lastMin = min % 60;
            return h + "小时" + lastMin + "分";
        }
    }

    /**
     * Only an input of exactly four characters is formatted: "0930" becomes "09:30". Null, empty
     * or any other length returns an empty string. The span code then sees a label shorter than 10
     * and skips highlighting.
     */
    private String changeStringTime(String time) {
        if (!TextUtils.isEmpty(time) && time.length() == 4) {
            return time.substring(0, 2) + ":" + time.substring(2);
        } else {
            return "";
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only at the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * 显示进度条
     */
    private void onSubmit(){
        // The dialog is created only on the first call. Later calls reuse it and just reapply the
        // settings.
        if (dialog == null){
            dialog = CustomProgressDialog.createDialog(context);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // The dialog cannot be dismissed by tapping outside it, and a dim amount of 0 leaves the
        // screen behind it undarkened.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setDimAmount(0f);
        dialog.show();
    }

    /**
     * An inner class, so its listeners can reach the adapter's list, context and
     * notifyDataSetChanged. Views are looked up and listeners attached once per holder. Only the
     * per-row values and tags change in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout item_detail_info_ll;

        LinearLayout item_yupiaoarrow_ll;
        TextView item_top_time;
        TextView item_top_price;
        TextView item_top_dis;
        TextView item_top_waittime;
        TextView item_from;
        TextView item_fromnum;
        TextView item_fromtime;
        TextView item_transit;
        TextView item_to;
        TextView item_tonum;
        TextView item_totime;
        TextView item_yupiao;
        ImageView item_yupiaoarrow;

        TextView item_detail_from;
        TextView item_detail_fromnum;
        TextView item_detail_fromtime;
        TextView item_detail_fromdis;
        TextView item_detail_fromneedtime;

        TextView item_detail_fromsite_one;
        TextView item_detail_transit;
        TextView item_detail_transittime;
        TextView item_detail_transitstarttime;

        TextView item_detail_to;
        TextView item_detail_tostarttime;
        TextView item_detail_tonum;
        TextView item_detail_totime;
        TextView item_detail_todis;
        TextView item_detail_toneedtime;
        TextView item_detail_tosite_one;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Each id must exist in transit_item. A missing id leaves its field null, and the
            // first call on that field fails.
            item_detail_info_ll = (LinearLayout) itemView.findViewById(R.id.transit_item_detail_info_ll);
            item_yupiaoarrow_ll = (LinearLayout) itemView.findViewById(R.id.transit_item_yupiaoarrow_ll);

            item_top_time = (TextView) itemView.findViewById(R.id.transit_tv_item_top_time);
            item_top_price = (TextView) itemView.findViewById(R.id.transit_tv_item_top_price);
            item_top_dis = (TextView) itemView.findViewById(R.id.transit_tv_item_top_dis);
            item_top_waittime = (TextView) itemView.findViewById(R.id.transit_tv_item_top_waittime);
            item_from = (TextView) itemView.findViewById(R.id.transit_tv_item_from);
            item_fromnum = (TextView) itemView.findViewById(R.id.transit_tv_item_fromnum);
            item_fromtime = (TextView) itemView.findViewById(R.id.transit_tv_item_fromtime);
            item_transit = (TextView) itemView.findViewById(R.id.transit_tv_item_transit);
            item_to = (TextView) itemView.findViewById(R.id.transit_tv_item_to);
            item_tonum = (TextView) itemView.findViewById(R.id.transit_tv_item_tonum);
            item_totime = (TextView) itemView.findViewById(R.id.transit_tv_item_totime);
            item_yupiao = (TextView) itemView.findViewById(R.id.transit_tv_item_yupiao);
            item_yupiaoarrow = (ImageView) itemView.findViewById(R.id.transit_iv_item_yupiaoarrow);


            item_detail_from = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_from);
            item_detail_fromnum = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_fromnum);
            item_detail_fromtime = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_fromtime);
            item_detail_fromdis = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_fromdis);
            item_detail_fromneedtime = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_fromneedtime);

            item_detail_fromsite_one = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_fromsite_one);
            item_detail_transit = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_transit);
            item_detail_transittime = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_transittime);
            item_detail_transitstarttime = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_transitstarttime);

            item_detail_to = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_to);
            item_detail_tostarttime = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_tostarttime);
            item_detail_tonum = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_tonum);
            item_detail_totime = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_totime);
            item_detail_todis = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_todis);
            item_detail_toneedtime = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_toneedtime);
            item_detail_tosite_one = (TextView) itemView.findViewById(R.id.transit_tv_item_detail_tosite_one);


            //添加下划线
            item_from.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            item_transit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            item_to.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            // The detail station names and the detail train codes get the same underline as the
            // summary station names.
            item_detail_from.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            item_detail_transit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            item_detail_to.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            item_detail_fromnum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            item_detail_tonum.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);


            // Toggles the detail section for the tapped row. The index comes from the tag set in
            // onBindViewHolder.
            item_yupiaoarrow_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag was stored as an Integer, so this cast unboxes it. A click before
                    // the first bind would find no tag.
                    int index = (int) v.getTag();

                    boolean isShow = list.get(index).isShowInfo;

                    // The flag is stored on the data item rather than in the holder, so it stays
                    // with that journey when views are rebound.
                    list.get(index).isShowInfo = !isShow;

                    // Every row is rebound, not just this one. The new flag is applied by the
                    // visibility and arrow lines in onBindViewHolder.
                    notifyDataSetChanged();
                }
            });

            // The three station listeners pass the tapped row's station name to
            // CheckDataUtil.checkHasBigScreenStation, together with the adapter's context.
            item_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index = (int) v.getTag();

                    TransitTickets.Data data = list.get(index);

                    CheckDataUtil.checkHasBigScreenStation(context, data.fromStationName);

                }
            });

            item_transit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index = (int) v.getTag();

                    TransitTickets.Data data = list.get(index);

                    CheckDataUtil.checkHasBigScreenStation(context, data.transitStationName);

                }
            });

            item_to.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index = (int) v.getTag();

                    TransitTickets.Data data = list.get(index);

                    CheckDataUtil.checkHasBigScreenStation(context, data.toStationName);

                }
            });

            // The two train-code listeners pass the tapped row's first-leg or second-leg train
            // code to CheckDataUtil.checkHasTranInfo.
            item_fromnum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index = (int) v.getTag();

                    TransitTickets.Data data = list.get(index);

                    CheckDataUtil.checkHasTranInfo(context, data.stationTrainCode1);

                }
            });

            item_tonum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int index = (int) v.getTag();

                    TransitTickets.Data data = list.get(index);

                    CheckDataUtil.checkHasTranInfo(context, data.stationTrainCode2);

                }
            });

        }
    }
}
