/*
 * Shows a map of parking spots for rent around the user. The user is located once, that point is
 * marked, and each pan of the map at an unchanged zoom sends the previous and the new map centre
 * to the server, which returns a spot list stored in `data`. One marker is drawn per spot, and its
 * title holds the spot's index in `data`. Tapping a marker swaps it to a focused icon, remembered
 * in `markerfocus` and `tappedLat`/`tappedLng` so the focus survives the next refresh. The tap
 * also fills the bottom panel and wires the query button to a dialog that copies the contact or
 * opens the dialler. `data` must be filled by `getHttp` before any marker click reads it.
 */
package com.torlevio.act;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyToast;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.bean.BeanFindps;
import com.torlevio.util.OnLocationGetListener;
import com.torlevio.util.PositionEntity;
import com.torlevio.util.RouteTask;
import com.torlevio.view.LeaseCommomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 停车位租赁界面（核心代码）
 */
public class PakingLeaseActivity extends AppCompatActivity implements View.OnClickListener, LocationSource, AMapLocationListener, AMap.OnCameraChangeListener, OnLocationGetListener, AMap.InfoWindowAdapter, PoiSearch.OnPoiSearchListener, AMap.OnMarkerClickListener {
    private static final String TAG = "PakingLeaseActivity";
    /**
     * Last plain (unfocused) spot marker added; `onCameraChangeFinish` treats a non-null value as
     * "spot markers exist" and clears the map before redrawing.
     */
    private Marker markerthemes;
    private MapView mLease_mapView;
    private ImageView mImage_return;
    private ImageView mlease_adress;
    private ImageView mlease_lease;
    private ImageView lease_adress1;
    private ImageView lease_lease1;
    private RelativeLayout mLease_relativeLayout;
    private TextView tvName;
    private Button mLease_query;
    private MarkerOptions markerOptions;
    private BitmapDescriptor initBitmap;
    private Marker mInitialMark;
    private Marker mPositionMark;
    private LatLng mStartPosition;
    private LatLng initLocation;
    private BitmapDescriptor moveBitmap;
    /**
     * Coordinates of the most recently clicked marker; `getHttp` compares each returned spot
     * against them to redraw that spot as focused after a refresh.
     */
    double tappedLat, tappedLng;
    private PoiSearch.Query query;
    private LatLonPoint poiPoint;
    private PoiSearch poiSearch;
    private ArrayList<PoiItem> poiList;
    private String cityCode;
    private AMap aMap;
    private TextView tv_dec;
    private TextView tv_dec1;
    private MarkerOptions markerOptionsfocus;
    private Marker markerfocus;
    /**
     * Index in `data` of the marker last drawn with a focus icon; written by both focus adders.
     */
    private int numfocus;
    private TextView tv_detail;
    private LinearLayout date_ll;
    private TextView time_price;
    private LinearLayout time_ll;
    private TextView tv_juli;
    private TextView date_price;
    private BeanFindps.DataBean dataBeanfocus;
    private BeanFindps.DataBean dataBean;
    /**
     * Button label handed to the contact dialog, recomputed on every marker click from the spot's
     * phone text.
     */
    String contactAction;
    private MyLocationStyle myLocationStyle;
    /**
     * Last seen camera zoom; it starts at 15, the same zoom `onLocationChanged` moves to, so
     * `onCameraChangeFinish` can tell a zoom gesture (value differs) from a pan (value equal).
     */
    float zoom =15;
    /**
     * Boxed and null until the first successful fix, so a pan before any fix throws while unboxing
     * in `createInitialPosition`, and the catch in `onCameraChangeFinish` logs it.
     */
    private Double mLatitude;
    private Double mLongitude;
    /**
     * Spot list from the latest successful response; marker titles are indices into this list, so
     * a marker drawn from an older list reads whatever now sits at that index.
     */
    private List<BeanFindps.DataBean> data;
    /**
     * Index of the last plain marker added by `addMarkersToMapFree` or `addMarkersToMap`.
     */
    private int focusIndex=-1;
    private boolean mIsFirstShow = true;
    /**
     * Created on the main thread in `onCreate`; `getHttp` posts the delayed focus-marker additions
     * to it.
     */
    private Handler mHandler;
    /**
     * Both hold "longitude latitude" joined by one space; `currlal` is the previous centre and
     * `movelal` the newest one, and both are sent to the server.
     */
    String currlal;
    String movelal;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: `inview` must fetch `mLease_mapView` before `onCreate` is forwarded to
        // it, and the MapView must be created before `inMap` calls `getMap`.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paking_lease);
        //获取控件
        inview();
        //创建地图
        mLease_mapView.onCreate(savedInstanceState);
        inMap();

        mHandler = new Handler();


    }

    /**
     * Looks up every view and registers this activity as click listener. There are two sets of
     * locate/lease buttons, and `onMarkerClick` and the dialog's confirm handler switch which set
     * is visible. `tvName` is registered too but matches no branch in `onClick`.
     */
    private void inview() {
        mLease_mapView = findViewById(R.id.Lease_MapView);
        mImage_return = findViewById(R.id.image_return);
        mlease_adress = findViewById(R.id.lease_adress);
        mlease_lease = findViewById(R.id.lease_lease);
        lease_adress1 = findViewById(R.id.lease_adress1);
        lease_lease1 = findViewById(R.id.lease_lease1);




        //获取停车位的地址，类型，出租时间，价格，距离 ，详情时间
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tvName = findViewById(R.id.tv_name);
        tv_dec = findViewById(R.id.tv_dec);
        tv_dec1 = findViewById(R.id.tv_dec1);
        date_price = (TextView) findViewById(R.id.date_price);
        time_price = (TextView) findViewById(R.id.time_price);
        tv_juli = (TextView) findViewById(R.id.tv_juli);
        date_ll = (LinearLayout) findViewById(R.id.date_ll);
        time_ll = (LinearLayout) findViewById(R.id.time_ll);



        lease_adress1.setOnClickListener(this);
        lease_lease1.setOnClickListener(this);


        mLease_relativeLayout = findViewById(R.id.lease_relativeLayout);
        mLease_query = findViewById(R.id.lease_query);



        mImage_return.setOnClickListener(this);
        mlease_adress.setOnClickListener(this);
        tvName.setOnClickListener(this);
        mlease_lease.setOnClickListener(this);

    }

    /**
     * UI界面点击处理
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Return closes the screen, and either locate button reruns the one-shot location request.
        if (view.getId() == R.id.image_return) {
            finish();
        } else if (view.getId() == R.id.lease_adress || view.getId() == R.id.lease_adress1) {
            // The client exists only between `activate` and `deactivate`; the new fix arrives in
            // `onLocationChanged`, which recentres the camera.
            mlocationClient.startLocation();
        } else if (view.getId() == R.id.lease_lease || view.getId() == R.id.lease_lease1) {
            // Request code 3 is the one `onActivityResult` checks for the result of the sharing
            // screen.
            Intent intent = new Intent(this, LeaseShareActivity.class);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 销毁的时候地图的处理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map SDK's MapView must receive each lifecycle call from its host activity, so
        // destroy, resume, pause and save are forwarded.
        mLease_mapView.onDestroy();
    }

    /**
     * 在继续窗口的时候的处理
     */
    @Override
    protected void onResume() {
        super.onResume();
        mLease_mapView.onResume();
    }

    /**
     * 在暂停窗口的时候的处理
     */
    @Override
    protected void onPause() {
        super.onPause();
        mLease_mapView.onPause();
    }

    /**
     * 初始化地图并设置地图样式
     */
    private void inMap() {
        // `getMap` is fetched only once; `inview` being rerun from `onActivityResult` does not
        // call this method again.
        if (aMap == null) {
            aMap = mLease_mapView.getMap();
        }
        //定位样式
        myLocationStyle = new MyLocationStyle();
        //定位间隔，单位毫秒
        myLocationStyle.interval(2000);
        // SHOW type displays the position once without the camera following it.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        //去掉原有定位显示的小点和背景色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        //去掉放大缩小按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置定位样式
        aMap.setMyLocationStyle(myLocationStyle);
        //监听地图移动
        aMap.setOnCameraChangeListener(this);
        //添加定位资源
        aMap.setLocationSource(this);
        //显示小蓝点
        aMap.setMyLocationEnabled(true);
        // Set after `setMyLocationEnabled(true)`, which is what makes the map call `activate` with
        // its listener.
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //点击输出信息
        aMap.setOnMarkerClickListener(this);
        //自定义信息窗口
        aMap.setInfoWindowAdapter(this);

    }

    /**
     * 保存地图
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mLease_mapView.onSaveInstanceState(outState);
    }

    /**
     * 定位（核心代码）
     */
    //声明mListener对象，定位监听器
    OnLocationChangedListener mListener = null;
    //声明mlocationClient对象，定位客户端
    AMapLocationClient mlocationClient;
    //声明mLocationOption对象，定位参数
    AMapLocationClientOption mLocationOption = null;

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // The stored listener is only used as a flag: `onLocationChanged` ignores fixes while it
        // is null. The client is built once per activation, since `deactivate` sets it back to
        // null.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            //定位一次
            mLocationOption.setOnceLocation(true);
            mLocationOption.setNeedAddress(true);
            //主动刷新WiFi扫描
            mLocationOption.setWifiActiveScan(true);
            //是否允许模拟位置
            mLocationOption.setMockEnable(false);
            //设置定位间隔，单位毫秒
            mLocationOption.setInterval(2000);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // First request; its result reaches `onLocationChanged` through the listener set
            // above.
            mlocationClient.startLocation();

        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any late callback a no-op, then the client is stopped
        // and released, and the next `activate` builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位的回调接口
     *
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // The fix is not passed on to `mListener`; instead the user's position is shown by the
        // marker drawn in `createInitialPosition`.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                //获取当前定位结果来源
                amapLocation.getLocationType();
                //获取纬度
                mLatitude = amapLocation.getLatitude();
                //获取经度
                mLongitude = amapLocation.getLongitude();
                // City taken from the fix, since `setNeedAddress(true)` asks the client to resolve
                // it.
                cityCode = amapLocation.getCity();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                //移动地图到当前位置
                aMap.moveCamera(
                        CameraUpdateFactory.newCameraPosition(new CameraPosition(  new LatLng(mLatitude, mLongitude), 15, 0, 0)));
                //创建坐标
                movelal = mLongitude + " " + mLatitude;
                //初始化当前位置
                createInitialPosition(mLatitude, mLongitude);

            } else {
                // A failed fix is only logged; the map keeps its current camera and markers.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 初始化当前位置
     *
     * @param latitude
     * @param longitude
     */
    private void createInitialPosition(double latitude, double longitude) {
        //初始化小蓝点标记
        initBitmap = BitmapDescriptorFactory.fromResource(R.drawable.location_marker);
        // Anchor 0.5/0.5 centres the icon on the coordinate instead of placing its bottom edge
        // there.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(new LatLng(latitude, longitude));
        //定义标记图标
        markerOptions.icon(initBitmap);
        //设置标记
        if (mInitialMark != null) {
            mInitialMark.remove();
        }
        mInitialMark = aMap.addMarker(markerOptions);
        // Keeps taps off `onMarkerClick`, which parses every marker title as an integer, and this
        // marker has no title.
        mInitialMark.setClickable(false);

    }

    /**
     * Intermediate camera moves are ignored; only the finished position triggers work.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * 拖动地图定位
     *
     * @param cameraPosition
     */

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        //定位计算停车场；缩放时只记录缩放级别
        if (zoom != cameraPosition.zoom) {
            // A changed zoom only records the new level. Example: at zoom 15 the user pinches to
            // 16, the field becomes 16 and nothing is fetched; a later drag at 16 matches and
            // queries the server.
            zoom = cameraPosition.zoom;
        } else {
            // Shift the centres: the last sent centre becomes `currlal`, and the new camera target
            // becomes `movelal` in "lng lat" order.
            currlal = movelal;
            movelal = cameraPosition.target.longitude + " " + cameraPosition.target.latitude;
            try {
                if (markerthemes != null) {
                    // `clear` also removes the location marker, which is why it is redrawn on the
                    // next line before the new spot markers arrive.
                    aMap.clear();
                }
                createInitialPosition(mLatitude, mLongitude);
                getHttp(currlal, movelal);
            } catch (Exception e) {
                Log.e(TAG, "onCameraChangeFinish: " + e.toString());
            }

        }


    }

    @Override
    public void onLocationGet(PositionEntity position) {
        // Saves the position as start point in the `RouteTask` singleton and moves the location
        // marker there; `mInitialMark` must already exist from `createInitialPosition`.
        Log.e("onLocationGet", "onLocationGet" + position.address);
        //保存当前用户位置
        RouteTask.getInstance(getApplicationContext())
                .setStartPoint(position);

        //保存当前位置经纬度
        mStartPosition = new LatLng(position.latitue, position.longitude);

        // Only the first position animates the camera, at zoom 15; later positions move just the
        // marker, so the map stays where the user has panned it.
        if (mIsFirstShow) {

            //设置当前用户所在位置为地图中心位置
            CameraUpdate cameraUpate = CameraUpdateFactory.newLatLngZoom(mStartPosition, 15);
            aMap.animateCamera(cameraUpate);
            mIsFirstShow = false;
        }
        //设置小蓝点位置
        mInitialMark.setPosition(mStartPosition);

        initLocation = mStartPosition;
        Log.e("onLocationGet", "onLocationGet" + mStartPosition);

    }


    @Override
    public void onRegecodeGet(PositionEntity poi) {
        Log.e("PakingLeaseActivity", "onRegecodeGet" + poi.address);
        //保存终点信息，重新设置经度和纬度为地图中心的经纬度
        poi.latitue = mStartPosition.latitude;
        poi.longitude = mStartPosition.longitude;
        RouteTask
                .getInstance(getApplicationContext())
                .setStartPoint(poi);
        //开始搜索
        RouteTask.getInstance(getApplicationContext())
                .search();
        Log.e("PakingLeaseActivity", "onRegecodeGet" + mStartPosition);



    }


    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * POI search results are not used on this screen.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int errcode) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    public static Bitmap convertViewToBitmap(View view) {
        // The inflated view is not attached to any window, so it must be measured and laid out by
        // hand; UNSPECIFIED lets it take its natural size, and without these calls its width and
        // height would stay 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache(); // 启用DrawingCache并创建位图

        // Returns the view's drawing cache, built just above, which the marker adders turn into
        // icons.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 点击停车位标记，显示详情
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {

        // A tap shows the detail panel and switches to the first button set, with only the locate
        // button visible.
        lease_adress1.setVisibility(View.GONE);
        lease_lease1.setVisibility(View.GONE);
        mlease_adress.setVisibility(View.VISIBLE);
        mlease_lease.setVisibility(View.GONE);
        mLease_relativeLayout.setVisibility(View.VISIBLE);

        //先记录点击的坐标，再还原前面的bitmap，改变当前坐标的bitmap,如果当前坐标不改变就do nothing
        String markerTitle = marker.getTitle();


        // Titles are written as `i + ""` by the marker adders, so parsing gives back the spot's
        // index in `data`.
        int i = Integer.parseInt(marker.getTitle());

        dataBean = data.get(i);


        // Remembered so that the next `getHttp` refresh can redraw this spot with its focus icon.
        tappedLat = marker.getPosition().latitude;
        tappedLng = marker.getPosition().longitude;
        LatLng tappedPosition = marker.getPosition();


        // Swap icons. When another marker holds the focus, both are destroyed and redrawn: the
        // tapped one focused and the old one plain, each icon chosen by its own mode. Example:
        // focus on 2, tap 5, so 5 gets a focus icon and becomes `markerfocus`, and 2 is redrawn
        // plain. Tapping the focused marker again (i == j) leaves both as they are.
        if (markerfocus != null) {

            int j = Integer.parseInt(markerfocus.getTitle());
            dataBeanfocus = data.get(j);

            if (i != j) {
                LatLng focusPosition = markerfocus.getPosition();

                markerfocus.destroy();
                marker.destroy();


                if (dataBean.getMode() == 0) {
                    addMarkersToMapFocusFree(this, aMap, tappedPosition, i);
                } else {
                    addMarkersToMapFocus(this, aMap, tappedPosition, i);
                }

                if (dataBeanfocus.getMode() == 0) {
                    addMarkersToMapFree(this, aMap, focusPosition, j);
                } else {
                    addMarkersToMap(this, aMap, focusPosition, j);
                }
            }
        } else {
            // Nothing focused yet, so only the tapped marker is replaced with a focus version.
            marker.destroy();
            if (dataBean.getMode() == 0) {
                addMarkersToMapFocusFree(this, aMap, tappedPosition, i);
            } else {
                addMarkersToMapFocus(this, aMap, tappedPosition, i);
            }
        }

        // Newlines are stripped so the address and the description each fit their single panel
        // line.
        tvName.setText(data.get(Integer.valueOf(markerTitle)).getAddress().replace("\n", ""));

        // Type 0, 1 and any other value map to three labels; mode 0 shows the type alone, other
        // modes prefix it with "startTime-endTime".
        if (data.get(Integer.valueOf(markerTitle)).getType() == 0) {
            if (data.get(Integer.valueOf(markerTitle)).getMode() == 0) {
                tv_dec.setText("描述：" + data.get(Integer.valueOf(markerTitle)).getDescribe().replace("\n", ""));
                tv_dec1.setText("类型：" + "小区");
            } else {
                tv_dec.setText("描述：" + data.get(Integer.valueOf(markerTitle)).getDescribe().replace("\n", ""));
                tv_dec1.setText("出租时间：" + data.get(Integer.valueOf(markerTitle)).getStartTime() +
                        "-" + data.get(Integer.valueOf(markerTitle)).getEndTime() + "  " + "类型：" + "小区");
            }
        } else if (data.get(Integer.valueOf(markerTitle)).getType() == 1) {
            if (data.get(Integer.valueOf(markerTitle)).getMode() == 0) {
                tv_dec.setText("描述：" + data.get(Integer.valueOf(markerTitle)).getDescribe().replace("\n", ""));
                tv_dec1.setText("类型：" + "写字楼");
            } else {
                tv_dec.setText("描述：" + data.get(Integer.valueOf(markerTitle)).getDescribe().replace("\n", ""));
                tv_dec1.setText("出租时间：" + data.get(Integer.valueOf(markerTitle)).getStartTime() +
                        "-" + data.get(Integer.valueOf(markerTitle)).getEndTime() + "  " + "类型：" + "写字楼");
            }
        } else {
            if (data.get(Integer.valueOf(markerTitle)).getMode() == 0) {
                tv_dec.setText("描述：" + data.get(Integer.valueOf(markerTitle)).getDescribe().replace("\n", ""));
                tv_dec1.setText("类型：" + "其他小区");
            } else {
                tv_dec.setText("描述：" + data.get(Integer.valueOf(markerTitle)).getDescribe().replace("\n", ""));
                tv_dec1.setText("出租时间：" + data.get(Integer.valueOf(markerTitle)).getStartTime() +
                        "-" + data.get(Integer.valueOf(markerTitle)).getEndTime() + "  " + "类型：" + "其他小区");
            }

        }

        //设置价格板块；

        if (data.get(Integer.valueOf(markerTitle)).getMode() == 0) {
            // Mode 0 shows the price in the date row, any other mode in the time row; the value
            // gets a "元" suffix either way.
            time_ll.setVisibility(View.GONE);
            date_ll.setVisibility(View.VISIBLE);
            date_price.setText(data.get(Integer.valueOf(markerTitle)).getPrice() + "元");
        } else {
            date_ll.setVisibility(View.GONE);
            time_ll.setVisibility(View.VISIBLE);
            time_price.setText(data.get(Integer.valueOf(markerTitle)).getPrice() + "元");
        }

        // `flag1` is a distance in metres as text; four or more characters switch to kilometres.
        // Example: "2500" shows "2.5公里", "850" shows "850米".
        if (data.get(Integer.valueOf(markerTitle)).getFlag1().length() >= 4) {
            double km = Double.valueOf(data.get(Integer.valueOf(markerTitle)).getFlag1()) / 1000f;
            tv_juli.setText(km + "公里");
        } else {
            tv_juli.setText(data.get(Integer.valueOf(markerTitle)).getFlag1() + "米");

        }
        String timeStamp = data.get(Integer.valueOf(markerTitle)).getCreateTime();
        // `createTime` must be numeric text; `Long.valueOf` throws otherwise and the tap handler
        // stops here.
        String datetimes = MyDate.stampToDate(Long.valueOf(timeStamp));
        tv_detail.setText(datetimes);


        // WeChat or QQ contacts are copied rather than dialled; text with "电话" and all other text
        // both get the dial label and differ only in the confirm handler.
        if (data.get(Integer.valueOf(markerTitle)).getPhone().contains("微信") || (data.get(Integer.valueOf(markerTitle)).getPhone().contains("QQ"))) {
            contactAction = "点击复制";
        } else if (data.get(Integer.valueOf(markerTitle)).getPhone().contains("电话")) {
            contactAction = "拨打电话";
        }else {
            contactAction = "拨打电话";

        }


        // The listener is replaced on every marker click and captures markerTitle, so the dialog always
        // acts on the most recently clicked spot.
        mLease_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the owner name and the contact text separated by a space; the
                // handler runs its action only when the user confirms.
                new LeaseCommomDialog(contactAction, PakingLeaseActivity.this
                        , R.style.dialog, data.get(Integer.valueOf(markerTitle)).getUname() + " " + data.get(Integer.valueOf(markerTitle)).getPhone(), new LeaseCommomDialog.OnCloseListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirm hides the panel and leaves only the second locate button
                        // visible.
                        if (confirm) {
                            mLease_relativeLayout.setVisibility(View.GONE);
                            mlease_adress.setVisibility(View.GONE);
                            mlease_lease.setVisibility(View.GONE);
                            lease_adress1.setVisibility(View.VISIBLE);
                            lease_lease1.setVisibility(View.GONE);

                            if (data.get(Integer.valueOf(markerTitle)).getPhone().contains("微信") || (data.get(Integer.valueOf(markerTitle)).getPhone().contains("QQ"))) {
                                // The full contact text is put on the clipboard and read back, so
                                // the toast shows exactly what was copied.
                                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // 将文本内容放到系统剪贴板里。
                                cm.setText("" + data.get(Integer.valueOf(markerTitle)).getPhone());
                                String copiedText = cm.getText().toString().trim();
                                MyToast.show(PakingLeaseActivity.this, "已复制" + copiedText);

                            } else if (data.get(Integer.valueOf(markerTitle)).getPhone().contains("电话")) {

                                String phone = data.get(Integer.valueOf(markerTitle)).getPhone();
                                // The number is whatever follows the first ":", e.g. "电话:123"
                                // dials "123". Text without a colon makes phoneParts[1] throw.
                                String[] phoneParts = phone.split(":");
                                CallPhone(PakingLeaseActivity.this, "" + phoneParts[1]);
                            } else {
                                // Contact text without a keyword is used as the number unchanged.
                                CallPhone(PakingLeaseActivity.this, "" + data.get(Integer.valueOf(markerTitle)).getPhone());
                            }

                        }
                    }

                }).setTitle("提示").show();
            }
        });


        // Returning true consumes the tap, so the map skips its own default marker handling.
        return true;
    }

    /**
     * 打开拨号界面
     *
     * @param context
     * @param phoneNumber
     */
    private void CallPhone(final Context context, String phoneNumber) {
        // ACTION_DIAL only opens the dialler with the number filled in; the user still has to
        // place the call.
        Intent intent = new Intent();
        //设置拨号的动作
        intent.setAction(Intent.ACTION_DIAL);
        //设置拨打电话的号码
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);


    }


    /**
     * 定义获取请求数据方法
     */

    public void getHttp(String currlal, String mlatlng) {
        // The request runs on the io scheduler, and the result is delivered on the main thread
        // because markers and views may only be changed there. Status 0 replaces `data` and draws
        // one marker per spot; any other status or an error only shows the "no spots nearby"
        // toast.
        MyHttp
                .with(ApiService.class)
                .getBeanFindps(currlal, mlatlng)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanFindps>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                        Toast.makeText(PakingLeaseActivity.this, "附近没有停车位", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BeanFindps bean) {
                        Log.e(TAG, "onNext: " + bean.getStatus());
                        if (bean.getStatus() == 0) {
                            data = bean.getData();
                            // The old markers were cleared before this request, so the focus is
                            // reset until the delayed focus adder below sets it again.
                            markerfocus = null;

                            for (int i = 0; i < data.size(); i++) {

                                // Each spot carries its latitude in `flag3` and its longitude in
                                // `flag2`.
                                Double lat = Double.valueOf(data.get(i).getFlag3());

                                Double lng = Double.valueOf(data.get(i).getFlag2());


                                final LatLng latlng = new LatLng(lat, lng);


                                //判断是否为之前选中的点

                                if (data.get(i).getMode() == 0) {
                                    // Exact double equality with the last clicked position
                                    // (tappedLat/tappedLng) picks out the previously selected spot after a
                                    // refresh. That spot is drawn with the focus icon and added
                                    // 200 ms later, after the loop has added the others.
                                    if (lat == tappedLat && lng == tappedLng) {
                                       // The index is copied into a final local so the delayed
                                       // Runnable can capture it.
                                       final int finalI = i;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                addMarkersToMapFocusFree(PakingLeaseActivity.this, aMap, latlng, finalI);
                                            }
                                        },200);

                                    } else {


                                        // Spots other than the previously tapped one get the plain
                                        // mode-0 icon right away.
                                        addMarkersToMapFree(PakingLeaseActivity.this, aMap, latlng, i);
                                    }

                                }else {
                                    if (lat == tappedLat && lng == tappedLng) {
                                        final int finalI = i;
                                        mHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                addMarkersToMapFocus(PakingLeaseActivity.this, aMap, latlng, finalI);
                                            }
                                        },200);
                                    } else {

                                        addMarkersToMap(PakingLeaseActivity.this, aMap, latlng, i);
                                    }
                                }
                            }

                        } else {
                            Toast.makeText(PakingLeaseActivity.this, "附近没有停车位", Toast.LENGTH_SHORT).show();


                        }

                    }
                });
    }


    /**
     * 用于区分共享成功进行刷新页面
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 4 from the sharing screen (request 3) reruns `inview`, which rebinds the views
        // and click listeners; the spot list is not fetched again here.
        super.onActivityResult(requestCode, resultCode, data);
        // 判断主界面的resultcode
        switch (requestCode) {
            case 3:
                switch (resultCode) {
                    case 4:
                        inview();

                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }


    /**
     * 添加mode为0的停车位标记
     *
     * @param context
     * @param aMap
     * @param latlng
     * @param i
     */

    public void addMarkersToMapFree(
            Context context, AMap aMap,
            LatLng latlng, int i
    ) {
        // Builds the icon from the `view_day` layout with the mode-0 plain image and titles the
        // marker with its index for `onMarkerClick`. `markerthemes` is set so the next pan knows
        // to clear the map, and `focusIndex` is set even when `aMap` is null.
        if (aMap != null) {
            View inflate = View.inflate(context, R.layout.view_day, null);
            TextView viewById1 = (TextView) inflate.findViewById(R.id.tv_num);
            ImageView iv = (ImageView) inflate.findViewById(R.id.iv_gps_back);
            iv.setImageResource(R.drawable.icon_ptc);
            Bitmap bitmap = convertViewToBitmap(inflate);
            markerOptions = new MarkerOptions().position(latlng)
                    .title(i + "").draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markerthemes = aMap.addMarker(markerOptions);


        }
        focusIndex = i;
    }



    /**
     * 添加mode为0的选中停车位标记
     *
     * @param context
     * @param aMap
     * @param latlng
     * @param i
     */

    public void addMarkersToMapFocusFree(
            Context context, AMap aMap,
            LatLng latlng, int i
    ) {
        // Mode-0 focus marker: same layout with the focus image, and it becomes `markerfocus` so
        // the next click can swap it back to plain.
        if (aMap != null) {
            View inflate = View.inflate(context, R.layout.view_day, null);
            ImageView iv = (ImageView) inflate.findViewById(R.id.iv_gps_back);
            iv.setImageResource(R.drawable.icon_zhenfalser);
            Bitmap bitmap = convertViewToBitmap(inflate);
            numfocus = i;
            markerOptionsfocus = new MarkerOptions().position(latlng)
                    .title(i + "").draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markerfocus = aMap.addMarker(markerOptionsfocus);

        }

    }

    /**
     * Focus marker for modes other than 0: it differs from the mode-0 version only in the image
     * and likewise becomes `markerfocus`.
     */
    public void addMarkersToMapFocus(
            Context context, AMap aMap,
            LatLng latlng, int i
    ) {
        if (aMap != null) {
            View inflate = View.inflate(context, R.layout.view_day, null);
            ImageView iv = (ImageView) inflate.findViewById(R.id.iv_gps_back);
            iv.setImageResource(R.drawable.icon_ctfalse);
            Bitmap bitmap = convertViewToBitmap(inflate);
            numfocus = i;
            markerOptionsfocus = new MarkerOptions().position(latlng)
                    .title(i + "").draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markerfocus = aMap.addMarker(markerOptionsfocus);
        }

    }

    /**
     * Plain marker for modes other than 0; like `addMarkersToMapFree` it updates `markerthemes`
     * and `focusIndex` and differs only in the image.
     */
    public void addMarkersToMap(
            Context context, AMap aMap,
            LatLng latlng, int i
    ) {
        if (aMap != null) {
            View inflate = View.inflate(context, R.layout.view_day, null);
            TextView viewById1 = (TextView) inflate.findViewById(R.id.tv_num);
            ImageView iv = (ImageView) inflate.findViewById(R.id.iv_gps_back);
            iv.setImageResource(R.drawable.icon_cuotime);
            Bitmap bitmap = convertViewToBitmap(inflate);
            markerOptions = new MarkerOptions().position(latlng)
                    .title(i + "").draggable(true)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            markerthemes = aMap.addMarker(markerOptions);
        }
        focusIndex = i;
    }
}
