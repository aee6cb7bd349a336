/*
 * Shows a list of daily forecasts for one place, loaded once when the activity is created.
 * onCreate reads the extras, sets the city title and builds a list adapter over the shared days
 * list; load then sends one of two requests and, on success, replaces days and refreshes the
 * adapter. The status text starts as a loading message and is left visible only when there is
 * nothing to show or the request failed.
 */
package com.torsanix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.bean.CloseBean;
import com.torsanix.bean.TianQiBean;
import com.torsanix.view.TianQiViewBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coming days' weather of a place: by its coordinates when the "closeBean" extra has them,
 * else by the "cityname" extra.
 */
public class WeatherSevenActivity extends BaseActivity {

    /**
     * Shared by the adapter and the request callback; the callback refills it in place, so the
     * adapter keeps reading the same list.
     */
    private final List<TianQiBean.DataBean> days = new ArrayList<>();
    private TextView tvStatus;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_seven);
        setUMengPageName("七日天气");
        findViewById(R.id.weather_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String cityName = getIntent().getStringExtra("cityname");
        CloseBean closeBean = (CloseBean) getIntent().getSerializableExtra("closeBean");
        ((TextView) findViewById(R.id.weather_city)).setText(cityName);
        tvStatus = findViewById(R.id.weather_status);
        ListView list = findViewById(R.id.weather_list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return days.size();
            }

            @Override
            public Object getItem(int position) {
                return days.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is, so every view in it is set below, including the
                // icon's visibility, to avoid showing a previous day's values.
                View view = convertView != null ? convertView
                        : LayoutInflater.from(WeatherSevenActivity.this).inflate(R.layout.item_weather_day, parent, false);
                // The temperature reads low then high, as in 3℃~12℃; wind direction and power are
                // joined with a null part left out.
                TianQiBean.DataBean day = days.get(position);
                ((TextView) view.findViewById(R.id.tv_weather_date)).setText(day.getDate());
                ((TextView) view.findViewById(R.id.tv_weather_day)).setText(day.getDay());
                ((TextView) view.findViewById(R.id.tv_weather_temp)).setText(day.getLowTemp() + "℃~" + day.getHighTemp() + "℃");
                ((TextView) view.findViewById(R.id.tv_weather_wind)).setText(
                        (day.getDayWindDirect() == null ? "" : day.getDayWindDirect()) + (day.getDayWindPower() == null ? "" : day.getDayWindPower()));
                // Without a day description the icon is hidden with INVISIBLE, which keeps its
                // space so rows stay aligned.
                ImageView icon = view.findViewById(R.id.iv_weather_day);
                if (day.getDay() != null) {
                    icon.setVisibility(View.VISIBLE);
                    TianQiViewBean.SetTianQiTU(day.getDay(), icon);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                }
                return view;
            }
        };
        list.setAdapter(adapter);
        load(cityName, closeBean);
    }

    private void load(String cityName, CloseBean closeBean) {
        tvStatus.setText("数据加载中");
        rx.Observable<TianQiBean> request;
        // Coordinates are used only when the extra exists and at least one is non-zero; a bean at
        // 0,0 counts as having none and falls back to the city name.
        if (closeBean != null && (closeBean.getLat() != 0 || closeBean.getLng() != 0)) {
            Map<String, Double> map = new HashMap<>();
            map.put("lat", closeBean.getLat());
            map.put("lng", closeBean.getLng());
            request = MyHttp.with(ApiService.class).PoastTianQiBean(map);
        } else {
            Map<String, String> map = new HashMap<>();
            // A missing city name is sent as an empty value, and the date is today's, formatted as
            // yyyyMMdd digits.
            map.put("cityName", cityName == null ? "" : cityName);
            map.put("date", MyDate.getDateToString(System.currentTimeMillis(), "yyyyMMdd"));
            request = MyHttp.with(ApiService.class).TripPoastTianQiBean(map);
        }
        request.compose(MyHttp.<TianQiBean>progress(false))
                .subscribe(MyHttp.get().new Callback<TianQiBean>() {
                    @Override
                    public void onSuccess(TianQiBean result) {
                        // Old days are cleared before adding, so a response without data leaves
                        // the list empty and shows the no-data text.
                        days.clear();
                        if (result != null && result.getData() != null) {
                            days.addAll(result.getData());
                        }
                        tvStatus.setText(days.isEmpty() ? "暂无天气数据" : "");
                        tvStatus.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only the text changes here; the status view is still visible from the
                        // loading state, so the failure message shows.
                        tvStatus.setText("天气获取失败");
                    }
                });
    }
}
