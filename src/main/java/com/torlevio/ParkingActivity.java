/*
 * Shows a map centred on the device's location fix and draws parking lots fetched from a server as
 * markers, each titled with its index in the loaded list. A single location fix moves the camera
 * to zoom 15, and a camera finish at an unchanged zoom counts as a pan: it clears and redraws the
 * map, either by fetching parking for the previous and new map centres or by redrawing the cached
 * list after a marker tap. Tapping a marker swaps it to a focused icon, fills the bottom card and
 * info window, and offers navigation through an action sheet. The state these callbacks share is
 * the parking list, the centre strings currlal/movelal, the tapped position, the focused marker
 * and the isClickMarker flag, which a drag on the map resets so the next pan fetches again.
 */
package com.torlevio;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.http.MyHttp;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.torlevio.act.PakingLeaseActivity;
import com.torlevio.act.PakingShareActivity;
import com.torlevio.act.ParkingDetailsActivity;
import com.torlevio.act.ParkingHonorMainActivity;
import com.torlevio.act.ParkingNavigationActivity;
import com.torlevio.act.ParkingPersonalActivity;
import com.torlevio.act.ParkingPublicityMainActivity;
import com.torlevio.act.ParkingSouSuoActivity;
import com.torlevio.bean.BeanParking;
import com.torlevio.dialog.ParkingActionSheet;
import com.torlevio.util.AMapUtil;
import com.torlevio.util.OnLocationGetListener;
import com.torlevio.util.PositionEntity;
import com.torlevio.util.RegeocodeTask;
import com.torlevio.util.RouteTask;
import com.torlevio.view.ImaginaryLineView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own listener for clicks, location, camera, markers, info windows, map touches and
 * action-sheet choices, so all these callbacks read and write the same fields below.
 */
public class ParkingActivity extends AppCompatActivity implements View.OnClickListener, LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, OnLocationGetListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener, ParkingActionSheet.OnActionSheetSelected, AMap.OnMapTouchListener {
    private static final String TAG = "ParkingActivity";
    /**
     * Callback handed over by the map in activate(); it is cleared in deactivate(), and location
     * results are used only while it is set.
     */
    OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    /**
     * Parking entries from the last successful server answer; every parking marker's title is an
     * index into this list.
     */
    private List<BeanParking.DataBean> beanParkingdata;
    AMap aMap;
    private PoiItem poiItem;

    private TextView view_texttitle;
    private TextView view_textname;
    private ImageView mImageView;

    private ImageView mPersonabb;//荣耀

    private TextView view_des;
    private LinearLayout mparking_shape;
    private LinearLayout mparking_lease;
    private LinearLayout view_linearLayout;
    private LinearLayout linearLayoutdddd;


    private ImageView mPersonalenter;
    private TextView parking_details;
    private ImageView mparking_publicity;
    private ImageView mParking_adress;
    private ImageView parking_adress1;
    private ImageView mTv_go;
    private ImageView mImage_return;
    private TextView mtv_name;
    private TextView mtv_price;

    private ImaginaryLineView vertical_line;
    private TextView tv_jl;
    private BitmapDescriptor initBitmap;
    private BitmapDescriptor moveBitmap;
    private Marker mInitialMark;
    private Marker mPositionMark;
    private MapView mMapView;
    /**
     * Coordinates of the last successful location fix; they place the initial position marker and
     * are the start point of in-app navigation.
     */
    private double mLongitude, mLatitude;
    MyLocationStyle myLocationStyle;
    private ArrayList<PoiItem> poiList;
    private BitmapDescriptor smallIdentificationBitmap;
    private BitmapDescriptor bigIdentificationBitmap;
    private LatLng mRecordPositon;
    /**
     * Holds the most recently added plain parking marker; onCameraChangeFinish uses it as a sign
     * that parking markers are on the map and clears the whole map instead of removing only the
     * position marker.
     */
    private Marker markerthemes;
    private LatLng latLng;
    private Marker tempMark;
    private RelativeLayout mparking_relativeLayout;
    private RegeocodeTask mRegeocodeTask;

    private LatLonPoint latLonPoint;
    private LatLng mStartPosition;
    private String cityCode;
    private MarkerOptions markerOptions;
    private boolean isClickIdentification = false;
    /**
     * Set to the index of the last plain marker drawn by addMarkersToMap or addMarkersToMapFree,
     * even when no map was available to draw on.
     */
    private int focusIndex = -1;
    private LatLonPoint mStartPoint = null;
    private LatLonPoint mEndPoint = null;
    /**
     * True after a marker tap; while it stays true, a pan redraws the cached list with the tapped
     * entry focused instead of fetching again, and a map drag sets it back to false.
     */
    boolean isClickMarker = false;
    String cityname;


    private Handler mHandler;
    private CustomProgressDialog dialog;
    /**
     * Map centre strings in "longitude latitude" form: currlal holds the previous centre and
     * movelal the current one, and both are sent to the server when parking is fetched.
     */
    String currlal;
    String movelal;


    /**
     * Position reported by onLocationGet; it is only written in the code shown here.
     */
    private LatLng initLocation;

    /**
     * The order matters: inview() binds mMapView before mMapView.onCreate(), and the map view must
     * have received onCreate before inMap() asks it for the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking);
        getCity();
        inview();
        mMapView.onCreate(savedInstanceState);
        initBitmap();
        inMap();

        mHandler = new Handler();
    }

    /**
     * mIsFirstShow lets onLocationGet animate the camera to the start position only once.
     */
    private boolean mIsFirst = true;
    private boolean mIsFirstShow = true;
    private ValueAnimator animator = null;

    /**
     * Shows the loading dialog first and then binds the views inside the included layout,
     * registering this activity as click listener for every button it handles in onClick(View); it
     * is called again after the share screen returns.
     */
    private void inview() {
        onSubmit();
        View mInclude = (View) findViewById(R.id.include);
        //       mapview
        mMapView = (MapView) mInclude.findViewById(R.id.map);
        //      个人
        mPersonalenter = (ImageView) mInclude.findViewById(R.id.personalenter);

        mImage_return = (ImageView) mInclude.findViewById(R.id.image_return);


        parking_details = (TextView) mInclude.findViewById(R.id.parking_details);
        mparking_publicity = (ImageView) mInclude.findViewById(R.id.parking_publicity);
        mparking_lease = (LinearLayout) mInclude.findViewById(R.id.parking_lease);
        mparking_shape = (LinearLayout) mInclude.findViewById(R.id.parking_shape);
        mparking_relativeLayout = (RelativeLayout) mInclude.findViewById(R.id.parking_relativeLayout);
        mImageView = (ImageView) findViewById(R.id.imageView);
        mtv_name = (TextView) mInclude.findViewById(R.id.tv_name);
        mtv_price = (TextView) mInclude.findViewById(R.id.tv_price);
        tv_jl = (TextView) mInclude.findViewById(R.id.tv_jl);


        mPersonabb = (ImageView) mInclude.findViewById(R.id.personabb);
        linearLayoutdddd = (LinearLayout) mInclude.findViewById(R.id.linearLayoutdddd);


        mParking_adress = (ImageView) mInclude.findViewById(R.id.parking_adress);
        parking_adress1 = (ImageView) mInclude.findViewById(R.id.parking_adress1);
        mTv_go = (ImageView) mInclude.findViewById(R.id.tv_go);


        mImage_return.setOnClickListener(this);
        mParking_adress.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mPersonabb.setOnClickListener(this);
        //        个人
        mPersonalenter.setOnClickListener(this);
//        详情
        parking_details.setOnClickListener(this);
//        宣传
        mparking_publicity.setOnClickListener(this);

        mparking_lease.setOnClickListener(this);

        mparking_shape.setOnClickListener(this);

        linearLayoutdddd.setOnClickListener(this);

        parking_adress1.setOnClickListener(this);


    }


    /**
     * Sets up the map only once, because aMap is reused if already set: a transparent location
     * circle, no zoom buttons, this activity as location source and as camera, marker, info-window
     * and touch listener, then an asynchronous POI search.
     */
    private void inMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
//        定位蓝圈（透明）
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
//      隐藏缩放图标
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering the camera listener is what drives loading, since every parking fetch starts
        // from onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
        // Setting this activity as the location source makes the map call activate() once the
        // location layer is enabled on the next line.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapTouchListener(this);
        // A keyword search for parking in a fixed city, first page of ten results; its result
        // callbacks in this class leave the map unchanged.
        query = new PoiSearch.Query("停车场", "", "北京");//关键字、POI类型、搜索城市
        query.setPageSize(10);


        query.setPageNum(1);//设置查询页码
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }


    /**
     * Routes every bound button by view id; the screens it opens get the last fix or the entry
     * from the last marker tap.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
//            个人
        if (id == R.id.personalenter) {
            Intent intent = new Intent(this, ParkingPersonalActivity.class);
            // Passes the last fix as one string, longitude first, separated by a space, the same
            // form the server calls use.
            intent.putExtra("mlngLatitude", mLongitude + " " + mLatitude);
            startActivity(intent);
//            返回
        } else if (id == R.id.image_return) {
            finish();
//              详情
        } else if (id == R.id.linearLayoutdddd || id == R.id.parking_details) {
            Intent intent1 = new Intent(this, ParkingDetailsActivity.class);
            // dataBean is the entry of the last tapped marker, set in onMarkerClick; flag2 holds
            // its longitude and flag3 its latitude.
            intent1.putExtra("pid", dataBean.getPid());
            intent1.putExtra("lng", dataBean.getFlag2());
            intent1.putExtra("lat", dataBean.getFlag3());
            startActivity(intent1);
//          宣传
        } else if (id == R.id.parking_publicity) {
            Intent intent2 = new Intent(this, ParkingPublicityMainActivity.class);
            intent2.putExtra("mLatitude", mLatitude);
            intent2.putExtra("mLongitude", mLongitude);
            startActivity(intent2);
        } else if (id == R.id.personabb) {
            Intent intent3 = new Intent(this, ParkingHonorMainActivity.class);
            startActivity(intent3);
        } else if (id == R.id.parking_lease) {
            Intent intent4 = new Intent(this, PakingLeaseActivity.class);
            startActivity(intent4);
        } else if (id == R.id.parking_shape) {
            Intent intent5 = new Intent(this, PakingShareActivity.class);
            startActivityForResult(intent5, 3);
        } else if (id == R.id.imageView) {
            // Before opening search, the current centre becomes the previous one, so a later
            // reload around the chosen place still has the old centre to send.
            currlal = movelal;
            String mCityCity = MyBaseFragment.mCityCity;
            Intent searchIntent = new Intent(this, ParkingSouSuoActivity.class);
            searchIntent.putExtra("mCityCity", mCityCity);
            startActivityForResult(searchIntent, 1);
        } else if (id == R.id.parking_adress || id == R.id.parking_adress1) {
            // Both locate buttons restart the location client; its next fix goes through
            // onLocationChanged and recentres the camera at zoom 15.
            mlocationClient.startLocation();
        }
    }

    /**
     * MapView needs the activity lifecycle calls forwarded to it; these four overrides do only
     * that.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Called by the map when the location layer is enabled; the client is built only when none
     * exists, so repeated calls keep the existing client and just replace the callback.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);//设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setWifiActiveScan(true);//设置是否强制刷新WIFI，默认为强制刷新
            mLocationOption.setMockEnable(false);//设置是否允许模拟位置,默认为false，不允许模拟位置
            mLocationOption.setInterval(2000);//设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and drops the reference, so a later activate() builds a fresh
     * one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix is used only while the map's callback is set and the error code is 0; any other
        // code is only logged with its text.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                amapLocation.getLocationType();
                mLatitude = amapLocation.getLatitude(); //获取纬度
                mLongitude = amapLocation.getLongitude(); //获取经度
                cityCode = amapLocation.getCity();
                //定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);


                // Right after a fix both centre strings are the same point, so the first fetch
                // sends identical previous and current centres.
                movelal = mLongitude + " " + mLatitude;
                currlal = mLongitude + " " + mLatitude;
                // Zoom 15 equals the initial zoom, so the camera finish that follows is treated
                // as a pan and loads parking.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mLatitude, mLongitude), 15, 0, 0)));
                // Adds a new position marker on every fix without removing the earlier one; older
                // ones disappear only when the map is cleared.
                createInitialPosition(mLatitude, mLongitude);
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Draws the position marker centred on the point; it is made non-clickable so taps never reach
     * onMarkerClick, which parses every tapped marker's title as a list index and this marker has
     * no title.
     */
    private void createInitialPosition(double lat, double lng) {

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(new LatLng(lat, lng));
        markerOptions.icon(initBitmap);
        mInitialMark = aMap.addMarker(markerOptions);
        mInitialMark.setClickable(false);
    }

    /**
     * Places a marker at the pixel centre of the map view: the centre is the view's X/Y plus half
     * its width and height, so a view at X 0 and 1080 pixels wide gives x = 540; the projection
     * turns that pixel into a LatLng and setPositionByPixels pins the marker to that screen spot.
     */
    private void createMovingPosition(double lan, double lng, String clal, String mlal) {
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();

        int x = (int) (mMapView.getX() + (right - left) / 2);
        int y = (int) (mMapView.getY() + (bottom - top) / 2);
        Projection projection = aMap.getProjection();
        LatLng pt = projection.fromScreenLocation(new Point(x, y));

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(pt);
        markerOptions.icon(moveBitmap);
        mPositionMark = aMap.addMarker(markerOptions);
        mPositionMark.setPositionByPixels(x, y);
        mPositionMark.setClickable(false);
    }


    /**
     * Draws the focused icon for a paid entry and makes it the current focus: markerfocus and
     * numfocus are replaced, and its info window opens only while isClickMarker is true.
     */
    public void addMarkersToMapFocus(Context context, AMap aMap, LatLng latlng, int num) {
        if (aMap != null) {
            View markerView = View.inflate(context, R.layout.view_day, null);
            ImageView iv_gps_back = (ImageView) markerView.findViewById(R.id.iv_gps_back);
            iv_gps_back.setImageResource(R.drawable.icon_ptrue);
            Bitmap b = convertViewToBitmap(markerView);
            // The title carries the list index, so onMarkerClick and getInfoWindow can find the
            // entry by parsing it.
            numfocus = num;
            markerOptionsfocus = new MarkerOptions()
                    .position(latlng)
                    .title(num + "")
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(b));
            markerfocus = aMap.addMarker(markerOptionsfocus);
            if (isClickMarker) {
                markerfocus.showInfoWindow();
            } else {
                markerfocus.hideInfoWindow();
            }
        }
    }

    /**
     * Same as addMarkersToMapFocus but with the focused icon for free entries (standard 0).
     */
    public void addMarkersToMapFocusFree(Context context, AMap aMap, LatLng latlng, int num) {
        if (aMap != null) {
            View markerView = View.inflate(context, R.layout.view_day, null);
            ImageView iv_gps_back = (ImageView) markerView.findViewById(R.id.iv_gps_back);
            iv_gps_back.setImageResource(R.drawable.icon_mftrue);
            Bitmap b = convertViewToBitmap(markerView);
            numfocus = num;
            markerOptionsfocus = new MarkerOptions()
                    .position(latlng)
                    .title(num + "")
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(b));
            markerfocus = aMap.addMarker(markerOptionsfocus);
            if (isClickMarker) {
                markerfocus.showInfoWindow();
            } else {
                markerfocus.hideInfoWindow();
            }
        }
    }

    /**
     * Draws the plain icon for a paid entry, by rendering the shared marker layout to a bitmap,
     * and keeps the new marker in markerthemes; the title is again the list index.
     */
    public void addMarkersToMap(Context context, AMap aMap, LatLng latlng, int num) {
        if (aMap != null) {
            View markerView = View.inflate(context, R.layout.view_day, null);
            TextView tv_num = (TextView) markerView.findViewById(R.id.tv_num);
            ImageView iv_gps_back = (ImageView) markerView.findViewById(R.id.iv_gps_back);
            iv_gps_back.setImageResource(R.drawable.icon_pvb);
            Bitmap b = convertViewToBitmap(markerView);
            markerOptions = new MarkerOptions()
                    .position(latlng)
                    .title(num + "")
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(b));
            markerthemes = aMap.addMarker(markerOptions);
        }
        focusIndex = num;
    }

    /**
     * Same as addMarkersToMap but with the plain icon for free entries (standard 0).
     */
    public void addMarkersToMapFree(Context context, AMap aMap, LatLng latlng, int num) {
        if (aMap != null) {
            View markerView = View.inflate(context, R.layout.view_day, null);
            TextView tv_num = (TextView) markerView.findViewById(R.id.tv_num);
            ImageView iv_gps_back = (ImageView) markerView.findViewById(R.id.iv_gps_back);
            iv_gps_back.setImageResource(R.drawable.icon_pppvb);
            Bitmap b = convertViewToBitmap(markerView);
            markerOptions = new MarkerOptions()
                    .position(latlng)
                    .title(num + "")
                    .draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(b));
            markerthemes = aMap.addMarker(markerOptions);
        }
        focusIndex = num;
    }


    /**
     * Loads the marker icons once; they are reused for every marker instead of being decoded on
     * each draw.
     */
    private void initBitmap() {
        initBitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        moveBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_loaction_start);
        smallIdentificationBitmap = BitmapDescriptorFactory.fromResource(R.drawable.stable_cluster_marker_one_normal);
        bigIdentificationBitmap = BitmapDescriptorFactory.fromResource(R.drawable.stable_cluster_marker_one_select);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }


    /**
     * Zoom changes only record the new level and keep the markers. A finish at the same zoom
     * counts as a pan, and the map is redrawn. Because zoom starts at 15, the zoom used by the
     * camera moves, the first finish after the location fix counts as a pan and triggers the first
     * parking load.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 缩放只记录级别；平移时重新绘制标记
        if (zoom != cameraPosition.zoom) {
            // A finish at a new zoom only records the level, so pinch-zooming never clears or
            // reloads the markers.
            zoom = cameraPosition.zoom;
        } else {

            // Shifts the centres: the old current centre becomes the previous one and the camera
            // target the new one, for example target 116.40/39.90 gives movelal "116.4 39.9".
            currlal = movelal;
            movelal = cameraPosition.target.longitude + " " + cameraPosition.target.latitude;
            try {
                // If any parking marker was drawn the whole map is cleared, otherwise only the
                // position marker is removed; in both cases the position marker is drawn again on
                // the next line at the last fix.
                if (markerthemes != null) {
                    aMap.clear();
                } else if (mInitialMark != null) {
                    mInitialMark.remove();
                }
                createInitialPosition(mLatitude, mLongitude);

                // Once a marker has been tapped, the cached list is redrawn instead of being
                // fetched again. The entry whose coordinates equal the tapped position
                // (tappedLat/tappedLng) gets the focused icon. It is added 200 ms later, after all the
                // plain markers in this pass.
                if (isClickMarker) {
                    // Redraws every cached entry, with flag3 as latitude and flag2 as longitude; a
                    // coordinate that does not parse throws and ends the pass in the catch below.
                    for (int i = 0; i < beanParkingdata.size(); i++) {
                        final Double alat = Double.valueOf(beanParkingdata.get(i).getFlag3());
                        final Double alng = Double.valueOf(beanParkingdata.get(i).getFlag2());

                        final LatLng mLatLng = new LatLng(Double.valueOf(beanParkingdata.get(i).getFlag3()), Double.valueOf(beanParkingdata.get(i).getFlag2()));

                        // Standard 0 selects the free icons and any other value the paid icons,
                        // the same split used in getPfparking and onMarkerClick.
                        if (beanParkingdata.get(i).getStandard() == 0) {
                            // The boxed values unbox here, so this is a numeric comparison with
                            // the tapped marker's position; only an entry at exactly those
                            // coordinates gets the focused icon.
                            if (alat == tappedLat && alng == tappedLng) {

                                final int finalI2 = i;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        addMarkersToMapFocusFree(ParkingActivity.this, aMap, mLatLng, finalI2);
                                    }
                                }, 200);

                            } else {
                                // Plain markers are drawn immediately in this pass, so the delayed
                                // focused one is added after all of them.
                                addMarkersToMapFree(this, aMap, mLatLng, i);

                            }

                        } else {
                            if (alat == tappedLat && alng == tappedLng) {
                                final int finalI1 = i;
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        addMarkersToMapFocus(ParkingActivity.this, aMap, mLatLng, finalI1);
                                    }
                                }, 200);

                            } else {
                                addMarkersToMap(this, aMap, mLatLng, i);

                            }

                        }
                    }
                } else {

                    // Without a prior tap, parking is fetched for the previous and new centres and
                    // drawn when the answer arrives.
                    getPfparking(currlal, movelal);
                }
            } catch (Exception e) {

                // Any failure while redrawing, such as a bad coordinate or no cached list, is only
                // logged, leaving the map as far as it was drawn.
                Log.e(TAG, "onCameraChangeFinish: " + e.toString());

            }
        }
    }


    /**
     * Records the start point for routing and moves the position marker to it; the camera animates
     * to zoom 15 only on the first call.
     */
    @Override
    public void onLocationGet(PositionEntity entity) {
        Log.e("onLocationGet", "onLocationGet" + entity.address);
        RouteTask.getInstance(getApplicationContext()).setStartPoint(entity);
        mStartPosition = new LatLng(entity.latitue, entity.longitude);
        if (mIsFirstShow) {
            CameraUpdate cameraUpate = CameraUpdateFactory.newLatLngZoom(mStartPosition, 15);
            aMap.animateCamera(cameraUpate);
            mIsFirstShow = false;
        }
        mInitialMark.setPosition(mStartPosition);
        initLocation = mStartPosition;
        Log.e("onLocationGet", "onLocationGet" + mStartPosition);
    }

    /**
     * Copies the stored start coordinates into the entity, so the route start keeps the position
     * from onLocationGet, then starts the route search.
     */
    @Override
    public void onRegecodeGet(final PositionEntity entity) {
        Log.e("TAG", "onRegecodeGet" + entity.address);
        entity.latitue = mStartPosition.latitude;
        entity.longitude = mStartPosition.longitude;
        RouteTask.getInstance(getApplicationContext()).setStartPoint(entity);
        RouteTask.getInstance(getApplicationContext()).search();
        Log.e("TAG", "onRegecodeGet" + mStartPosition);
    }

    /**
     * Builds the bubble shown above a tapped parking marker from the entry at the index stored in
     * the marker's title.
     */
    @Override
    public View getInfoWindow(final Marker marker) {


        int id = Integer.parseInt(marker.getTitle());
        View view = View.inflate(this, R.layout.parking_view_infowindow, null);
        view_textname = (TextView) view.findViewById(R.id.view_textname);
        view_texttitle = (TextView) view.findViewById(R.id.view_texttitle);
        view_des = (TextView) view.findViewById(R.id.view_des);
        view_linearLayout = (LinearLayout) view.findViewById(R.id.view_linearLayout);
        final BeanParking.DataBean viewdataBean = beanParkingdata.get(id);
//       地址
        view_textname.setText(viewdataBean.getAddress());
//        距离
        if (viewdataBean.getStandard() == 0) {
            // flag1 is a distance in metres: four or more characters are shown in kilometres, so
            // "1250" gives 1.25 公里, while "850" stays 850 米.
            if (viewdataBean.getFlag1().length() >= 4) {
                double km = Double.valueOf(viewdataBean.getFlag1()) / 1000;
                view_texttitle.setText("距您" + km + "公里" + "  价格：免费");
            } else {
                view_texttitle.setText("距您" + viewdataBean.getFlag1() + "米" + "  价格：免费");
            }
        } else if (viewdataBean.getStandard() == 1) {
            if (viewdataBean.getFlag1().length() >= 4) {
                double km = Double.valueOf(viewdataBean.getFlag1()) / 1000;
                view_texttitle.setText("距您" + km + "公里" + "  价格：" + viewdataBean.getPrice() + "/小时");
            } else {
                view_texttitle.setText("距您" + viewdataBean.getFlag1() + "米" + "  价格：" + viewdataBean.getPrice() + "/小时");
            }
        } else if (viewdataBean.getStandard() == 2) {
            if (viewdataBean.getFlag1().length() >= 4) {
                double km = Double.valueOf(viewdataBean.getFlag1()) / 1000;
                view_texttitle.setText("距您" + km + "公里" + "  价格：" + viewdataBean.getPrice() + "/次");
            } else {
                view_texttitle.setText("距您" + viewdataBean.getFlag1() + "米" + "  价格：" + viewdataBean.getPrice() + "/次 ");
            }
        }
//        详情
        view_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(ParkingActivity.this, ParkingDetailsActivity.class);
                intent1.putExtra("pid", viewdataBean.getPid());
                intent1.putExtra("lng", viewdataBean.getFlag2());
                intent1.putExtra("lat", viewdataBean.getFlag3());
                startActivity(intent1);
            }
        });

        // Stores the marker position for the action sheet. Choice AMAP in onClick(int) navigates
        // there.
        view_linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the row is tapped, so the sheet gets this marker's position at that
                // moment.
                mMarkerlatitude = marker.getPosition().latitude;
                mMarkerlongitude = marker.getPosition().longitude;
                ParkingActionSheet.showSheet(ParkingActivity.this, ParkingActivity.this, null);
            }
        });
        return view;
    }

    /**
     * Returning null here is allowed because getInfoWindow already supplies the whole view.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errCode) {
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Renders an unattached view to a bitmap: it is measured with UNSPECIFIED specs so it takes
     * its natural size, laid out at that size and drawn into its drawing cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // This returns the view's cached bitmap, the one the marker icons are built from.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    private Marker markerfocus;
    private Marker markerfours;


    /**
     * dataBean is the entry of the last tapped marker; dataBeanfocus is the entry of the marker
     * that was focused before that tap.
     */
    BeanParking.DataBean dataBean;
    BeanParking.DataBean dataBeanfocus;
    MarkerOptions markerOptionsfocus;
    private double poiItemLatitude, poiItemLongitude;
    private LatLonPoint poiPoint;
    PoiSearch.Query query;
    PoiSearch poiSearch;
    private int numfocus;

    /**
     * Moves the focus to the tapped marker, fills the bottom card and wires the go button; it
     * returns false, which leaves the map's default marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Setting this makes the next pan redraw the cached list with this entry focused instead
        // of fetching again.
        isClickMarker = true;
        parking_adress1.setVisibility(View.GONE);
        parking_adress1.setVisibility(View.GONE);
        mparking_relativeLayout.setVisibility(View.GONE);
        mTv_go.setVisibility(View.GONE);


        // The title holds the list index; tappedLat/tappedLng keep the position so a later redraw
        // can find the same entry by coordinates.
        int id = Integer.parseInt(marker.getTitle());
        dataBean = beanParkingdata.get(Integer.valueOf(id));
        tappedLat = marker.getPosition().latitude;
        tappedLng = marker.getPosition().longitude;
        LatLng tappedPosition = marker.getPosition();
        if (markerfocus != null) {
            int idfocus = Integer.parseInt(markerfocus.getTitle());
            dataBeanfocus = beanParkingdata.get(Integer.valueOf(idfocus));

            // Swaps the icons: with marker 3 focused and marker 5 tapped, both are destroyed, 5 is
            // redrawn focused and 3 redrawn plain, each with the free or paid icon its standard
            // needs; tapping the focused marker again redraws nothing.
            if (id != idfocus) {
                LatLng focusPosition = markerfocus.getPosition();
                markerfocus.destroy();
                marker.destroy();
                if (dataBean.getStandard() == 0) {
                    addMarkersToMapFocusFree(this, aMap, tappedPosition, id);
                } else {
                    addMarkersToMapFocus(this, aMap, tappedPosition, id);
                }


                if (dataBeanfocus.getStandard() == 0) {
                    addMarkersToMapFree(this, aMap, focusPosition, idfocus);
                } else {
                    addMarkersToMap(this, aMap, focusPosition, idfocus);
                }
            }
        } else {
            // With no focused marker yet, only the tapped marker is replaced by its focused
            // version.
            marker.destroy();
            if (dataBean.getStandard() == 0) {
                addMarkersToMapFocusFree(this, aMap, tappedPosition, id);
            } else {
                addMarkersToMapFocus(this, aMap, tappedPosition, id);
            }
        }
        mtv_name.setText(dataBean.getAddress());

        // Price text follows the standard: 0 is free, 1 gives for example "5/小时" for price 5, 2
        // gives "5/次"; other values leave the text unchanged.
        if (dataBean.getStandard() == 0) {
            mtv_price.setText("免费");
        } else if (dataBean.getStandard() == 1) {
            mtv_price.setText(dataBean.getPrice() + "/小时");
        } else if (dataBean.getStandard() == 2) {
            mtv_price.setText(dataBean.getPrice() + "/次");
        }

        // Same metre-to-kilometre rule as the info window: "2300" shows 2.3 公里, "420" shows 420 米.
        if (dataBean.getFlag1().length() >= 4) {
            double km = Double.valueOf(dataBean.getFlag1()) / 1000;
            tv_jl.setText(km + "公里");
        } else {
            tv_jl.setText(dataBean.getFlag1() + "米");
        }
//       导航
        mTv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMarkerlatitude = marker.getPosition().latitude;
                mMarkerlongitude = marker.getPosition().longitude;
                ParkingActionSheet.showSheet(ParkingActivity.this, ParkingActivity.this, null);

            }
        });

        return false;
    }

    /**
     * Fetches parking for the previous and current centres off the main thread and draws the
     * answer on it; the caller clears the map first and this only adds markers.
     */
    public void getPfparking(final String clal, final String mlal) {
        // Each call takes a new number, so only the answer to the newest request draws: if
        // requests 4 and 5 are both in flight, the answer to 4 is dropped.
        final int requestId = ++mParkingRequestId;
        MyHttp.with(ApiService.class).getBeanParking(clal, mlal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanParking>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                        // The loading dialog is dismissed on error as well, with no markers drawn.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(BeanParking bean) {
                        if (requestId != mParkingRequestId) {
                            return;
                        }
                        // Status -1 only closes the dialog and keeps the previous list.
                        if (bean.getStatus() == -1) {
                            dialog.dismiss();
                        } else {
                            Log.e(TAG, "onNext: " + bean.getData().toString());
                            // Replaces the cached list before drawing, because every marker drawn
                            // below is titled with its index in this list.
                            beanParkingdata = bean.getData();
                            for (int i = 0; i < beanParkingdata.size(); i++) {
                                final LatLng mLatLng;

                                Double alat = Double.valueOf(beanParkingdata.get(i).getFlag3());
                                Double alng = Double.valueOf(beanParkingdata.get(i).getFlag2());

                                mLatLng = new LatLng(Double.valueOf(beanParkingdata.get(i).getFlag3()), Double.valueOf(beanParkingdata.get(i).getFlag2()));


                                // Standard 0 draws the free icon, any other value the paid one.
                                if (beanParkingdata.get(i).getStandard() == 0) {
                                    addMarkersToMapFree(ParkingActivity.this, aMap, mLatLng, i);
                                } else {
                                    addMarkersToMap(ParkingActivity.this, aMap, mLatLng, i);
                                }
                            }
                            dialog.dismiss();


                        }
                    }
                });
    }

    /**
     * tappedLat/tappedLng hold the last tapped marker's position and start at 0 until a tap;
     * mParkingRequestId counts fetch requests.
     */
    double tappedLat = 0, tappedLng = 0;
    private int mParkingRequestId = 0;
    int fousnum = -1, fousnum2 = -1;

    /**
     * Request 1 with result 2 is a place picked in search; request 3 with result 4 is a return
     * from the share screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            if (data != null) {
                // The picked place clears the map and moves the camera there at zoom 15; when the
                // recorded zoom is also 15, the finish that follows counts as a pan and reloads
                // around that place.
                latLonPoint = data.getParcelableExtra("latLonPoint");
                if (markerthemes != null) {
                    markerthemes.remove();
                }
                aMap.clear();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), 15, 0, 0)));
                createInitialPosition(mLatitude, mLongitude);
                // The picked place becomes the current centre string right away.
                movelal = latLonPoint.getLongitude() + " " + latLonPoint.getLatitude();
            }
        } else if (requestCode == 3 && resultCode == 4) {
            inview();
            // inview() shows the loading dialog again: the map reloads and the answer dismisses it.
            aMap.clear();
            createInitialPosition(mLatitude, mLongitude);
            // Reloads with the centre strings as they stand, without waiting for a camera move.
            getPfparking(currlal, movelal);
        }
    }

    /**
     * Starts at 15, the zoom every camera move in this class uses, so a finish at 15 is treated as
     * a pan.
     */
    float zoom = 15;
    /**
     * Position of the marker whose navigation row or go button was tapped; the action sheet's AMAP
     * choice reads it.
     */
    private double mMarkerlatitude;
    private double mMarkerlongitude;

    /**
     * Hands the destination to the external map app when AMapUtil reports its package installed,
     * passing latitude and longitude as strings; otherwise shows a toast asking to install it.
     */
    public void aMap(View v, double latitude, double longitude) {

        if (AMapUtil.isInstallByRead(AMapUtil.AMAP_PACKAGE)) {

            AMapUtil.goToNaviActivity(ParkingActivity.this, "test", null, latitude + "", longitude + "", "1", "2");

        } else {
            Toast.makeText(ParkingActivity.this, "请安装高德", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Creates the loading dialog once and reuses it; it is shown without dimming and is not closed
     * by touches outside it, so it stays until a fetch answer or error dismisses it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(ParkingActivity.this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(int which) {
        // AMAP hands the stored marker position to the external map app. NAVI opens in-app
        // navigation from the last fix to the tapped parking.
        switch (which) {
            case ParkingActionSheet.AMAP:
                aMap(null, mMarkerlatitude, mMarkerlongitude);
                break;
            case ParkingActionSheet.NAVI:
                Intent intent = new Intent(this, ParkingNavigationActivity.class);
                NaviLatLng start = new NaviLatLng();
                start.setLatitude(mLatitude);
                start.setLongitude(mLongitude);
                NaviLatLng end = new NaviLatLng();
                end.setLatitude(Double.valueOf(dataBean.getFlag3()));
                end.setLongitude(Double.valueOf(dataBean.getFlag2()));
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * A touch down closes the focused marker's bubble if it is open; a drag clears isClickMarker
     * so the pan it causes fetches fresh parking.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (aMap != null) {
                    //如果有点击之前点击的marker，先关闭
                    if (markerfocus != null) {
                        if (markerfocus.isInfoWindowShown()) {
                            markerfocus.hideInfoWindow();
                        }
                    }

                }
                break;

            case MotionEvent.ACTION_MOVE:
                isClickMarker = false;

        }
    }

    /**
     * Warns when the current city is not in the fixed list of eight. The "市" suffix is removed
     * first, so "杭州市" becomes "杭州" and matches; a name without that suffix leaves cityname as it
     * was, so "北京" alone leaves it null and the toast shows.
     */
    public void getCity() {
        List<String> cityNames = new ArrayList<>();


        boolean cityUnsupported = false;
        cityNames.add("北京");
        cityNames.add("上海");
        cityNames.add("广州");
        cityNames.add("深圳");
        cityNames.add("杭州");
        cityNames.add("重庆");
        cityNames.add("成都");
        cityNames.add("武汉");

        String currentCity = BaseFragment.mCityCity;

        if (currentCity != null && currentCity.contains("市")) {
            cityname = currentCity.replace("市", "");
        }
        Log.e("TAG", "onViewClicked: " + currentCity);
        // Breaks on the first match with the flag false; if no name matches, the last comparison
        // leaves it true.
        for (int i = 0; i < cityNames.size(); i++) {
            if (cityNames.get(i).equals(cityname)) {

                cityUnsupported = false;
                break;
            } else {

                cityUnsupported = true;

            }

        }
        if (cityUnsupported) {

            Toast.makeText(this, "该城市暂未开通优惠停车服务！", Toast.LENGTH_SHORT).show();
        }

    }

}
