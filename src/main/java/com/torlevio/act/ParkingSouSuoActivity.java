/*
 * Searches points of interest in a chosen city through the AMap POI search and returns the tapped
 * result's coordinates to the caller. The city shown in car_end_adresss doubles as the search
 * area. Each text change, city pick or returned station name starts a fresh doSearchQuery.
 * onPoiSearched keeps only the answer to the latest query and rebuilds the list adapter from it.
 * Tapping a row puts its LatLonPoint into the starting intent and finishes with result code 2.
 */
package com.torlevio.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendator.base.bean.ContactSortModel;
import com.torlevio.R;
import com.torlevio.adapter.InputTipsAdapter;
import com.torlevio.view.ParkingDialogChooseCity;

import java.util.ArrayList;
import java.util.List;

public class ParkingSouSuoActivity extends AppCompatActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {
    private static final String TAG = ParkingSouSuoActivity.class.getSimpleName();
    private EditText inputText;
    private InputTipsAdapter adapter;
    private List<PoiItem> poiItems;
    private ListView mInputListView;
    private TextView car_end_adresss;
    private ImageView car_end_rutrun;
    private TextView car_end_clean;
    private String keyWord;
    private int currentPage;
    private PoiSearch poiSearch;
    private LatLonPoint latLonPoint;
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private String mCityCity;
    private LinearLayout car_end_lin;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_sou_suo);
        intent = getIntent();
        mCityCity = intent.getStringExtra("mCityCity");
        // A null or empty city extra falls back to 北京, which becomes both the shown city and the
        // first keyword.
        if (mCityCity == null || mCityCity.equals("")) {
            mCityCity = "北京";
        }
        // Fixed choices for the city dialog that opens from the city text.
        cityNames.add("北京");
        cityNames.add("上海");
        cityNames.add("广州");
        cityNames.add("深圳");
        cityNames.add("杭州");
        cityNames.add("重庆");
        cityNames.add("成都");
        cityNames.add("武汉");
        // inview must run before doSearchQuery, because the search reads its area from
        // car_end_adresss.
        inview ();
        doSearchQuery(mCityCity);
    }

    private void inview() {
        car_end_rutrun = (ImageView) findViewById(R.id.image_return);
        car_end_adresss = (TextView) findViewById(R.id.car_end_adresss);
        car_end_lin = (LinearLayout) findViewById(R.id.car_end_lin);
        car_end_clean = (TextView) findViewById(R.id.car_end_clean);
        mInputListView = (ListView) findViewById(R.id.inputtip_list);
        inputText = (EditText) findViewById(R.id.search_edit_text);
        car_end_lin.setOnClickListener(this);
        car_end_rutrun.setOnClickListener(this);
        car_end_clean.setOnClickListener(this);
        car_end_adresss.setOnClickListener(this);
        mInputListView.setOnItemClickListener(this);
        car_end_adresss.setText(mCityCity);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches on every keystroke with the trimmed text. Each call replaces query, so
                // slower answers to earlier text are dropped in onPoiSearched.
                doSearchQuery(inputText.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 brings back a ContactSortModel, and its station name becomes both the
        // search area and the keyword.
        if (requestCode == 4) {
            if (data != null) {
                ContactSortModel contactSortModel = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                String stationName = contactSortModel.getStationName();
                car_end_adresss.setText(stationName);
                doSearchQuery(stationName);
            }

        }
    }

    /**
     * Always starts at page 0 with up to 30 items, and stores the new query so onPoiSearched can
     * match the answer to it.
     */
    protected void doSearchQuery(String keyWord) {
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", car_end_adresss.getText().toString());// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult1, int code) {
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult1 != null && poiResult1.getQuery() != null) {// 搜索poi的结果
                Log.e(TAG, "搜索的code为====" + code + ", result数量==" + poiResult1.getPois().size());

                // Answers to any query but the latest are ignored, so after typing "a" then "ab"
                // quickly, a late result for "a" cannot replace the one for "ab".
                if (poiResult1.getQuery().equals(query)) {// 是否是同一条
                    poiResult = poiResult1;
                    Log.e(TAG, "搜索的code为====" + code + ", result数量==" + poiResult.getPois().size());
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                    // Empties the list the old adapter holds and redraws it before a new adapter
                    // takes the new results.
                    if (poiItems != null && poiItems.size() > 0) {
                        poiItems.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    adapter = new InputTipsAdapter(this, poiItems);
                    mInputListView.setAdapter(adapter);
                }
            }
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    List<String> cityNames = new ArrayList<>();

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_return) {
            finish();
        } else if (v.getId() == R.id.car_end_lin || v.getId() == R.id.car_end_adresss) {
            // The city chosen in the dialog becomes the area text and is also searched as the
            // keyword.
            ParkingDialogChooseCity parkingDialogChooseCity = new ParkingDialogChooseCity(this, new ParkingDialogChooseCity.OkListener() {
                @Override
                public void okClick(String city) {

                    car_end_adresss.setText(city);
                    doSearchQuery(city);

                }
            });
            parkingDialogChooseCity.show();
            parkingDialogChooseCity.initData(cityNames);
        } else if (v.getId() == R.id.car_end_clean) {
            // Setting empty text fires onTextChanged, which runs a search with an empty keyword.
            inputText.setText("");
        }
    }

    /**
     * listview的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (poiItems != null) {
            // position indexes poiItems, the same list the current adapter was built from.
            LatLonPoint latLonPoint = poiItems.get(position).getLatLonPoint();
            intent.putExtra("latLonPoint", latLonPoint);
            // The caller receives result code 2 with the latLonPoint extra; intent is the one this
            // activity was started with.
            setResult(2, intent);
            finish();
        }
    }
}
