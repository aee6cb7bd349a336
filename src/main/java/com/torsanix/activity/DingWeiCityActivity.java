/*
 * Lets the user pick a place. With an empty search box it lists the saved records; otherwise it
 * lists the server's cities whose name contains the typed text. show() rebuilds the shown list and
 * the adapter's strings together, so list positions map straight to shown entries in the click
 * handler. The city list arrives asynchronously and show() runs again when it lands, so a search
 * typed earlier matches nothing until then. A choice is added to the records and returned with
 * result code 3.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.fendator.base.http.MyHttp;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.bean.CloseBean;
import com.torsanix.bean.TimeQiCityBean;
import com.torsanix.bean.gaode.WeatherAdressRecordsDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks the place whose weather is shown: the places seen before, or a city of the server's list
 * found by name. The choice is recorded and returned with result code 3 as the "CloseBean" extra.
 */
public class DingWeiCityActivity extends BaseActivity {

    /**
     * Server cities, filled once by loadCities; empty until that answer arrives.
     */
    private final List<CloseBean> allCities = new ArrayList<>();
    /**
     * Always exactly the entries on screen, in adapter order; onItemClick indexes into it.
     */
    private final List<CloseBean> shown = new ArrayList<>();
    private List<CloseBean> records = new ArrayList<>();
    private WeatherAdressRecordsDao recordsDao;
    private ArrayAdapter<String> adapter;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingwei_city);
        setUMengPageName("选择城市");
        findViewById(R.id.city_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recordsDao = new WeatherAdressRecordsDao(this);
        // Records named "定位失败" are left out of the list.
        for (CloseBean record : recordsDao.getRecordsList()) {
            if (!"定位失败".equals(record.getCityHanyuName())) {
                records.add(record);
            }
        }
        etSearch = findViewById(R.id.et_city_search);
        ListView listView = findViewById(R.id.lv_city);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(shown.get(position));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show();
            }
        });
        // The box starts empty, so the first fill shows the saved records before the network call
        // returns.
        show();
        loadCities();
    }

    private void loadCities() {
        MyHttp.with(ApiService.class).PoastTiemKeCity(new HashMap<String, String>())
                .compose(MyHttp.<TimeQiCityBean>progress(false))
                .subscribe(MyHttp.get().new Callback<TimeQiCityBean>() {
                    @Override
                    public void onSuccess(TimeQiCityBean result) {
                        // A null answer or null data leaves allCities empty, but the list is still
                        // refreshed.
                        if (result != null && result.getData() != null) {
                            for (TimeQiCityBean.DataBean city : result.getData()) {
                                allCities.add(new CloseBean(city.getCityName(), city.getLat(), city.getLng()));
                            }
                        }
                        show();
                    }
                });
    }

    /** With no search text, the places seen before; else the cities whose name holds the text. */
    private void show() {
        // Trimming means a box holding only spaces counts as empty and shows the records.
        String key = etSearch.getText().toString().trim();
        shown.clear();
        if (key.isEmpty()) {
            shown.addAll(records);
        } else {
            for (CloseBean city : allCities) {
                // A plain substring test: "州" matches any name containing that character. Cities
                // with a null name are skipped.
                if (city.getCityHanyuName() != null && city.getCityHanyuName().contains(key)) {
                    shown.add(city);
                }
            }
        }
        adapter.clear();
        for (CloseBean city : shown) {
            adapter.add(city.getCityHanyuName());
        }
        adapter.notifyDataSetChanged();
    }

    private void choose(CloseBean city) {
        // The chosen place is passed to the records store before the screen returns it.
        recordsDao.addRecords(city.getCityHanyuName(), city.getLat(), city.getLng());
        Intent data = new Intent();
        data.putExtra("CloseBean", city);
        // Result code 3 rather than RESULT_OK; the caller reads the city from the "CloseBean"
        // extra.
        setResult(3, data);
        finish();
    }
}
