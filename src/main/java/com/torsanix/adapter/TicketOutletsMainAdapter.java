/*
 * Lists ticket outlets in a RecyclerView, nearest first. The activity passes each result set with
 * its search term to updateListView, which sorts it by distance, copies it into the adapter's list
 * and rebinds. onBindViewHolder shows each outlet's name with a distance suffix, its morning and
 * afternoon hours and its address. It highlights the search term in red in the name, or otherwise
 * in the address, and tags the navigate and call views with the row position. One shared click
 * listener reads that tag to start route planning from the stored lat/lng or to open the dialer.
 */
package com.torsanix.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.utils.MyToast;
import com.torsanix.R;
import com.torsanix.activity.TicketOutletsMainActivity;
import com.torsanix.bean.TicketOutletsInfoBean;
import com.fendator.hotel.library.act.RouteSearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TicketOutletsMainAdapter extends RecyclerView.Adapter<TicketOutletsMainAdapter.ViewHolder> {

    private TicketOutletsMainActivity mContext;

    /**
     * Public, but refilled in place by updateListView; code that changes it elsewhere must notify
     * the adapter itself.
     */
    public List<TicketOutletsInfoBean.Infos> list = new ArrayList<>();


    /**
     * Starts empty, and since contains("") is true and indexOf("") is 0, rows bound before any
     * search take the name-highlight branch with a zero-length red span.
     */
    private String searchName = "";

    /**
     * lat and lng are kept as strings and parsed with Double.parseDouble only when navigation is
     * tapped, so they must hold numbers by then.
     */
    public TicketOutletsMainAdapter(TicketOutletsMainActivity mContext, String lat, String lng) {
        this.mContext = mContext;
        this.lat = lat;
        this.lng = lng;
    }

    private String lat;
    private String lng;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_info, parent, false);
        ViewHolder myviewholder = new ViewHolder(view);
        return myviewholder;
    }

    public void updateListView(List<TicketOutletsInfoBean.Infos> newList, String searchName) {
        // Sorts the caller's list in place, ascending by dis: for distances 10 and 3 the
        // comparator returns 7, so 3 comes first.
        Collections.sort(newList, new Comparator() {
            public int compare(Object o1, Object o2) {
                TicketOutletsInfoBean.Infos p1 = (TicketOutletsInfoBean.Infos) o1;
                TicketOutletsInfoBean.Infos p2 = (TicketOutletsInfoBean.Infos) o2;
                return p1.dis - p2.dis;
            }
        });
        // Copying into the existing list keeps the adapter's own instance rather than the caller's
        // list.
        list.clear();
        list.addAll(newList);
        this.searchName = searchName;
        notifyDataSetChanged();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag is the position set in onBindViewHolder; the view id then picks the action,
            // navigation for the nav view and dialing for any other view.
            int pos = (Integer) v.getTag();
            TicketOutletsInfoBean.Infos mContent = list.get(pos);
            if (v.getId() == R.id.item_ticket_nav) {
                // Location must be a "longitude,latitude" pair: for "116.3,39.9" the end latitude
                // is 39.9 and the end longitude is 116.3.
                if (TextUtils.isEmpty(mContent.location) || !mContent.location.contains(",")) {
                    MyToast.show(mContext, "暂无位置信息");
                    return;
                }
                String loc[] = mContent.location.split(",");
                Intent intent = new Intent(mContext, RouteSearchActivity.class);
                intent.putExtra("startLatitude", Double.parseDouble(lat));
                intent.putExtra("startLongitude", Double.parseDouble(lng));
                intent.putExtra("endLatitude", Double.parseDouble(loc[1]));
                intent.putExtra("endLongitude", Double.parseDouble(loc[0]));
                intent.putExtra("title", "路径规划");
                mContext.startActivity(intent);
            } else {
                // A number counts only if it is non-empty, not "null" or "--", and longer than
                // three characters, so "123" is rejected; the same test picks the call icon in
                // onBindViewHolder.
                if (TextUtils.isEmpty(mContent.phoneNo) || "null".equals(mContent.phoneNo) || "--".equals(mContent.phoneNo) || mContent.phoneNo.length() <= 3) {
                    MyToast.show(mContext, "暂无联系方式");
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in rather than placing
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mContent.phoneNo);
                    intent.setData(data);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the position it was made for.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inserts a colon after the first two characters, so "0830" becomes "08:30"; empty, null and
     * "null" pass through unchanged, and any other value needs at least two characters.
     */
    public static String splitTime(String time){
        if (!TextUtils.isEmpty(time) && !"null".equals(time)){
            StringBuilder objSB = new StringBuilder(time);
            objSB.insert(2, ":");
            time = objSB.toString();
        }
        return time;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        TicketOutletsInfoBean.Infos mContent = list.get(position);
        // The suffix is shown only for a positive dis, and its length, used for the span ranges
        // below, grows with the number of digits in dis.
        String dis = "(距离您的目的地约" + mContent.dis + "公里)";
        viewHolder.tvtitle.setText(mContent.agencyName + (mContent.dis > 0 ? dis : ""));
        viewHolder.tvtime.setText(splitTime(mContent.startTimeAm) + "-" + splitTime(mContent.stopTimeAm) + "  " + splitTime(mContent.startTimePm) + "-" + splitTime(mContent.stopTimePm));
        viewHolder.tvaddr.setText(mContent.address);

        viewHolder.tvcall.setTag(position);
        viewHolder.tvnav.setTag(position);
        viewHolder.tvcall.setOnClickListener(clickListener);
        viewHolder.tvnav.setOnClickListener(clickListener);

        viewHolder.tvdistitle.setVisibility(TextUtils.isEmpty(mContext.agencyName) ? View.VISIBLE : View.GONE);

        // With no agency name on the activity, row 0 is labelled as the nearest outlet and row 1
        // heads the rest, while later rows hide the label; since the list is sorted, row 0 has the
        // smallest dis. With an agency name, every row hides the label.
        if (TextUtils.isEmpty(mContext.agencyName)) {
            viewHolder.tvdistitle.setVisibility(View.VISIBLE);
            if (position > 1)
                viewHolder.tvdistitle.setVisibility(View.GONE);
            if (position == 0)
                viewHolder.tvdistitle.setText("距离最近");
            else if (position == 1)
                viewHolder.tvdistitle.setText("其他代售点");
        } else {
            viewHolder.tvdistitle.setVisibility(View.GONE);
        }

        boolean hasPhone = !TextUtils.isEmpty(mContent.phoneNo) && !"null".equals(mContent.phoneNo) && !"--".equals(mContent.phoneNo) && mContent.phoneNo.length() > 3;

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the grey icon and grey text mark rows without a usable number.
        Drawable drawable = mContext.getResources().getDrawable(hasPhone ? R.drawable.icon_ticketoutlets_tel : R.drawable.icon_ticketoutlets_tel_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        viewHolder.tvcall.setCompoundDrawables(drawable, null, null, null);
        viewHolder.tvcall.setCompoundDrawablePadding(10);
        if (hasPhone)
            viewHolder.tvcall.setTextColor(Color.parseColor("#F56358"));
        else
            viewHolder.tvcall.setTextColor(Color.parseColor("#a6a6a6"));
        viewHolder.tvdistitle.setTextColor(position == 0 ? Color.parseColor("#F56358") : Color.GRAY);

        // Only one field is highlighted: the name when it contains the term, otherwise the
        // address.
        if (mContent.agencyName.contains(searchName)) {

            // The title text starts with the name, so offsets found in agencyName hold in it; the
            // suffix runs from the name's length for dis.length() characters, e.g. from 4 to 17
            // for a four-character name and dis 3, whose suffix has 13 characters.
            SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tvtitle.getText().toString());
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

            int start = mContent.agencyName.indexOf(searchName);
            builder.setSpan(redSpan, start, start + searchName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (mContent.dis > 0) {
                ForegroundColorSpan spanlg = new ForegroundColorSpan(Color.LTGRAY);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
                builder.setSpan(sizeSpan, mContent.agencyName.length(), mContent.agencyName.length() + dis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(spanlg, mContent.agencyName.length(), mContent.agencyName.length() + dis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            viewHolder.tvtitle.setText(builder);

        } else if (mContent.address.contains(searchName)) {

            // Built from the address text just set, so indexOf on the address gives the span start
            // directly.
            SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tvaddr.getText().toString());
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

            int start = mContent.address.indexOf(searchName);
            builder.setSpan(redSpan, start, start + searchName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.tvaddr.setText(builder);

        }

        // When the name does not match, the distance suffix still gets its light grey 12dp style.
        if (!mContent.agencyName.contains(searchName) && mContent.dis > 0) {
            // Rebuilt from the plain title, this covers both the address-match and no-match paths,
            // whose titles carry no spans yet.
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder(viewHolder.tvtitle.getText().toString());
            titleBuilder.setSpan(new AbsoluteSizeSpan(12, true), mContent.agencyName.length(), mContent.agencyName.length() + dis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleBuilder.setSpan(new ForegroundColorSpan(Color.LTGRAY), mContent.agencyName.length(), mContent.agencyName.length() + dis.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tvtitle.setText(titleBuilder);
        }

    }

    /**
     * Holds the six views, looked up once per inflated row.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvtitle, tvdistitle, tvaddr, tvtime, tvnav, tvcall;

        public ViewHolder(View view) {
            super(view);
            tvdistitle = (TextView) view.findViewById(R.id.item_ticket_distitle);
            tvtitle = (TextView) view.findViewById(R.id.item_ticket_title);
            tvaddr = (TextView) view.findViewById(R.id.item_ticket_addr);
            tvtime = (TextView) view.findViewById(R.id.item_ticket_time);
            tvnav = (TextView) view.findViewById(R.id.item_ticket_nav);
            tvcall = (TextView) view.findViewById(R.id.item_ticket_call);
        }
    }
}
