/*
 * Lets the user pick a place by moving the map under a fixed centre pin. Each time a camera move
 * ends, the centre is reverse geocoded within 50 metres. The address shown, and the one kept in
 * mRegeocodeAddress, follow the last answer. "确定" returns that address as the result, or asks the
 * user to pick first when there is none. Without a "latLonPoint" extra, a single location fix
 * moves the map to the user.
 */
package com.torlevio.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.torlevio.R;

/**
 * Picks a place on the map: the point under the centre pin is looked up after every move, and
 * "确定" returns its address as the "regeocodeAddress" extra. The map starts at the "latLonPoint"
 * extra when there is one, else at the user's position.
 */
public class ParkingShareCoordinateActivity extends AppCompatActivity implements View.OnClickListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMapLocationListener {
    private MapView mMapView;
    private AMap aMap;
    private TextView mAddress;
    private GeocodeSearch mGeocodeSearch;
    private AMapLocationClient mLocationClient;
    /**
     * Holds the last successful lookup. It is null before any answer and after a failed one, and
     * only a non-null value can be returned.
     */
    private RegeocodeAddress mRegeocodeAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_share_coordinate);
        mMapView = (MapView) findViewById(R.id.coordinate_map);
        mAddress = (TextView) findViewById(R.id.coordinate_address);
        ImageView back = (ImageView) findViewById(R.id.image_return);
        Button ok = (Button) findViewById(R.id.coordinate_ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(this);
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);

        // When a start point is given, the location client is never created, so onDestroy checks
        // it for null.
        LatLonPoint start = getIntent().getParcelableExtra("latLonPoint");
        if (start != null) {
            moveTo(start.getLatitude(), start.getLongitude());
        } else {
            mLocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            // One fix is enough. The map is centred once, and every later move comes from the
            // user.
            option.setOnceLocation(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }
    }

    private void moveTo(double latitude, double longitude) {
        // Zoom 17 with tilt and bearing 0 gives a flat, north-up street view. The address lookup
        // follows once the camera change finishes.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0)));
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code other than 0 means no fix, and the map then stays where it opened.
        if (location != null && location.getErrorCode() == 0) {
            moveTo(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // This text shows until the answer arrives. Quick moves can send several lookups, and
        // whichever answers last sets the address.
        mAddress.setText("正在获取地址...");
        // 50 is the search radius in metres. GeocodeSearch.AMAP marks the point as being in AMap's
        // coordinate system, which the map's camera target already uses.
        mGeocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(position.target.latitude, position.target.longitude), 50, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // Any failure clears the held address, so "确定" cannot return a stale place.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
            mRegeocodeAddress = result.getRegeocodeAddress();
            mAddress.setText(mRegeocodeAddress.getFormatAddress());
        } else {
            mRegeocodeAddress = null;
            mAddress.setText("未获取到地址");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_return) {
            finish();
        } else if (v.getId() == R.id.coordinate_ok) {
            // Confirming is blocked until a lookup has succeeded for the current position.
            if (mRegeocodeAddress == null) {
                Toast.makeText(this, "请先选择位置", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent data = new Intent();
            // RegeocodeAddress is Parcelable, so the caller reads it back with getParcelableExtra.
            data.putExtra("regeocodeAddress", mRegeocodeAddress);
            setResult(RESULT_OK, data);
            finish();
        }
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
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view must save its own state along with the activity's.
        mMapView.onSaveInstanceState(outState);
    }
}
