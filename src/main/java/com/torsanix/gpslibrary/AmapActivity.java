/*
 * Searches AMap places of one kind in a city, page size 20, and shows each result twice: as a
 * two-line list row and as a map marker. Both come from the places list, which is refilled on
 * every result. The first result centres the map at zoom 15, and a tapped row centres it at zoom
 * 17. MapView's lifecycle calls are forwarded from the activity's own.
 */
package com.torsanix.gpslibrary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.utils.FinalKit;
import com.torsanix.R;
import com.torsanix.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * "周边": places of a kind (food, hotels, banks, bus stops, parking) in the user's city, listed
 * and marked on the map; a tap on a place centres the map on it. The city is the one the home
 * tab located, else the one kept under "city", else 北京.
 */
public class AmapActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * KINDS and KIND_IDS are matched by index: button KIND_IDS[i] searches KINDS[i], so both
     * arrays must keep the same length and order.
     */
    private static final String[] KINDS = {"美食", "酒店", "银行", "公交站", "停车场"};
    private static final int[] KIND_IDS = {R.id.amap_kind_food, R.id.amap_kind_hotel, R.id.amap_kind_bank,
            R.id.amap_kind_bus, R.id.amap_kind_parking};

    private MapView mapView;
    private AMap aMap;
    private TextView tvStatus;
    private ArrayAdapter<String> adapter;
    /**
     * The adapter's rows and this list are filled in the same order, so a row position is also an
     * index into it.
     */
    private final List<PoiItem> places = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        setUMengPageName("周边");
        mapView = findViewById(R.id.amap_map);
        // MapView needs the saved state and the later onResume, onPause and onDestroy calls passed
        // on to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        tvStatus = findViewById(R.id.amap_status);
        findViewById(R.id.amap_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        for (int i = 0; i < KINDS.length; i++) {
            // The kind is copied into a final local so each listener keeps its own value.
            final String kind = KINDS[i];
            findViewById(KIND_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(kind);
                }
            });
        }
        ListView list = findViewById(R.id.amap_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text2)).setText(places.get(position).getSnippet());
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = places.get(position);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(item.getLatLonPoint().getLatitude(),
                        item.getLatLonPoint().getLongitude()), 17));
            }
        });
        // The first kind is searched as soon as the screen opens.
        search(KINDS[0]);
    }

    private String city() {
        // The city located by the home tab wins, then the value saved under "city", then 北京.
        if (!TextUtils.isEmpty(BaseFragment.mCityCity)) return BaseFragment.mCityCity;
        String city = FinalKit.fetchString(this, "city");
        return TextUtils.isEmpty(city) ? "北京" : city;
    }

    private void search(String kind) {
        tvStatus.setText("正在搜索" + kind + "...");
        // An empty type argument leaves the search to the keyword alone.
        PoiSearch.Query query = new PoiSearch.Query(kind, "", city());
        query.setPageSize(20);
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(this);
        // The search runs asynchronously and answers in onPoiSearched. A fast tap on another kind
        // can start a second search while the first is running.
        search.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int errorCode) {
        // The old results and markers are cleared first, so a failed search leaves an empty list
        // and map.
        places.clear();
        aMap.clear();
        // Only errorCode 1000 is taken as success here; any other code keeps the list empty.
        if (errorCode == 1000 && result != null && result.getPois() != null) {
            places.addAll(result.getPois());
        }
        adapter.clear();
        for (PoiItem item : places) {
            adapter.add(item.getTitle());
            aMap.addMarker(new MarkerOptions().position(new LatLng(item.getLatLonPoint().getLatitude(),
                    item.getLatLonPoint().getLongitude())).title(item.getTitle()).snippet(item.getSnippet()));
        }
        adapter.notifyDataSetChanged();
        if (!places.isEmpty()) {
            PoiItem first = places.get(0);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(first.getLatLonPoint().getLatitude(),
                    first.getLatLonPoint().getLongitude()), 15));
        }
        // A failure shows the failure text, an empty success shows the not-found text, and results
        // clear the status.
        tvStatus.setText(errorCode != 1000 ? "搜索失败" : places.isEmpty() ? "附近没有找到" : "");
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int errorCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }
}
