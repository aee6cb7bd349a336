/*
 * Lists the user's trips dated before today, with a summary line of the trip count and the number
 * of distinct station names at their ends. onCreate wires a list adapter over the trips field and
 * calls load once; load asks queryMyTravel for trips relative to today with compare "lt", keeps
 * only those whose trainDate sorts before today, and refreshes the summary and list in the
 * response callback.
 */
package com.fendator.trips.library.act;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.JourneyBeanBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的足迹: the user's past trips (before today), with how many trips and how many cities (stations)
 * they reached.
 */
public class ActivityMyFootActivity extends MyBaseActivity {
    private TextView tvSummary;
    /**
     * Filled only by load's callback and read by the adapter; cleared before refilling, so a
     * reload never duplicates rows.
     */
    private final List<JourneyBeanBase.DataBean> trips = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_foot);
        setUMengPageName("我的足迹");
        tvSummary = (TextView) findViewById(R.id.my_foot_summary);
        ListView listView = (ListView) findViewById(R.id.my_foot_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return trips.size();
            }

            @Override
            public JourneyBeanBase.DataBean getItem(int position) {
                return trips.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Inflates only when the list offers no recycled row; a recycled row has both
                    // texts overwritten below.
                    convertView = LayoutInflater.from(ActivityMyFootActivity.this).inflate(R.layout.item_my_foot, parent, false);
                }
                JourneyBeanBase.DataBean bean = getItem(position);
                ((TextView) convertView.findViewById(R.id.my_foot_item_train)).setText(bean.getTrainDate() + " " + bean.getTrainCode());
                ((TextView) convertView.findViewById(R.id.my_foot_item_route)).setText(bean.getFromStationName() + " — " + bean.getToStationName());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        load();
    }

    private void load() {
        // Fixed-width yyyyMMdd strings sort as text in calendar order, which the compareTo filter
        // below relies on.
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        MyHttp.with(ApiService.class).queryMyTravel(today, "lt")
                .compose(MyHttp.<JourneyBeanBase>progress(true))
                .subscribe(MyHttp.get().new Callback<JourneyBeanBase>() {
                    @Override
                    public void onSuccess(JourneyBeanBase result) {
                        trips.clear();
                        Set<String> stations = new HashSet<>();
                        // A failed status or missing data still clears the list and shows zero
                        // trips and zero stations.
                        if (result != null && result.getStatus() == 0 && result.getData() != null) {
                            for (JourneyBeanBase.DataBean bean : result.getData()) {
                                // Checked again here, so a trip dated today or later, or one with
                                // no date, is left out whatever the server returns.
                                if (bean.getTrainDate() != null && bean.getTrainDate().compareTo(today) < 0) {
                                    trips.add(bean);
                                    // A HashSet counts each name once, so a return journey between
                                    // two stations counts 2 stations, not 4.
                                    stations.add(bean.getFromStationName());
                                    stations.add(bean.getToStationName());
                                }
                            }
                        }
                        tvSummary.setText("共出行" + trips.size() + "次，到过" + stations.size() + "个车站");
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
