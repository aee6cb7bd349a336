/*
 * Runs AMap keyword searches for points of interest while the user types and lets them pick one to
 * open ParkingShareCoordinateActivity. Each text change calls doSearchQuery, which builds a new
 * query, stores it in the query field and starts an asynchronous search with this activity as
 * listener. onPoiSearched keeps a result only if its query equals that stored query, then swaps in
 * the returned POI list and a new InputTipsAdapter. onItemClick reads the POI at the tapped row
 * from the same poiItems list and passes its LatLonPoint as the "latLonPoint" extra.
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
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendator.base.view.EditTextWithDel;
import com.torlevio.R;
import com.torlevio.adapter.InputTipsAdapter;

import java.util.List;

public class ShareSouSouActivity extends AppCompatActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {
    private static final String TAG = "ShareSouSouActivity";
    private EditTextWithDel mEtSearch;
    private TextView mTvCancel;
    private ListView mInputtipList;
    private String keyWord;
    /**
     * Page index sent with each query; doSearchQuery resets it to 0, so only the first page of up
     * to 30 results is ever requested here.
     */
    private int currentPage;
    /**
     * The most recently sent query; onPoiSearched compares incoming results against it, so replies
     * to earlier keystrokes are dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;

    /**
     * Results shown in the list: written by onPoiSearched and read by onItemClick, with list
     * positions matching indexes in this list.
     */
    private List<PoiItem> poiItems;
    private InputTipsAdapter adapter;
    private String mCityCity;
    private Intent intent;
    private LatLonPoint latLonPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_sou_sou);
        initView();
    }

    private void initView() {
        mEtSearch = (EditTextWithDel) findViewById(R.id.et_search);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mInputtipList = (ListView) findViewById(R.id.inputtip_list);

        mTvCancel.setOnClickListener(this);
        mInputtipList.setOnItemClickListener(this);

        // onTextChanged starts a fresh search on every edit, including edits that empty the box,
        // so several requests can be in flight at once.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                doSearchQuery();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Trims the box text into keyWord, builds a query with an empty category and the fixed city
     * "北京", and starts an asynchronous search whose reply arrives in onPoiSearched.
     */
    protected void doSearchQuery() {
        keyWord = mEtSearch.getText().toString().trim();
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", "北京");
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // A new PoiSearch is made per call so it carries the query object just stored in the
        // field, which onPoiSearched later matches against.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Non-success codes and null results are ignored, leaving the list as it was.
        if (code == AMapException.CODE_AMAP_SUCCESS) {//请求结果正确返回
            if (result != null && result.getQuery() != null) {
                Log.e(TAG, "搜索的code为====" + code + ", result数量==" + result.getPois().size());
                // Only the result for the latest query is applied; a slower reply to an older
                // keyword would otherwise overwrite newer results.
                if (result.getQuery().equals(query)) {//poi返回的结果
                    poiResult = result;
                    Log.e(TAG, "搜索的code为====" + code + ", result数量==" + result.getPois().size());
                    poiResult.getSearchSuggestionCitys();
                    //poiItem 一个提示点
                    if (poiItems != null && poiItems.size() > 0) {
                        poiItems.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    poiItems = poiResult.getPois();
                    // A new adapter is bound for each result set instead of updating the old one.
                    adapter = new InputTipsAdapter(this, poiItems);
                    mInputtipList.setAdapter(adapter);
                }
            }
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.car_end_lin) {

        } else if (view.getId() == R.id.car_end_clean) {
            // Emptying the box fires onTextChanged, which runs another search with an empty
            // keyword.
            mEtSearch.setText("");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes poiItems directly because the current adapter was built from that
        // same list.
        if (poiItems != null) {
            LatLonPoint latLonPoint = poiItems.get(i).getLatLonPoint();
            Intent intent = new Intent(this, ParkingShareCoordinateActivity.class);
            intent.putExtra("latLonPoint", latLonPoint);
            startActivity(intent);
        }
    }
}
