/*
 * Lets the user find ticket outlets around a location passed in the launching intent, either as a
 * list or as markers on an AMap map with a bottom card the user can page through. Outlets come
 * from two queries: getOutletsInfo filters by province, city and county, and getNearOutletsInfo
 * filters by a radius around lat/lng. On success, both store the reply in nearInfo and copy its
 * data into infoBeans. The search box then filters nearInfo.data into infoBeans locally, and
 * markers, the card, the arrow buttons and the call/route buttons all refer to outlets by their
 * index in infoBeans. A three-column picker, fed by a city-tree query, sets the province, city and
 * county used by the region query, while the radius dropdown restores the start-up region and runs
 * the distance query; the map view is forwarded the activity's create, resume, pause, save-state
 * and destroy calls.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.EditTextWithDel;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.adapter.TicketOutletsMainAdapter;
import com.torsanix.bean.TicketCityBean;
import com.torsanix.bean.TicketOutletsInfoBean;
import com.fendator.hotel.library.act.RouteSearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TicketOutletsMainActivity extends BaseActivity implements View.OnClickListener {

    private XRecyclerView listView;
    private TicketOutletsMainAdapter adapter;
    private ImageView returnIv;
    private TextView mapTv;
    private TextView cityTv;
    private EditTextWithDel inputText;
    private LinearLayout chooseCityLL;
    private ImageView chooseCloseIv;
    private TextView chooseNowLocTv;
    /**
     * Three picker columns: lv1 lists provinces, lv2 cities of the chosen province, lv3 counties
     * of the chosen city.
     */
    private ListView lv1, lv2, lv3;
    private CityChooseAdapter ad1, ad2, ad3;

    /**
     * Outlets currently shown: the whole last result after a query, or the part matching the
     * search text. Marker objects, showInfoIndex and the card's call/nav tags are all indexes into
     * this list, so it must be rebuilt together with the markers.
     */
    private ArrayList<TicketOutletsInfoBean.Infos> infoBeans = new ArrayList<>();
    /**
     * Province → city → county tree behind the picker; null until initCityInfo succeeds. Cities
     * with no counties are pruned on arrival.
     */
    private TicketCityBean citysInfo;

    private RelativeLayout mapRl;

    private MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;

    /**
     * Region sent by getOutletsInfo. The *First copies keep the start-up values for
     * getNearOutletsInfo to restore; the *Temp fields hold picker choices until a county commits
     * them.
     */
    private String city;
    private String county;
    private String province;
    private String cityFirst;
    private String countyFirst;
    private String provinceFirst;
    private String cityTemp;
    private String provinceTemp;
    private String lat;
    private String lng;
    /**
     * Name filter passed to getOutletsInfo; every assignment in this class sets it to an empty
     * string.
     */
    public String agencyName;
    /**
     * Last successful outlet reply. The search box filters its data locally instead of querying
     * again.
     */
    private TicketOutletsInfoBean nearInfo;
    private View blankView, itemView;
    private LinearLayout chooseDisLL;
    private TextView disTv10, disTv5, disTv3, disTv1;
    private TextView disChooseMainTv;
    private ImageView leftIv, rightIv;
    /**
     * Radius in meters for the distance query. The default of 3000 matches the 3 km option that
     * onCreate highlights through resetColor(disTv3).
     */
    private int chooseDis = 3000;
    private TicketOutletsMainAdapter.ViewHolder nearInfoViewHolder;
    /**
     * Index in infoBeans of the outlet on the bottom card. The arrows and marker taps move it, and
     * a new result resets it to 0.
     */
    private int showInfoIndex = 0;
    /**
     * Markers added by addPoint2Map, kept so removePointMap can take exactly these off the map.
     */
    private final List<Marker> pointMarkers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticketoutletsmain);
        setUMengPageName("代售点");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        county = getIntent().getStringExtra("county");
        city = getIntent().getStringExtra("city");
        province = getIntent().getStringExtra("province");
        // Every occurrence of the suffix character is removed, and the *First copies below keep
        // this stripped form.
        if (!TextUtils.isEmpty(city))
            city = city.replace("市", "");
        if (!TextUtils.isEmpty(province))
            province = province.replace("省", "");
        provinceFirst = province;
        cityFirst = city;
        countyFirst = county;
        listView = (XRecyclerView) findViewById(R.id.ticket_recyclerview);
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(false);
        returnIv = (ImageView) findViewById(R.id.ticket_iv_return);
        chooseCloseIv = (ImageView) findViewById(R.id.ticket_chooseloc_close_iv);
        chooseNowLocTv = (TextView) findViewById(R.id.ticket_chooseloc_title2);
        cityTv = (TextView) findViewById(R.id.ticket_tv_city);
        mapTv = (TextView) findViewById(R.id.ticket_tv_map);
        inputText = (EditTextWithDel) findViewById(R.id.ticket_et);
        lv1 = (ListView) findViewById(R.id.ticket_chooseloc_lv1);
        lv2 = (ListView) findViewById(R.id.ticket_chooseloc_lv2);
        lv3 = (ListView) findViewById(R.id.ticket_chooseloc_lv3);
        lv1.setVerticalScrollBarEnabled(false);
        lv2.setVerticalScrollBarEnabled(false);
        lv3.setVerticalScrollBarEnabled(false);

        ad1 = new CityChooseAdapter(0);
        ad2 = new CityChooseAdapter(1);
        ad3 = new CityChooseAdapter(2);
        lv1.setAdapter(ad1);
        lv2.setAdapter(ad2);
        lv3.setAdapter(ad3);
        chooseCityLL = (LinearLayout) findViewById(R.id.ticket_chooseloc_ll);
        chooseCityLL.setVisibility(View.GONE);
        // Both labels show only the county, here and after every region change.
        chooseNowLocTv.setText(county);
        cityTv.setText(county);
        inputText.setShowLeft(true);
        mapTv.setOnClickListener(this);
        cityTv.setOnClickListener(this);
        returnIv.setOnClickListener(this);
        chooseCloseIv.setOnClickListener(this);

        // The adapter gets the start coordinates along with the context.
        adapter = new TicketOutletsMainAdapter(this, lat, lng);
        listView.setAdapter(adapter);
        // 1 = vertical orientation
        listView.setLayoutManager(new WrapContentLinearLayoutManager(TicketOutletsMainActivity.this, 1, false));
        listView.addItemDecoration(new SpacesItemDecoration(0));
        // Search filter: matches the typed text as a substring of each outlet's agencyName or
        // address. Text set in code, as in onClick's setText(""), also triggers it.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String serchInfo = inputText.getText().toString();
                // Without a prior result there is nothing to filter, so the markers and card are
                // cleared.
                if (nearInfo != null && nearInfo.data.size() > 0) {
                    infoBeans.clear();
                    if (TextUtils.isEmpty(serchInfo)) {
                        infoBeans.addAll(nearInfo.data);
                    } else {
                        for (TicketOutletsInfoBean.Infos info : nearInfo.data) {
                            Log.i("TICKET", serchInfo + "  " + info.address.contains(serchInfo));
                            if (info.agencyName.contains(serchInfo) || info.address.contains(serchInfo)) {
                                infoBeans.add(info);
                            }
                        }
                    }
                    // listView is hidden in map mode, so its visibility tells which mode is
                    // active. In list mode the adapter gets the filtered list and the query; in
                    // map mode the card and markers are rebuilt.
                    if (listView.isShown())
                        adapter.updateListView(infoBeans, serchInfo);
                    else {
                        showInfoIndex = 0;
                        changeBottomNearInfo(0);

                        // The bottom card and the arrows are shown.
                        showOrHideItem(View.VISIBLE);
                        // Old markers carry indexes into the previous infoBeans, so they are
                        // removed before adding markers numbered by the filtered positions.
                        removePointMap();
                        for (int i = 0; i < infoBeans.size(); i++) {
                            TicketOutletsInfoBean.Infos infos = infoBeans.get(i);
                            // location holds "longitude,latitude". For "116.4,39.9", ss[1] = 39.9
                            // becomes the latitude and ss[0] = 116.4 the longitude. Entries
                            // without a comma get no marker but keep their index.
                            if (!TextUtils.isEmpty(infos.location) && infos.location.contains(",")) {
                                String[] ss = infos.location.split(",");
                                addPoint2Map(new LatLng(Double.parseDouble(ss[1]), Double.parseDouble(ss[0])), i);
                            }
                        }
                        // The arrows only make sense with two or more entries. An empty filter
                        // result also hides the card.
                        if (infoBeans.size() > 1) {
                            leftIv.setVisibility(View.VISIBLE);
                            rightIv.setVisibility(View.VISIBLE);
                        } else {
                            if (infoBeans.size() == 0)
                                showOrHideItem(View.GONE);
                            leftIv.setVisibility(View.GONE);
                            rightIv.setVisibility(View.GONE);
                        }

                    }
                } else {
                    removePointMap();
                    showOrHideItem(View.GONE);
                }

            }
        });

        // These views are looked up after the watcher is registered; the watcher uses them only on
        // later text changes.
        leftIv = (ImageView) findViewById(R.id.ticket_map_left_iv);
        rightIv = (ImageView) findViewById(R.id.ticket_map_right_iv);
        blankView = findViewById(R.id.ticket_blank);
        itemView = findViewById(R.id.ticket_item_info);

        disChooseMainTv = (TextView) findViewById(R.id.ticket_map_dis_choose_tvmain);
        disChooseMainTv.setOnClickListener(this);
        disTv10 = (TextView) findViewById(R.id.ticket_map_dis_choose_tv10);
        disTv5 = (TextView) findViewById(R.id.ticket_map_dis_choose_tv5);
        disTv3 = (TextView) findViewById(R.id.ticket_map_dis_choose_tv3);
        disTv1 = (TextView) findViewById(R.id.ticket_map_dis_choose_tv1);
        disTv10.setOnClickListener(this);
        disTv5.setOnClickListener(this);
        disTv3.setOnClickListener(this);
        disTv1.setOnClickListener(this);
        leftIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        chooseDisLL = (LinearLayout) findViewById(R.id.ticket_map_dis_choose_ll);
        chooseDisLL.setVisibility(View.GONE);
        // Wraps the card layout in the list adapter's ViewHolder, so the card is filled through
        // the same fields as a list row.
        nearInfoViewHolder = new TicketOutletsMainAdapter.ViewHolder(itemView);
        resetColor(disTv3);

        // The card stays hidden until a query returns outlets in map mode.
        showOrHideItem(View.GONE);

        mapRl = (RelativeLayout) findViewById(R.id.ticket_map_rl);
        mapView = (MapView) findViewById(R.id.ticket_map);
        // The MapView must receive onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Each marker's object is its index in infoBeans as a string; parsing it selects that
        // outlet for the card. Returning false lets the map's default marker-tap handling run too.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    String obj = (String) marker.getObject();
                    int index = Integer.parseInt(obj);
                    showInfoIndex = index;
                    changeBottomNearInfo(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-100);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        // Hidden here so that the onClick(mapTv) call at the end of onCreate takes the branch that
        // shows the map.
        mapRl.setVisibility(View.GONE);
        // Requests a single device fix that centers the camera; changeBottomNearInfo also moves
        // the camera, so whichever finishes last sets the view.
        location();
        agencyName = "";
        // The city tree is fetched one second after start-up; opening the picker also fetches it
        // if it is still null.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initCityInfo();
            }
        }, 1000);
        // With mapRl hidden, this toggles into map mode and runs the first region query, so the
        // screen opens on the map.
        onClick(mapTv);
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Starts a one-shot, high-accuracy location request whose listener only moves the camera. It
     * does not update lat/lng, which stay as given in the intent.
     */
    private void location() {

        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //定位成功回调信息，设置相关消息
                        amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        // Zoom 15 with zero tilt and bearing, the same camera used when focusing
                        // an outlet.
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 15, 0, 0)));
                    } else {
                        //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Loads the province tree for the picker. On status 0 it prunes empty cities and fills the
     * province column; otherwise, or on error, it shows a toast.
     */
    public void initCityInfo() {
        MyHttp
                .with(ApiService.class)
                .QueryTicketOutLetsAllCityInfo()
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get())
                        .new Callback<TicketCityBean>() {

                    @Override
                    public void onError(Throwable e) {
                        //错误处理
                        MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        Log.i("TICKET", "city error " + e.getMessage());

                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(TicketCityBean result) {
                        if (result.status == 0) {
                            citysInfo = result;
                            Log.i("TICKET", "city result " + result.data.size());
                            if (citysInfo != null && result.data.size() > 0) {
                                // Cities with an empty county list are removed so that tapping any
                                // city yields counties. They are collected first and removed
                                // afterwards, because removing during the for-each would throw
                                // ConcurrentModificationException.
                                for (TicketCityBean.CityBean tc : citysInfo.data) {
                                    ArrayList<TicketCityBean.CityBean.NextCityBean> nextCitys = new ArrayList<>();
                                    for (TicketCityBean.CityBean.NextCityBean tcn : tc.nextCity) {
                                        if (tcn.county.size() == 0)
                                            nextCitys.add(tcn);
                                    }
                                    tc.nextCity.removeAll(nextCitys);
                                }
                                // Province names are added in citysInfo.data order, so a row index
                                // in the first column is also an index into citysInfo.data.
                                ArrayList<String> datas = new ArrayList<>();
                                for (TicketCityBean.CityBean cityBean : citysInfo.data) {
                                    datas.add(cityBean.province);
                                }
                                ad1.setDatas(datas);
                            } else {
                                MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                            }
                        } else {
                            MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        }
                    }
                });
    }

    /**
     * Queries outlets in the current province/city/county with agencyName, passing lng before lat.
     * On status 0 the reply replaces nearInfo and infoBeans and is shown in whichever mode is
     * visible.
     */
    public void getOutletsInfo() {
        Log.i("TICKET", province + "  " + city + "  " + county + "  " + agencyName + "  " + lat + "  " + lng);
        MyHttp
                .with(ApiService.class)
                .TicketOutLetsFindPlace(province, city, county, agencyName, lng, lat)
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get())
                        .new Callback<TicketOutletsInfoBean>() {

                    @Override
                    public void onError(Throwable e) {
                        MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(TicketOutletsInfoBean result) {
                        if (result.status == 0) {
                            nearInfo = result;
                            // A new result invalidates the old card position, so paging restarts
                            // at the first outlet.
                            showInfoIndex = 0;
                            infoBeans.clear();
                            if (nearInfo != null && nearInfo.data != null)
                                infoBeans.addAll(nearInfo.data);
                            if (listView.isShown()) {
                                // Both branches update the list; an empty result also gets a
                                // toast.
                                if (result != null && result.data.size() > 0)
                                    adapter.updateListView(result.data, agencyName);
                                else {
                                    adapter.updateListView(result.data, agencyName);
                                    MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                                }
                            } else {
                                if (nearInfo != null && nearInfo.data.size() > 0) {
                                    changeBottomNearInfo(0);

                                    showOrHideItem(View.VISIBLE);
                                    removePointMap();
                                    // Markers are numbered by position in nearInfo.data, which
                                    // matches infoBeans because it was just copied unfiltered.
                                    for (int i = 0; i < nearInfo.data.size(); i++) {
                                        TicketOutletsInfoBean.Infos infos = nearInfo.data.get(i);
                                        if (!TextUtils.isEmpty(infos.location) && infos.location.contains(",")) {
                                            String[] ss = infos.location.split(",");
                                            addPoint2Map(new LatLng(Double.parseDouble(ss[1]), Double.parseDouble(ss[0])), i);
                                        }
                                    }
                                    if (nearInfo.data.size() > 1) {
                                        leftIv.setVisibility(View.VISIBLE);
                                        rightIv.setVisibility(View.VISIBLE);
                                    } else {
                                        leftIv.setVisibility(View.INVISIBLE);
                                        rightIv.setVisibility(View.INVISIBLE);
                                    }

                                } else {
                                    removePointMap();
                                    showOrHideItem(View.GONE);
                                    MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                                }
                            }
                        } else {
                            MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        }
                    }
                });
    }

    /**
     * Resets the region to the start-up values, then queries outlets within chooseDis meters of
     * lat/lng. The labels are reset as well, so the picker's choice is dropped.
     */
    public void getNearOutletsInfo() {
        province = provinceFirst;
        city = cityFirst;
        county = countyFirst;
        chooseNowLocTv.setText(county);
        cityTv.setText(county);
        MyHttp
                .with(ApiService.class)
                .TicketOutLetsgetNearDistance(chooseDis, lng, lat)
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get())
                        .new Callback<TicketOutletsInfoBean>() {

                    @Override
                    public void onError(Throwable e) {
                        //错误处理
                        MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        showOrHideItem(View.GONE);
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(TicketOutletsInfoBean result) {
                        // infoBeans is cleared before the status check, so a failed status leaves
                        // the arrows with nothing to page through.
                        infoBeans.clear();
                        if (result.status == 0) {
                            nearInfo = result;
                            if (nearInfo != null && nearInfo.data != null) {
                                showInfoIndex = 0;
                                infoBeans.addAll(nearInfo.data);
                            }
                            initMapUI();
                        } else {
                            removePointMap();
                            showOrHideItem(View.GONE);
                            MyToast.show(TicketOutletsMainActivity.this, "暂无数据");
                        }
                    }
                });
    }

    /**
     * Draws the current nearInfo on the map: first outlet on the card, one marker per located
     * outlet, arrows when there are two or more. An empty result clears everything and shows a
     * toast.
     */
    private void initMapUI() {
        if (nearInfo != null && nearInfo.data.size() > 0) {
            changeBottomNearInfo(0);

            showOrHideItem(View.VISIBLE);
            removePointMap();
            for (int i = 0; i < nearInfo.data.size(); i++) {
                TicketOutletsInfoBean.Infos infos = nearInfo.data.get(i);
                if (!TextUtils.isEmpty(infos.location) && infos.location.contains(",")) {
                    String[] ss = infos.location.split(",");
                    addPoint2Map(new LatLng(Double.parseDouble(ss[1]), Double.parseDouble(ss[0])), i);
                }
            }
            if (nearInfo.data.size() > 1) {
                leftIv.setVisibility(View.VISIBLE);
                rightIv.setVisibility(View.VISIBLE);
            } else {
                leftIv.setVisibility(View.INVISIBLE);
                rightIv.setVisibility(View.INVISIBLE);
            }
        } else {
            removePointMap();
            showOrHideItem(View.GONE);
            MyToast.show(TicketOutletsMainActivity.this, "附近暂无售票点");
        }
    }

    /**
     * Shows or hides the card, its blank spacer and both arrows together. Callers that show the
     * card adjust arrow visibility afterwards.
     */
    private void showOrHideItem(int state) {
        itemView.setVisibility(state);
        blankView.setVisibility(state);
        leftIv.setVisibility(state);
        rightIv.setVisibility(state);
    }

    /**
     * Row holder for the picker columns, cached in each row view's tag.
     */
    static class ViewHolder {

        public TextView cityName;

    }

    /**
     * One picker column whose behavior depends on type: 0 provinces, 1 cities, 2 counties. A tap
     * in one column fills the next, and a county tap commits the region and closes the picker.
     */
    class CityChooseAdapter extends BaseAdapter {
        private ArrayList<String> datas = new ArrayList<>();
        private LayoutInflater inflater;

        private int type = 0;
        /**
         * Row index the user picked, or -1 for none; the other columns reset it when their parent
         * changes.
         */
        private int choose = -1;

        public CityChooseAdapter(int type) {
            this.type = type;
            inflater = getLayoutInflater();
        }

        /**
         * Copies into the adapter's own list, so the caller's list can be reused.
         */
        public void setDatas(ArrayList<String> datas) {
            this.datas.clear();
            this.datas.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycles rows through the ViewHolder tag. Colors are set on every call because a
         * recycled row may still carry another row's highlight.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_ticket_city, null);
                viewHolder = new ViewHolder();
                viewHolder.cityName = (TextView) convertView.findViewById(R.id.item_ticket_city);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.cityName.setText(datas.get(i));
            // The row index is stored on the TextView because the click listener is shared with
            // recycled rows and must read the current position.
            viewHolder.cityName.setTag(i);
            if (type == 0) {
                viewHolder.cityName.setBackgroundColor(Color.parseColor("#F5F4F9"));
                // In the province column only the chosen row turns white against gray; the other
                // columns are always white. In every column the chosen row's text is orange.
                if (i == choose) {
                    viewHolder.cityName.setBackgroundColor(Color.WHITE);
                }
            } else if (type == 1 || type == 2) {
                viewHolder.cityName.setBackgroundColor(Color.WHITE);
            }
            if (i == choose) {
                viewHolder.cityName.setTextColor(Color.parseColor("#ff6633"));
            } else {
                viewHolder.cityName.setTextColor(Color.BLACK);
            }
            viewHolder.cityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = (int) view.getTag();
                    choose = index;
                    if (type == 0) {
                        if (citysInfo != null) {
                            provinceTemp = (String) getItem(choose);
                            ArrayList<String> datas = new ArrayList<>();
                            // index is valid here because the province list was built from
                            // citysInfo.data in the same order.
                            for (TicketCityBean.CityBean.NextCityBean ncityBean : citysInfo.data.get(index).nextCity) {
                                datas.add(ncityBean.ncity);
                            }
                            ad2.setDatas(datas);
                            ad3.datas.clear();
                            ad3.notifyDataSetChanged();
                            // A new province invalidates both child selections and empties the
                            // county column.
                            ad2.choose = -1;
                            ad3.choose = -1;
                        }
                    } else if (type == 1) {
                        cityTemp = (String) getItem(choose);
                        if (citysInfo != null) {
                            ArrayList<String> datas = new ArrayList<>();
                            // Looks up counties through ad1.choose, the current province row; the
                            // city list was built from that province's nextCity in order, so index
                            // matches.
                            for (String c : citysInfo.data.get(ad1.choose).nextCity.get(index).county) {
                                datas.add(c);
                            }
                            ad3.datas.clear();
                            ad3.setDatas(datas);
                            ad3.choose = -1;
                        }
                    } else if (type == 2) {
                        // Commits the county along with the stored province and city picks, then
                        // closes the picker, which runs getOutletsInfo for the new region.
                        county = (String) getItem(choose);
                        province = provinceTemp;
                        city = cityTemp;
                        chooseNowLocTv.setText(county);
                        cityTv.setText(county);
                        TicketOutletsMainActivity.this.onClick(chooseCloseIv);
                    }
                    // Redraws this column so the new selection's colors show.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-shot location client if location() created it.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Shared handler for the header, picker, radius and arrow buttons. Other parts of the class
     * also call it directly with mapTv or chooseCloseIv.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ticket_iv_return:
                finish();
                break;
            case R.id.ticket_tv_map:
                // Clearing the search also runs the text watcher before the mode switch.
                inputText.setText("");
                if (mapRl.isShown()) {
                    mapRl.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    mapTv.setText("地图");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_ticketoutlets_map);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mapTv.setCompoundDrawables(drawable, null, null, null);
                    mapTv.setCompoundDrawablePadding(10);
                    //只查询城市里的
                    agencyName = "";
                    getOutletsInfo();
                } else {
                    mapRl.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    mapTv.setText("切换");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_ticketoutlets_change);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mapTv.setCompoundDrawables(drawable, null, null, null);
                    mapTv.setCompoundDrawablePadding(10);
                    getOutletsInfo();
                }
                break;
            case R.id.ticket_tv_city:
                // While the picker is open, search and map input are disabled; closing it
                // re-enables them.
                chooseCityLL.setVisibility(View.VISIBLE);
                if (citysInfo == null)
                    initCityInfo();
                inputText.setEnabled(false);
                mapView.setEnabled(false);
                break;
            // Each radius option sets chooseDis in meters to match its km label, highlights itself
            // and queries again around the start coordinates.
            case R.id.ticket_map_dis_choose_tv10:
                disChooseMainTv.setText("附近10km");
                chooseDis = 10000;
                resetColor(view);
                getNearOutletsInfo();
                break;
            case R.id.ticket_map_dis_choose_tv5:
                disChooseMainTv.setText("附近5km");
                chooseDis = 5000;
                resetColor(view);
                getNearOutletsInfo();
                break;
            case R.id.ticket_map_dis_choose_tv3:
                disChooseMainTv.setText("附近3km");
                chooseDis = 3000;
                resetColor(view);
                getNearOutletsInfo();
                break;
            case R.id.ticket_map_dis_choose_tv1:
                disChooseMainTv.setText("附近1km");
                chooseDis = 1000;
                resetColor(view);
                getNearOutletsInfo();
                break;
            case R.id.ticket_map_dis_choose_tvmain:
                if (chooseDisLL.isShown()) {
                    chooseDisLL.setVisibility(View.GONE);
                } else {
                    chooseDisLL.setVisibility(View.VISIBLE);
                }
                break;
            // Steps backward with wraparound. From index 0 with 4 outlets it goes to 3.
            case R.id.ticket_map_left_iv:
                if (infoBeans.size() > 0) {
                    showInfoIndex--;
                    if (showInfoIndex < 0)
                        showInfoIndex = infoBeans.size() - 1;
                    changeBottomNearInfo(showInfoIndex);
                }
                break;
            case R.id.ticket_map_right_iv:
                if (infoBeans.size() > 0) {
                    showInfoIndex++;
                    // Wraps forward. With 4 outlets, index 3 plus one gives 4, which is ≥ 4, so it
                    // goes back to 0.
                    if (showInfoIndex >= infoBeans.size()) {
                        showInfoIndex = 0;
                    }
                    changeBottomNearInfo(showInfoIndex);
                }
                break;
            // Closing the picker always re-queries, using the committed region if a county was
            // chosen, otherwise the old one.
            case R.id.ticket_chooseloc_close_iv:
                chooseCityLL.setVisibility(View.GONE);
                inputText.setEnabled(true);
                mapView.setEnabled(true);
                getOutletsInfo();
                break;
        }
    }

    /**
     * Card button handler. The tag holds an index into infoBeans; the nav button opens route
     * planning from the intent coordinates to the outlet, and the other button opens the dialer.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();
            // the index refers to the filtered list shown in the bottom card
            TicketOutletsInfoBean.Infos mContent = infoBeans.get(index);
            if (view.getId() == R.id.item_ticket_nav) {
                if (TextUtils.isEmpty(mContent.location) || !mContent.location.contains(",")) {
                    MyToast.show(TicketOutletsMainActivity.this, "暂无位置信息");
                } else {
                    String[] locs = mContent.location.split(",");
                    Intent intent = new Intent(TicketOutletsMainActivity.this, RouteSearchActivity.class);
                    intent.putExtra("startLatitude", Double.parseDouble(lat));
                    intent.putExtra("startLongitude", Double.parseDouble(lng));
                    intent.putExtra("endLatitude", Double.parseDouble(locs[1]));
                    intent.putExtra("endLongitude", Double.parseDouble(locs[0]));
                    intent.putExtra("title", "路径规划");
                    startActivity(intent);
                }
            } else {
                // A number counts as usable only if it is non-empty, not "null" or "--", and
                // longer than 3 characters, the same test changeBottomNearInfo uses to color the
                // button.
                if (TextUtils.isEmpty(mContent.phoneNo) || "null".equals(mContent.phoneNo) || "--".equals(mContent.phoneNo) || mContent.phoneNo.length() <= 3) {
                    MyToast.show(TicketOutletsMainActivity.this, "暂无联系方式");
                } else {
                    //跳到拨号界面，同时传递电话号码
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mContent.phoneNo);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Colors all four radius options black, highlights the tapped one, and closes the dropdown.
     */
    private void resetColor(View v) {
        disTv10.setTextColor(Color.BLACK);
        disTv5.setTextColor(Color.BLACK);
        disTv3.setTextColor(Color.BLACK);
        disTv1.setTextColor(Color.BLACK);
        ((TextView) v).setTextColor(Color.parseColor("#f5af45"));
        chooseDisLL.setVisibility(View.GONE);
    }

    private void removePointMap() {
        // The list is copied and cleared before removal, so pointMarkers is already empty while
        // markers are taken off the map.
        List<Marker> mapScreenMarkers = new ArrayList<>(pointMarkers);
        pointMarkers.clear();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            // Only markers whose object is a String, as addPoint2Map sets, are removed.
            if (marker.getObject() instanceof String) {
                marker.remove();
            }
        }
    }

    private void addPoint2Map(LatLng latLng, int index) {
        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_ticketoutlets_mapdot);
        // An x anchor of 0.5 centers the icon horizontally on the point.
        markerOptions.position(latLng).icon(markerIcon).anchor(0.5f, -0.2f).visible(true);
        Marker mk = aMap.addMarker(markerOptions);
        pointMarkers.add(mk);
        // The index is stored as a String; onMarkerClick parses it back, and removePointMap uses
        // the String type to recognize these markers.
        mk.setObject(new String(index + ""));
    }

    /**
     * Fills the card from infoBeans[index] and centers the camera on that outlet. Any exception,
     * such as an index outside an empty list or a location without a comma, is caught; in the
     * latter case the card is filled but the camera stays put.
     */
    private void changeBottomNearInfo(int index) {
        TicketOutletsInfoBean.Infos mContent;
        try {
            mContent = infoBeans.get(index);
            nearInfoViewHolder.tvaddr.setText(mContent.address);
            // dis is in kilometers in this text; the suffix is shown only when dis > 0.
            String info = "(距离您的目的地约" + mContent.dis + "公里)";
            nearInfoViewHolder.tvtitle.setText(mContent.agencyName + (mContent.dis > 0 ? info : ""));
            nearInfoViewHolder.tvtime.setText(TicketOutletsMainAdapter.splitTime(mContent.startTimeAm) + "-" + TicketOutletsMainAdapter.splitTime(mContent.stopTimeAm) + "  " + TicketOutletsMainAdapter.splitTime(mContent.startTimePm) + "-" + TicketOutletsMainAdapter.splitTime(mContent.stopTimePm));
            nearInfoViewHolder.tvcall.setTag(index);
            nearInfoViewHolder.tvnav.setTag(index);
            nearInfoViewHolder.tvcall.setOnClickListener(clickListener);
            nearInfoViewHolder.tvnav.setOnClickListener(clickListener);
            boolean hasTel = !TextUtils.isEmpty(mContent.phoneNo) && !"null".equals(mContent.phoneNo) && !"--".equals(mContent.phoneNo) && mContent.phoneNo.length() > 3;
            Drawable drawable = getResources().getDrawable(hasTel ? R.drawable.icon_ticketoutlets_tel : R.drawable.icon_ticketoutlets_tel_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nearInfoViewHolder.tvcall.setCompoundDrawables(drawable, null, null, null);
            nearInfoViewHolder.tvcall.setCompoundDrawablePadding(10);
            if (hasTel)
                nearInfoViewHolder.tvcall.setTextColor(Color.parseColor("#F56358"));
            else
                nearInfoViewHolder.tvcall.setTextColor(Color.parseColor("#a6a6a6"));
            if (mContent.dis > 0) {
                // Styles just the distance suffix: it starts right after the name. With a
                // 6-character name and an n-character suffix, both spans cover [6, 6+n) at 12dp in
                // light gray.
                SpannableStringBuilder builder = new SpannableStringBuilder(nearInfoViewHolder.tvtitle.getText().toString());
                ForegroundColorSpan lgSpan = new ForegroundColorSpan(Color.LTGRAY);
                builder.setSpan(new AbsoluteSizeSpan(12, true), mContent.agencyName.length(), mContent.agencyName.length() + info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(lgSpan, mContent.agencyName.length(), mContent.agencyName.length() + info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nearInfoViewHolder.tvtitle.setText(builder);
            }
            // location is "longitude,latitude", so locs[1] becomes the latitude.
            String[] locs = mContent.location.split(",");
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(Double.parseDouble(locs[1]), Double.parseDouble(locs[0])), 15, 0, 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
