/*
 * Shows a trip on a satellite AMap map from a serialized stop list passed in the intent. onCreate
 * marks each stop with usable coordinates and, with at least two, draws the route line and start
 * and end pins and fits the camera to the stops. The route comes from the static
 * JourneyDetailActivity.latLngs and falls back to straight segments between stops when that list
 * is empty. The MapView is handed the activity's create, resume, pause and destroy calls.
 */
package com.fendator.trips.library.act;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.CompelteListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The trip's route on a full-screen satellite map, with gestures: every stop with coordinates, the
 * start and end pins and the route line the trip screen loaded (extras "list" and "train").
 */
public class MapDetailActivity extends MyBaseActivity {
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);
        setUMengPageName("我的行程_地图");
        ArrayList<CompelteListBean> list = (ArrayList<CompelteListBean>) getIntent().getSerializableExtra("list");
        ((TextView) findViewById(R.id.map_detail_title)).setText(getIntent().getStringExtra("train"));
        mMapView = (MapView) findViewById(R.id.map_detail_map);
        // The MapView gets the activity's onCreate and saved state here, before getMap; resume,
        // pause and destroy are forwarded below.
        mMapView.onCreate(savedInstanceState);
        AMap aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        // Without a list the map stays empty, while mMapView is already set for the lifecycle
        // forwarding below.
        if (list == null) {
            return;
        }
        List<LatLng> stops = new ArrayList<>();
        for (CompelteListBean lb : list) {
            // Skips stops whose latitude or longitude is empty or the text "null".
            if (!TextUtils.isEmpty(lb.getLat()) && !"null".equals(lb.getLat()) && !TextUtils.isEmpty(lb.getLon()) && !"null".equals(lb.getLon())) {
                LatLng ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
                stops.add(ll);
                aMap.addMarker(new MarkerOptions().position(ll).anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_3d_trainstation)));
            }
        }
        // A line and two distinct end pins need two points; with fewer only the station markers
        // remain.
        if (stops.size() < 2) {
            return;
        }
        // Uses the route points JourneyDetailActivity stored when it has any; otherwise the stops
        // themselves are joined in order.
        List<LatLng> route = JourneyDetailActivity.latLngs.isEmpty() ? stops : JourneyDetailActivity.latLngs;
        aMap.addPolyline(new PolylineOptions().addAll(route).width(20).color(Color.parseColor("#2BDA43")));
        // Anchor (0.5, 1.0) puts the pin's bottom centre on the first or last usable stop, where
        // the station markers are centred at (0.5, 0.5).
        aMap.addMarker(new MarkerOptions().position(stops.get(0)).anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_start)));
        aMap.addMarker(new MarkerOptions().position(stops.get(stops.size() - 1)).anchor(0.5f, 1.0f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_end)));
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng ll : stops) {
            bounds.include(ll);
        }
        // The bounds cover the stops only, not the route points, with 50 pixels of padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
