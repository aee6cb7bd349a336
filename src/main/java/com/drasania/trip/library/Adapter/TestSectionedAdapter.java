/*
 * Serves a train's stops as the rows and its days as the section headers of SectionedBaseAdapter,
 * which flattens them into one list for PinnedHeaderListView. The counts and getItem read straight
 * from sections, so the list's shape follows the outer and inner list sizes exactly. getItemView
 * fills a stop row and picks its colour. getSectionHeaderView labels each section by its number
 * and by dayOf, which moves timedate forward by the section index.
 */
package com.drasania.trip.library.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasania.trip.library.Bean.TimeKeBean;
import com.drasania.trip.library.R;
import com.drasania.trip.library.View.SectionedBaseAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The timetable sheet: one section per day of the run (headed by its date, counted from the
 * departure date), one row per stop with arrival, departure and stop time. The stops of the
 * queried part of the run (isEnabled) are drawn dark, the others grey.
 */
public class TestSectionedAdapter extends SectionedBaseAdapter {
    private final String timedate;
    private final Context context;
    /**
     * Each inner list is raw, so nothing checks its elements. Every element must be a
     * TimeKeBean.DataBeanX.DataBean, or getItem throws ClassCastException when that row is drawn.
     */
    private final List<ArrayList> sections;
    private final String fromStationCode;
    private final String toStationCode;

    public TestSectionedAdapter(String timedate, Context context, List<ArrayList> sections, String fromStationCode, String toStationCode) {
        this.timedate = timedate;
        this.context = context;
        this.sections = sections;
        this.fromStationCode = fromStationCode;
        this.toStationCode = toStationCode;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getCountForSection(int section) {
        return sections.get(section).size();
    }

    @Override
    public TimeKeBean.DataBeanX.DataBean getItem(int section, int position) {
        return (TimeKeBean.DataBeanX.DataBean) sections.get(section).get(position);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given. The base adapter declares separate header and
        // item view types, so a convertView passed here is an item layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_item, parent, false);
        }
        TimeKeBean.DataBeanX.DataBean stop = getItem(section, position);
        TextView station = (TextView) convertView.findViewById(R.id.timetable_station);
        TextView arrive = (TextView) convertView.findViewById(R.id.timetable_arrive);
        TextView start = (TextView) convertView.findViewById(R.id.timetable_start);
        TextView stopover = (TextView) convertView.findViewById(R.id.timetable_stopover);
        station.setText(stop.getStation_no() + " " + stop.getStation_name());
        arrive.setText(stop.getArrive_time());
        start.setText(stop.getStart_time());
        stopover.setText(stop.getStopover_time());
        // Colour is set on every bind, not just when inflating, because a reused row would
        // otherwise keep the colour of the stop it showed before.
        int color = Color.parseColor(stop.isEnabled() ? "#333333" : "#aaaaaa");
        station.setTextColor(color);
        arrive.setTextColor(color);
        start.setTextColor(color);
        stopover.setTextColor(color);
        return convertView;
    }

    /**
     * Section 0 is labelled 第1天 with the departure date itself; section 2 is labelled 第3天 with the
     * date two days later.
     */
    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.timetable_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.timetable_header_text)).setText("第" + (section + 1) + "天 " + dayOf(section));
        return convertView;
    }

    /** The departure date (yyyy-MM-dd) plus this many days; the date as given when it won't parse. */
    private String dayOf(int section) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(timedate));
            // Adding to DAY_OF_MONTH carries over into month and year, so the 31st of a month plus
            // one day gives the 1st of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, section);
            return format.format(calendar.getTime());
        } catch (ParseException | NullPointerException e) {
            // A timedate that doesn't parse, or is null, falls back to the raw value, so the
            // header still shows its day number.
            return timedate;
        }
    }
}
