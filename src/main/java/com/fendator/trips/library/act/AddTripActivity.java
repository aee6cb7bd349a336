/*
 * Queries a train's stops for a chosen date and, unless isTimes is set, turns two taps into a
 * trip. query sends the date and upper-cased train code to getTrainQuery with blank station and
 * time fields and rebuilds stops from the answer's stop times, dropping any chosen start. choose
 * records the first tap as start and redraws the list to mark it; a later stop sends both stops,
 * the date, train and weekday to TrainsAddCompleteActivity and closes this screen. date, train,
 * stops and start are the state these steps share.
 */
package com.fendator.trips.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.AddCompelteBean;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.DetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 添加行程: a train code and a date give the train's stops; the first stop tapped is where the
 * trip starts, the second where it ends, and the trip opens in TrainsAddCompleteActivity to be
 * added. With the extra "isTimes" (列车时刻) the stops are only shown.
 */
public class AddTripActivity extends MyBaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private EditText etTrain;
    private TextView tvDate;
    private TextView tvHint;
    /**
     * Read once from the intent; when true, choose ignores taps and the hint shows the stop count
     * instead of a prompt.
     */
    private boolean isTimes;
    /** yyyyMMdd */
    private String date;
    /**
     * Set only when the query button is pressed with a non-empty code, not on each edit of the
     * field.
     */
    private String train;
    private final List<ChooseStandBean> stops = new ArrayList<>();
    /**
     * The boarding stop after the first tap, null before it; getView compares it by reference, so
     * it is always one of the objects held in stops, and it is cleared whenever stops is rebuilt.
     */
    private ChooseStandBean start;
    private StopAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_trip);
        isTimes = getIntent().getBooleanExtra("isTimes", false);
        setUMengPageName(isTimes ? "列车时刻" : "我的行程_添加行程");
        ((TextView) findViewById(R.id.add_trip_title)).setText(isTimes ? "列车时刻" : "添加行程");
        etTrain = (EditText) findViewById(R.id.add_trip_train);
        tvDate = (TextView) findViewById(R.id.add_trip_date);
        tvHint = (TextView) findViewById(R.id.add_trip_hint);
        ListView listView = (ListView) findViewById(R.id.add_trip_list);
        adapter = new StopAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(position);
            }
        });
        tvDate.setOnClickListener(this);
        findViewById(R.id.add_trip_query).setOnClickListener(this);
        setDate(Calendar.getInstance());
    }

    private void setDate(Calendar calendar) {
        // One Calendar gives two strings: the compact form sent to the server and the readable
        // form with weekday for the screen.
        date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.getTime());
        tvDate.setText(new SimpleDateFormat("yyyy-MM-dd EEEE", Locale.getDefault()).format(calendar.getTime()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_trip_date) {
            Calendar calendar = Calendar.getInstance();
            DatePickerDialog dialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
            // Limits the picker to 29 days either side of now; long arithmetic is needed because
            // 29 * 86,400,000 = 2,505,600,000 exceeds int's maximum.
            dialog.setMinDate(new CalendarDay(System.currentTimeMillis() - 29L * 24 * 60 * 60 * 1000));
            dialog.setMaxDate(new CalendarDay(System.currentTimeMillis() + 29L * 24 * 60 * 60 * 1000));
            dialog.show(getSupportFragmentManager(), "");
        } else if (id == R.id.add_trip_query) {
            // Trimmed and upper-cased with Locale.ROOT, so " g101 " becomes "G101" whatever the
            // device language.
            train = etTrain.getText().toString().trim().toUpperCase(Locale.ROOT);
            if (TextUtils.isEmpty(train)) {
                MyToast.show(this, "请输入车次");
                return;
            }
            query();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // set keeps the current time of day; only the date part reaches setDate. month is
        // zero-based, as the picker was seeded with Calendar.MONTH.
        calendar.set(year, month, day);
        setDate(calendar);
    }

    private void query() {
        // Only date and train are filled; the station codes and times go as empty strings.
        MyHttp.with(ApiService.class).getTrainQuery(date, train, "", "", "", "")
                .compose(MyHttp.<AddCompelteBean>progress(true))
                .subscribe(MyHttp.get().new Callback<AddCompelteBean>() {
                    @Override
                    public void onSuccess(AddCompelteBean result) {
                        stops.clear();
                        // An earlier boarding choice belongs to the old stops, so it is dropped
                        // before the list is rebuilt.
                        start = null;
                        if (result != null && result.getStatus() == 0 && result.getData() != null && result.getData().getStopTime() != null) {
                            for (DetailBean.DataBean.StopTimeBean s : result.getData().getStopTime()) {
                                ChooseStandBean bean = new ChooseStandBean();
                                bean.setStation(s.getStationTrainCode());
                                bean.setStationname(s.getStationName());
                                bean.setStationcode(s.getStationTelecode());
                                bean.setTime(s.getStartTime());
                                // The start timestamp goes to starttime and the arrival timestamp
                                // to endtime, both turned into strings by concatenation.
                                bean.setStarttime(s.getStartTimestamp() + "");
                                bean.setEndtime(s.getArriveTimestamp() + "");
                                stops.add(bean);
                            }
                            tvHint.setText(isTimes ? train + " 共" + stops.size() + "站" : "请选择上车站");
                        } else {
                            // Covers a null answer, a non-zero status and missing stop times; with
                            // no message the fixed not-found text is shown, and the list, already
                            // cleared, becomes empty.
                            tvHint.setText(result == null || result.getMessage() == null ? "未查询到该车次" : result.getMessage());
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void choose(int position) {
        if (isTimes) {
            return;
        }
        if (start == null) {
            // On the first tap any stop can be the boarding stop; the list is redrawn so getView
            // marks it.
            start = stops.get(position);
            tvHint.setText("上车站 " + start.getStationname() + "，请选择下车站");
            adapter.notifyDataSetChanged();
            return;
        }
        // A tap at or before the boarding stop is refused with a toast and start stays set, so a
        // later stop can still be picked: with start at index 2, taps on 0 to 2 are refused and 3
        // onward proceed.
        if (position <= stops.indexOf(start)) {
            MyToast.show(this, "下车站须在上车站之后");
            return;
        }
        ChooseStandBean end = stops.get(position);
        Intent intent = new Intent(this, TrainsAddCompleteActivity.class);
        intent.putExtra("startchoose", start);
        intent.putExtra("endchoose", end);
        intent.putExtra("date", date);
        intent.putExtra("train", train);
        // The weekday is recomputed from the yyyyMMdd string; if parsing fails an empty weekday is
        // sent instead of aborting.
        try {
            intent.putExtra("week", new SimpleDateFormat("EEEE", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date)));
        } catch (java.text.ParseException e) {
            intent.putExtra("week", "");
        }
        startActivity(intent);
        // Closing here means back from the next screen skips this one.
        finish();
    }

    private class StopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return stops.size();
        }

        @Override
        public ChooseStandBean getItem(int position) {
            return stops.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(AddTripActivity.this).inflate(R.layout.item_add_trip_stop, parent, false);
            }
            ChooseStandBean bean = getItem(position);
            TextView name = (TextView) convertView.findViewById(R.id.add_trip_stop_name);
            // The reference comparison marks only the exact object chosen as start.
            name.setText(bean.getStationname() + (bean == start ? "（上车）" : ""));
            String time = bean.getTime();
            ((TextView) convertView.findViewById(R.id.add_trip_stop_time)).setText(
                    time != null && time.length() >= 4 ? time.substring(0, 2) + ":" + time.substring(2, 4) : time);
            return convertView;
        }
    }
}
