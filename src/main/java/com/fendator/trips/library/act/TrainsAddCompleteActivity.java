/*
 * Shows one train trip before the user saves it and, on submit, stores it either through a scanned
 * code or by date, train and station codes. onCreate reads the trip from the intent, shows a
 * loading dialog and calls trainquery. The trainquery response fills the stop list, the weather
 * and restriction panels and the countdown, then calls initMapData and posts initQXData.
 * initMapData draws the route and starts a Runnable that calls reloadTrainLoc every 10 seconds to
 * move the train marker along the shared point list JourneyDetailActivity.latLngs. Alongside this,
 * a hotel list for the arrival city loads in two requests, and tapping a hotel goes through cached
 * or fetched details and rooms before HotelInfoActivity opens.
 */
package com.fendator.trips.library.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.act.HotelInfoActivity;
import com.fendator.hotel.library.act.HotelListActivity;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanQueryHotel;
import com.fendator.hotel.library.response.ResHotelInfo;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.utils.DB;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.PreviewAdapter;
import com.fendator.trips.library.adapter.TripsHotelAdapter;
import com.fendator.trips.library.bean.AddCompelteBean;
import com.fendator.trips.library.bean.BeanHotel;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.CitysBean;
import com.fendator.trips.library.bean.CompelteListBean;
import com.fendator.trips.library.bean.CompleteAddBean;
import com.fendator.trips.library.bean.DetailBean;
import com.fendator.trips.library.bean.QianXuBean;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.response.ResHotelList;
import com.fendator.trips.library.response.ResHotelListIds;
import com.fendator.trips.library.util.LunarCalendar;
import com.fendator.trips.library.util.TrainsEvent;
import com.fendator.trips.library.util.TripTimeUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * onClick dispatches by view id for the submit button, the map area, the expand toggle, the
 * tv_qianxu_fl panel and the hotel "more" row.
 */
public class TrainsAddCompleteActivity extends MyBaseActivity implements View.OnClickListener {
    private CheckBox cb_alarm;
    private String date;
    private String week;
    private AMap aMap;
    private String train;
    private String scan;
    private TextView submit;
    private TextView tv_setout;
    private TextView tv_setouts;
    private TextView tv_date;
    private TextView tv_entiredate;
    private TextView tv_next;
    private TextView tv_live_time;
    private TextView tv_train;
    private MapView mMapView;
    private Handler handler;
    /**
     * Reused as a scratch reference while trainquery builds one bean per stop, so after that loop
     * it holds the last stop.
     */
    CompelteListBean compelteListBean;
    /**
     * True when previewAdapter shows every stop from listBeans, false when it shows only the first
     * and last stops from listBeans2; tv_switch toggles it.
     */
    private boolean isOpen;
    private RecyclerView recyclerview;
    private PreviewAdapter previewAdapter;
    private TextView tvSwitch;
    /**
     * Set in trainquery to the stop whose arrival ends the segment the current time falls in;
     * stays null if no segment matched.
     */
    private CompelteListBean nextBean;
    /**
     * Time in milliseconds, taken once in init and used to pick the trip status label.
     */
    long timeStamp;
    /**
     * Route nodes from the query response; initMapData turns the ones with coordinates into
     * JourneyDetailActivity.latLngs.
     */
    private ArrayList<DetailBean.DataBean.LineBean> lines = new ArrayList<>();
    /**
     * Raw JSON text of the citys.json asset; stays null if reading the asset fails.
     */
    private String defaultMenu = null;
    /**
     * Station-to-city pairs parsed from citys.json, used by trainquery to show city names in place
     * of the first and last station names.
     */
    private ArrayList<CitysBean> citysBeans;

    /**
     * Departure and arrival stops passed in the intent; onCreate and init dereference both without
     * null checks, so the caller must supply them.
     */
    private ChooseStandBean startchooseStandBean;
    private ChooseStandBean endchooseStandBean;
    private LinearLayout ll_top;
    private RelativeLayout rl_top;
    private View ll_recycler;
    private View view_line;
    /**
     * Entries from queryQianXu, kept so a tv_qianxu_fl click can pass the full list to
     * TrainsQianXuActivity.
     */
    private ArrayList<QianXuBean.Data> data = new ArrayList<>();

    /**
     * Holds the last result of isLogin().
     */
    private boolean isLogin = false;

    private RelativeLayout ll_map;
    /**
     * Every stop in route order, built in trainquery and read by the map code, the countdown and
     * MapDetailActivity.
     */
    private ArrayList<CompelteListBean> listBeans = new ArrayList<>();
    /**
     * Holds only the first and last stop, sharing the same bean instances as listBeans; this is
     * the collapsed preview.
     */
    private ArrayList<CompelteListBean> listBeans2 = new ArrayList<>();
    protected PtrClassicFrameLayout pullView;
    private long arriveTimestamp;
    private long startTimestamp;
    private List<ChooseStandBean> chooseStandBeans;
    private int index1;
    private int index2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before anything else because trainquery's success path posts initQXData on it
        // and initMapData posts loadTrainLoc on it.
        handler =  new Handler();
        setContentView(R.layout.activity_trains_complete);
        // date is expected as an 8-digit yyyyMMdd string: init parses it as an integer and splits
        // it by substring.
        date = getIntent().getStringExtra("date");
        scan = getIntent().getStringExtra("scan");
        train = getIntent().getStringExtra("train");
        week = getIntent().getStringExtra("week");
        startchooseStandBean = (ChooseStandBean) getIntent().getSerializableExtra("startchoose");
        endchooseStandBean = (ChooseStandBean) getIntent().getSerializableExtra("endchoose");
        // init must run before trainquery because the response handler writes to the views, the
        // map and the previewAdapter that init sets up.
        init(savedInstanceState);
        // The loading dialog opened here is dismissed by trainquery's onError or onCompleted.
        onSubmit();
        // Arguments go in this order: date, train, departure station code, arrival station code,
        // arrival stop time, departure stop time; the ApiService signature decides how the server
        // reads them.
        trainquery(date, train, startchooseStandBean.getStationcode(), endchooseStandBean.getStationcode(), endchooseStandBean.getTime(), startchooseStandBean.getTime());
        // The weather, restriction and hotel views are looked up after the request starts, so the
        // response handler relies on being delivered after onCreate returns.
        ll_xx = findViewById(R.id.ll_xx);
        tvqxName = findViewById(R.id.tv_qianxu_title);
        tvqxInfo = findViewById(R.id.tv_qianxu_sub_title);
        fl_qianxu = findViewById(R.id.tv_qianxu_fl);
        ll_top = findViewById(R.id.ll_top);
        rl_top = findViewById(R.id.rl_top);
        ll_recycler = findViewById(R.id.ll_recycler);
        view_line = findViewById(R.id.view_line);

        tv_date_xx = findViewById(R.id.tv_date_xx);
        tv_from_city = findViewById(R.id.tv_from_city);
        tv_to_city = findViewById(R.id.tv_to_city);
        iv_from_weather = findViewById(R.id.iv_from_weather);
        iv_to_weather = findViewById(R.id.iv_to_weather);
        tv_from_hotNum = findViewById(R.id.tv_from_hotNum);
        tv_from_wind = findViewById(R.id.tv_from_wind);
        tv_from_weather = findViewById(R.id.tv_from_weather);
        tv_from_xx_detail = findViewById(R.id.tv_from_xx_detail);
        tv_to_hotNum = findViewById(R.id.tv_to_hotNum);
        tv_to_wind = findViewById(R.id.tv_to_wind);
        tv_to_weather = findViewById(R.id.tv_to_weather);
        tv_to_xx_detail = findViewById(R.id.tv_to_xx_detail);

        // Hidden until initQXData finds a train listed before this one.
        fl_qianxu.setVisibility(View.GONE);
        fl_qianxu.setOnClickListener(this);

        listview = findViewById(R.id.listview);
        tvMore = findViewById(R.id.ll_hotelloadmore);
        llHotel = findViewById(R.id.ll_hotel);

        tvMore.setOnClickListener(this);

        // A failed asset read is only logged; defaultMenu then stays null, and Gson returns null
        // for a null string, which leaves citysBeans null.
        try {
            defaultMenu = FinalKit.inputStream2String(getAssets().open("citys.json"));

        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CitysBean>>() {
        }.getType();
        citysBeans = gson.fromJson(defaultMenu, type);

        adapter = new TripsHotelAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(linearLayoutManager);
        listview.setAdapter(adapter);
        // The click handler looks up the hotel id in the hotels field by position, not in the list
        // passed in, then asks for details with the dialog and navigation enabled.
        adapter.setRecyclerItemClickListener(new TripsHotelAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int Position, List<BeanHotel> dataBeanList) {
                String hotelId = TrainsAddCompleteActivity.this.hotels.get(Position).getHotelId();
                getHotelInfo(hotelId,true);
            }
        });

        // City list cached in DB; null means none is stored, and then no hotel lookup happens.
        Hoteldata = DB.getCity(TrainsAddCompleteActivity.this);
        if (Hoteldata != null) {
            // Picks the city whose name appears inside the arrival station name, and if several
            // match, the last one in the list wins. For a station named "Xian North" and a city
            // named "Xian", cityCode becomes that city's code.
            for (int i = 0; i < Hoteldata.getData().size(); i++) {
                if (endchooseStandBean.getStationname().contains(Hoteldata.getData().get(i).getCityName())) {
                    cityCode = Hoteldata.getData().get(i).getCityCode();
                }
            }
        }
        // Hotel requests need a city code, so without a match the hotel list stays empty.
        if (cityCode != null) {
            getHotel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView must receive the activity's lifecycle calls to resume and pause its
        // rendering.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the 10-second train position loop before the map is destroyed, since that loop
        // draws markers and lines on aMap.
        handler.removeCallbacks(loadTrainLoc);
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Finds this train in the returned list and shows the entry just before it. For a list [K1,
     * K2, K3] and train K2, the loop stops at i = 1, index becomes 0 and the panel shows K1. If
     * the train is first or absent, index stays below 0 and the panel is hidden.
     */
    private void initQXData() {
        Log.i("QXLC","start  ");
        MyHttp.with(ApiService.class)
                .queryQianXu(train, date)
                .compose(MyHttp.<QianXuBean>progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<QianXuBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // If the request fails, the panel is hidden.
                        fl_qianxu.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(QianXuBean result) {
                        Log.i("QXLC","result  "+result);
                        if(result.data!=null && result.data.size()>0){
                            // data is replaced rather than appended, so a repeat call does not
                            // duplicate the entries passed to TrainsQianXuActivity.
                            data.clear();
                            data.addAll(result.data);
                            fl_qianxu.setVisibility(View.VISIBLE);

                            int index = -1;
                            for (int i = 0; i < data.size(); i++) {
                                QianXuBean.Data d = data.get(i);
                                if(d.trainCode.equals(train)){
                                    index = i - 1;
                                    break;
                                }
                            }
                            if(index < 0){
                                fl_qianxu.setVisibility(View.GONE);
                            }else{
                                QianXuBean.Data dataTemp = data.get(index);
                                tvqxName.setText(dataTemp.trainCode);
                                tvqxInfo.setText(dataTemp.trainDescripe);
                            }
                        }else{
                            fl_qianxu.setVisibility(View.GONE);
                        }

                    }
                });
    }

    public void init(Bundle savedInstanceState) {
        // The yyyyMMdd form of now is compared with the trip date below.
        timeStamp = System.currentTimeMillis();
        String currentdate = MyDate.getDateToString(timeStamp, "yyyyMMdd");
        tv_train = findViewById(R.id.tv_train);
        cb_alarm = findViewById(R.id.cb_alarm);
        tv_setout = findViewById(R.id.tv_setout);
        tv_date = findViewById(R.id.tv_date);
        tv_setouts = findViewById(R.id.tv_setouts);
        tv_entiredate = findViewById(R.id.tv_entiredate);
        tv_next = findViewById(R.id.tv_next);
        tv_live_time = findViewById(R.id.tv_live_time);
        recyclerview = findViewById(R.id.recyclerview);
        submit = findViewById(R.id.submit);
        tvSwitch = findViewById(R.id.tv_switch);
        tvSwitch.setOnClickListener(this);
        tv_train.setText(train);
        int dayGap = Integer.valueOf(date) - Integer.valueOf(currentdate);
        String dayGapText = String.valueOf(dayGap);
        if (dayGapText.contains("-")) {
            tv_setout.setText("之前");
            tv_setouts.setText("之前");
        } else {
            tv_setout.setText(dayGap + "天后出发");
            tv_setouts.setText(dayGap + "天后出发");
        }
        //创建SimpleDateFormat对象实例
        Date newdate = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        int curDate = Integer.parseInt(format.format(newdate));
        int trainDate = Integer.parseInt(date);
        // The checks run in this order, and each later match overwrites the label: past date, same
        // day, running now, then future date. A trip that left the day before but has not yet
        // arrived first gets the past label and then the running label.
        if (trainDate < curDate) {
            tv_setout.setText("行程已结束");
            tv_setouts.setText("行程已结束");
        }
        if (trainDate == curDate) {
            tv_setout.setText("今日行程");
            tv_setouts.setText("今日行程");
        }
        // getStarttime and getEndtime are parsed as epoch milliseconds, so both must be numeric
        // strings; the running label applies only strictly between them.
        if(timeStamp>Long.parseLong(startchooseStandBean.getStarttime())&&timeStamp<Long.parseLong(endchooseStandBean.getEndtime())){
            tv_setout.setText("行程进行中");
            tv_setouts.setText("行程进行中");
        }
        // A future date gets a day count from TripTimeUtil.differentDays, which replaces any label
        // set above.
        if (trainDate > curDate) {
            try {
                tv_setout.setText(
                        TripTimeUtil.differentDays(new Date(), format.parse(date)) + "天后出发");
                tv_setouts.setText(
                        TripTimeUtil.differentDays(new Date(), format.parse(date)) + "天后出发");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // Splits yyyyMMdd into year, month and day for the lunar date text; a date shorter than 8
        // characters throws here.
        String date0 = date.substring(0, 4);
        String date1 = date.substring(4, 6);
        String date2 = date.substring(6, 8);
        String according = LunarCalendar.getLunarString(Integer.valueOf(date0), Integer.valueOf(date1), Integer.valueOf(date2));
        // The label joins the month, the day, the weekday from the intent and the lunar text.
        tv_date.setText(date1 + "月" + date2 + "日  " + week + "   " + according);
        previewAdapter = new PreviewAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(previewAdapter);
        submit.setOnClickListener(this);
        ll_map = findViewById(R.id.ll_detail_map);
        FrameLayout map_cover_fl = findViewById(R.id.map_cover_fl);
        mMapView = findViewById(R.id.map);
        // MapView.onCreate receives the saved state before getMap is called, as the AMap map view
        // requires.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // The map, its container and the cover frame all lead to MapDetailActivity through
        // onClick.
        ll_map.setOnClickListener(this);
        map_cover_fl.setOnClickListener(this);
        mMapView.setOnClickListener(this);
        // 设置为卫星模式
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        // With zoom controls, compass, rotation and every gesture turned off, the map works as a
        // fixed preview, and detailed viewing happens in MapDetailActivity.
        UiSettings uiSettings = aMap.getUiSettings();
        // A negative bottom margin moves the map logo below its usual position.
        uiSettings.setLogoBottomMargin(-100);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setAllGesturesEnabled(false);
    }

    private void trainquery(String train, String code, String formcode, String tocode, String deptime, String arrivetime) {
        MyHttp.with(ApiService.class)
                .getTrainQuery(train, code, formcode, tocode, deptime, arrivetime)
                .compose(MyHttp.<AddCompelteBean>progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<AddCompelteBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Closes the loading dialog opened by onSubmit.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The top, stop list and divider sections are revealed on completion,
                        // whatever the response contained.
                        ll_top.setVisibility(View.VISIBLE);
                        rl_top.setVisibility(View.VISIBLE);
                        ll_recycler.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(AddCompelteBean result) {
                        // Stop count. The code below reads stop 0 as the departure and stop size -
                        // 1 as the arrival, so an empty stop list throws.
                        int size = result.getData().getStopTime().size();
                        Log.i("ssssssssssss", result.toString());
                        // The weather and restriction panel is filled only when both ends have
                        // weather data; otherwise ll_xx keeps its layout visibility.
                        if (result.getData().getFromWeather() == null || result.getData().getToWeather() == null) {

                        } else {
                            ll_xx.setVisibility(View.VISIBLE);

                            // Station names are shown first, then replaced below by a city name
                            // when citys.json maps the station.
                            tv_from_city.setText(result.getData().getStopTime().get(0).getStationName());
                            tv_to_city.setText(result.getData().getStopTime().get(size - 1).getStationName());

                            // Every pair is checked against both ends, so a later pair with the
                            // same station name overrides an earlier one.
                            for (int i = 0; i < citysBeans.size(); i++) {
                                if (result.getData().getStopTime().get(0).getStationName().equals(citysBeans.get(i).getStation())) {
                                    tv_from_city.setText(citysBeans.get(i).getCity());
                                }
                                if (result.getData().getStopTime().get(size - 1).getStationName().equals(citysBeans.get(i).getStation())){
                                    tv_to_city.setText(citysBeans.get(i).getCity());
                                }
                            }

                            tv_date_xx.setText(result.getData().getFromWeather().getDate());

                            // Glide loads the two weather pictures from the response into their
                            // ImageViews.
                            Glide.with(TrainsAddCompleteActivity.this).load(result.getData().getFromWeather().getDayWeatherPic()).into(iv_from_weather);
                            Glide.with(TrainsAddCompleteActivity.this).load(result.getData().getToWeather().getDayWeatherPic()).into(iv_to_weather);

                            tv_from_hotNum.setText(result.getData().getFromWeather().getLowTemp() + "℃～" + result.getData().getFromWeather().getHighTemp() + "℃");
                            tv_from_wind.setText(result.getData().getFromWeather().getDayWindDirect());
                            tv_from_weather.setText(result.getData().getFromWeather().getDay());

                            tv_to_hotNum.setText(result.getData().getToWeather().getLowTemp() + "℃～" + result.getData().getToWeather().getHighTemp() + "℃");
                            tv_to_wind.setText(result.getData().getToWeather().getDayWindDirect());
                            tv_to_weather.setText(result.getData().getToWeather().getDay());

                            if (result.getData().getFromWhxx() == null) {
                            } else {
                                // Joins the restriction numbers with commas and puts none after
                                // the last, so [1, 6] gives "1,6". A null or empty list leaves the
                                // departure-side label hidden.
                                StringBuilder stringBuilder = new StringBuilder();
                                List<Integer> xxweihao = result.getData().getFromWhxx().getXxweihao();
                                if (xxweihao == null || xxweihao.size() <= 0) {
                                } else {
                                    for (int i = 0; i < xxweihao.size(); i++) {
                                        if (i != xxweihao.size() - 1) {
                                            stringBuilder.append(xxweihao.get(i) + ",");
                                        } else {
                                            stringBuilder.append(xxweihao.get(i));
                                        }
                                    }
                                    tv_from_xx_detail.setVisibility(View.VISIBLE);
                                    tv_from_xx_detail.setText("当日限行 " + stringBuilder.toString());
                                }
                            }

                            if (result.getData().getToWhxx() == null) {

                            } else {
                                // Same comma join for the arrival city, skipped when the list is
                                // null.
                                StringBuilder stringBuilder = new StringBuilder();
                                List<Integer> xxweihao = result.getData().getToWhxx().getXxweihao();
                                if (xxweihao == null){
                                }else {
                                    for (int i = 0; i < xxweihao.size(); i++) {
                                        if (i != xxweihao.size() - 1) {
                                            stringBuilder.append(xxweihao.get(i) + ",");
                                        } else {
                                            stringBuilder.append(xxweihao.get(i));
                                        }
                                    }
                                    tv_to_xx_detail.setVisibility(View.VISIBLE);
                                    tv_to_xx_detail.setText("当日限行 " + stringBuilder.toString());
                                }
                            }
                        }
                        // These locals shadow the fields of the same names; the total duration
                        // runs from the first stop's departure to the last stop's arrival.
                        long arriveTimestamp = result.getData().getStopTime().get(size - 1).getArriveTimestamp();
                        long startTimestamp = result.getData().getStopTime().get(0).getStartTimestamp();
                        tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(startTimestamp,arriveTimestamp));

                        // lines is cleared before it is filled, so initMapData sees only this
                        // response's route.
                        lines.clear();
                        lines.addAll(result.getData().getLine());
                        arriveTimestamp = result.getData().getStopTime().get(size - 1).getArriveTimestamp();
                        startTimestamp = result.getData().getStopTime().get(0).getStartTimestamp();
                        tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(startTimestamp,arriveTimestamp));
                        // Builds one bean per stop and stores timestamps and distance as strings;
                        // reloadTrainLoc and the countdown parse them back with Long.parseLong and
                        // Long.valueOf.
                        for (int i = 0; i < result.getData().getStopTime().size(); i++) {
                            compelteListBean = new CompelteListBean();
                            compelteListBean.setName(result.getData().getStopTime().get(i).getStationName());
                            compelteListBean.setStartTime(result.getData().getStopTime().get(i).getStartTime());
                            compelteListBean.setArriveTime(result.getData().getStopTime().get(i).getArriveTime());
                            compelteListBean.setDistance("" + result.getData().getStopTime().get(i).getDistance());
                            compelteListBean.setStartTimestamp("" + result.getData().getStopTime().get(i).getStartTimestamp());
                            compelteListBean.setArriveTimestamp("" + result.getData().getStopTime().get(i).getArriveTimestamp());

                            // Start distance and ticket delay come from stop 0 for every bean, so
                            // reloadTrainLoc applies the first stop's delay to each segment.
                            compelteListBean.setStartDistance("" + result.getData().getStopTime().get(0).getDistance());
                            compelteListBean.setTicketDelay(result.getData().getStopTime().get(0).getTicketDelay());

                            compelteListBean.setLat(result.getData().getStopTime().get(i).getLat());
                            compelteListBean.setLon(result.getData().getStopTime().get(i).getLon());
                            listBeans.add(compelteListBean);

                            // For a one-stop list both conditions name the same index, so that
                            // bean is added only once.
                            if (i == 0 || i == result.getData().getStopTime().size() - 1) {
                                listBeans2.add(compelteListBean);
                            }
                        }
                        // The preview starts collapsed, matching isOpen = false.
                        previewAdapter.setData(listBeans2);
                        isOpen = false;

                        // initMapData runs only after listBeans and lines are filled, since it
                        // reads both and starts the train position loop.
                        initMapData();
                        // Posting to the handler runs initQXData after this callback returns, on
                        // the main looper where the handler was created.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                initQXData();
                            }
                        });

                        newdateTime = System.currentTimeMillis();

                        // Three cases: now is past the final arrival, before the first departure,
                        // or en route.
                        if (newdateTime > arriveTimestamp) {
                            tv_next.setText("行程结束");
                            tv_live_time.setText("行程已结束,感谢您的使用");
                            tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(arriveTimestamp,startTimestamp));
                        } else if (newdateTime < startTimestamp) {
                            tv_next.setText("计划出发");
                            long distancetime = startTimestamp - newdateTime;
                            // The countdown to departure names the first stop, listBeans.get(0).
                            tv_live_time.setText(TripTimeUtil.formatDuring(distancetime) + "后发车,请提前到达" + listBeans.get(0).getName() + "站");
                            tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(arriveTimestamp,startTimestamp));
                        } else {
                            // Looks for consecutive stops i and i + 1 where now falls between
                            // their arrival timestamps. With arrivals at 10:00, 11:00 and 12:00
                            // and now at 10:30, i = 0 matches and the next stop is the second one.
                            // If several pairs match, the last one wins.
                            for (int i = 0; i < listBeans.size() - 1; i++) {
                                if (newdateTime >= Long.valueOf(listBeans.get(i).getArriveTimestamp()) && newdateTime <= Long.valueOf(listBeans.get(i + 1).getArriveTimestamp())) {
                                    nextBean = listBeans.get(i + 1);
                                }
                            }
                            // When no pair matches, the next-stop and remaining-time labels keep
                            // their layout text.
                            if (nextBean != null) {
                                tv_next.setText("下一站:" + nextBean.getName());
                                // Milliseconds until the next stop's arrival, formatted by
                                // TripTimeUtil.formatDuring.
                                long distancetime = Long.valueOf(nextBean.getArriveTimestamp()) - newdateTime;
                                tv_live_time.setText("预计" + TripTimeUtil.formatDuring(distancetime) + "后到达" + nextBean.getName() + "站");
                                tv_entiredate.setText("剩余 " + TripTimeUtil.getDistanceTime(arriveTimestamp,newdateTime));
                            }
                        }
                    }
                });
    }


    /**
     * Sends the trip along with the alarm checkbox state; only onSuccess reacts to the result.
     */
    private void addcomplete(String date, String train, String formcode, String tocode, String toTime, String fromTime) {
        MyHttp.with(ApiService.class).getAddComplete(date, train, formcode, tocode, toTime, fromTime,cb_alarm.isChecked())
                .compose(MyHttp.<CompleteAddBean>progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<CompleteAddBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(CompleteAddBean result) {
                        // Status 0 means the trip was saved. HomeEvent and TrainsEvent go to
                        // EventBus subscribers, the activity closes, and the server message, if
                        // any, is shown as a toast. Any other status shows the message and keeps
                        // the screen open.
                        int status = result.getStatus();
                        if (status == 0) {
                            EventBus.getDefault().post(new HomeEvent());
                            EventBus.getDefault().post(new TrainsEvent());
                            finish();
                            if (result.getMessage() != null)
                                MyToast.show(TrainsAddCompleteActivity.this, result.getMessage());
                        } else {
                            Toast.makeText(TrainsAddCompleteActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        Log.e("sssssssssssss", (result) + "");
                    }
                });
    }

    /**
     * Splits milliseconds into whole days, hours and minutes and leaves seconds out of the text.
     * For 90,061,000 ms: days = 1, the remaining 3,661,000 / 3,600,000 gives 1 hour, and 61,000 /
     * 60,000 gives 1 minute, so the result is "1天1时1分". With zero days the day part is left out.
     */
    public static String formatDuring(long mss) {
        // The divisors are int products, and 1000 * 60 * 60 * 24 = 86,400,000 fits in an int; the
        // long dividend makes each division long.
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long l = (mss % (1000 * 60)) / 1000;
        if (days == 0) {
            return hours + "时" + minutes + "分";
        } else {
            return days + "天" + hours + "时" + minutes + "分";
        }
    }

    /**
     * Duration from begin to end; a negative span gives negative parts.
     */
    public static String formatDuring(Date begin, Date end) {
        return formatDuring(end.getTime() - begin.getTime());
    }

    private TextView tv_from_city;
    private TextView tv_to_city;
    private TextView tv_date_xx;
    private ImageView iv_from_weather;
    private ImageView iv_to_weather;

    private TextView tv_from_hotNum;
    private TextView tv_from_wind;
    private TextView tv_from_weather;
    private TextView tv_from_xx_detail;

    private TextView tv_to_hotNum;
    private TextView tv_to_wind;
    private TextView tv_to_weather;
    private TextView tv_to_xx_detail;
    private long newdateTime;
    /**
     * Returns the stored login state and keeps it in isLogin. When the user is logged out, it also
     * posts EventToLogin and shows a prompt toast, so every call can start the login flow.
     */
    public boolean isLogin() {
        if (BeanUser.isLogin(getApplicationContext())) {
            isLogin = true;
            return true;
        } else {
            isLogin = false;
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private FrameLayout fl_qianxu;
    private TextView tvqxName;
    private TextView tvqxInfo;
    private LinearLayout ll_xx;

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.submit) {
            // Submitting needs a logged-in user and a trip whose end time, read as epoch
            // milliseconds, is still in the future.
            if(isLogin()){
                isLogin = true;
                long endTime = Long.parseLong(endchooseStandBean.getEndtime());
                long currentTimeMillis = System.currentTimeMillis();
                if (endTime > currentTimeMillis) {
                    // A scan value from the intent means the trip came from a scanned code and is
                    // saved by that code; otherwise it is saved by date, train and station codes.
                    if (scan != null) {
                        decodeNet();
                    } else {
                        addcomplete(date, train, startchooseStandBean.getStationcode(), endchooseStandBean.getStationcode(), endchooseStandBean.getTime(), startchooseStandBean.getTime());
                    }
                } else {
                    MyToast.show(this, "行程结束，无法添加");
                }
            }
        } else if (viewId == R.id.map_click || viewId == R.id.ll_detail_map || viewId == R.id.map_cover_fl) {
            // listBeans is an ArrayList, so it goes through the Serializable extra, and its beans
            // must be serializable.
            Intent intent = new Intent(this, MapDetailActivity.class);
            intent.putExtra("list", listBeans);
            intent.putExtra("train", train);
            startActivity(intent);
        } else if (viewId == R.id.tv_switch) {
            // Switches the preview between the full stop list and the first-and-last list; the
            // toggle text shows the next action.
            if (isOpen) {
                previewAdapter.setData(listBeans2);
                isOpen = false;
                tvSwitch.setText("展开");
            } else {
                previewAdapter.setData(listBeans);
                isOpen = true;
                tvSwitch.setText("收起");
            }
        } else if(viewId == R.id.tv_qianxu_fl){
            Intent intent = new Intent(this,TrainsQianXuActivity.class);
            intent.putExtra("train",train);
            intent.putExtra("date",date);
            // data is sent as a Serializable ArrayList extra, like listBeans above.
            intent.putExtra("data",data);
            startActivity(intent);
        }else if (viewId ==  R.id.ll_hotelloadmore) {
            // The hotel list opens for today and tomorrow, not for the trip date, in the city
            // matched in onCreate.
            Intent intent = new Intent(getApplicationContext(), HotelListActivity.class);
            intent.putExtra("checkInDate", today());
            intent.putExtra("checkOutDate", tomorrow());
            intent.putExtra("queryHotelLists", queryHotelLists);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("city", endchooseStandBean.getStationname());
            startActivity(intent);
        }
    }

    /**
     * Saves the trip from the scan value and the alarm state; success here is ResultCode.SUCCESS
     * from result.getCode(), not a status field.
     */
    private void decodeNet() {
        MyHttp.with(ApiService.class)
                .addByScanQR(scan, cb_alarm.isChecked())
                .compose(MyHttp.<ResultObject>progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        // On success it posts the same two events as addcomplete, shows the
                        // message and closes; on any other code it shows the message and stays
                        // open.
                        if (result != null && result.getCode() == ResultCode.SUCCESS) {
                            EventBus.getDefault().post(new HomeEvent());
                            EventBus.getDefault().post(new TrainsEvent());
                            if (result.getMsg() != null) {
                                MyToast.show(TrainsAddCompleteActivity.this, result.getMsg());
                            }
                            finish();
                        } else {
                            MyToast.show(TrainsAddCompleteActivity.this, result.getMsg());
                        }
                    }
                });
    }

    private LinearLayout tvMore;
    protected RecyclerView listview;
    private LinearLayout llHotel;
    ProgressDialog hoteldialog;
    BeanCity Hoteldata;
    private TripsHotelAdapter adapter;
    ArrayList<BeanQueryHotel> queryHotelLists = new ArrayList<>();
    private String cityCode;
    /**
     * 酒店列表
     */
    private ArrayList<BeanHotel> hotels = new ArrayList<>();

    /**
     * Draws the route once the stops are known and starts the position loop.
     */
    public void initMapData() {
        // The map needs at least two stops and coordinates at both ends; otherwise the map
        // container keeps its layout visibility and no position loop starts.
        if (listBeans == null || listBeans.size() <= 1) {
            return;
        }
        // Coordinates may arrive as empty strings or as the text "null", so both cases are tested
        // before parsing.
        if(TextUtils.isEmpty(listBeans.get(0).getLon())||"null".equals(listBeans.get(0).getLon())||TextUtils.isEmpty(listBeans.get(0).getLat())||"null".equals(listBeans.get(0).getLat())){
            return;
        }
        if(TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getLon())||"null".equals(listBeans.get(listBeans.size() - 1).getLon())||TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getLat())||"null".equals(listBeans.get(listBeans.size() - 1).getLat())){
            return;
        }


        // JourneyDetailActivity.latLngs is a shared static list. Clearing it here replaces any
        // previous route, and reloadTrainLoc reads it to snap the train and split the line.
        JourneyDetailActivity.latLngs.clear();
        // The camera bounds come only from the first and last stops.
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        LatLng start = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
        LatLng end = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
        bounds.include(start);
        bounds.include(end);
        ll_map.setVisibility(View.VISIBLE);
        Log.i("MAP","lines size "+ lines.size());
        if (lines.size() > 0) {
            // Route nodes missing either coordinate are skipped, so latLngs can be shorter than
            // lines.
            for (DetailBean.DataBean.LineBean l : lines) {
                if(TextUtils.isEmpty(l.getNodeLng())||"null".equals(l.getNodeLng())){
                    continue;
                }
                if(TextUtils.isEmpty(l.getNodeLat())|| "null".equals(l.getNodeLat())){
                    continue;
                }

                LatLng ll = new LatLng(Double.parseDouble(l.getNodeLat()), Double.parseDouble(l.getNodeLng()));
                JourneyDetailActivity.latLngs.add(ll);
            }
        }
        // Each stop with coordinates gets a centered station marker.
        for (CompelteListBean lb : listBeans) {
            if(TextUtils.isEmpty(lb.getLon())||"null".equals(lb.getLon())||TextUtils.isEmpty(lb.getLat())||"null".equals(lb.getLat())){
                continue;
            }
            LatLng ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
            MarkerOptions options = new MarkerOptions()
                    .position(ll)
                    .anchor(0.5f, 0.5f)
                    .visible(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_3d_trainstation));
            aMap.addMarker(options);
        }
        // The full route is drawn green first, and reloadTrainLoc draws over it on each tick.
        aMap.addPolyline(new PolylineOptions().
                addAll(JourneyDetailActivity.latLngs).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));
        // Fits both ends with 50 pixels of padding; the zoomOut below then moves out one more
        // level.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));

        // Start and end pins are anchored at their bottom center, so the tip sits on the station.
        MarkerOptions options = new MarkerOptions()
                .position(start)
                .anchor(0.5f, 1)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_start));
        aMap.addMarker(options);

        MarkerOptions options1 = new MarkerOptions()
                .position(end)
                .anchor(0.5f, 1)
                .visible(true)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_end));
        aMap.addMarker(options1);

        // Adds the station names as text markers under the end pins.
        addText2Map(listBeans.get(0).getName(), start);
        addText2Map(listBeans.get(listBeans.size() - 1).getName(), end);
        aMap.moveCamera(CameraUpdateFactory.zoomOut());
        // Runs the loop once right away; loadTrainLoc then keeps rescheduling itself.
        handler.post(loadTrainLoc);
    }

    /**
     * Recomputes the train position, then schedules itself 10,000 ms later on the same handler;
     * only the removeCallbacks in onDestroy stops it.
     */
    Runnable loadTrainLoc = new Runnable() {
        @Override
        public void run() {
            reloadTrainLoc();
            handler.postDelayed(loadTrainLoc, 10000);
        }
    };

    /**
     * Renders a TextView as a marker icon in 11 sp white text; an anchor y of -0.5 places the text
     * below the point.
     */
    private void addText2Map(String title, LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        TextView textView = new TextView(getApplicationContext());
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.WHITE);
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(textView);
        markerOptions.position(latLng)
                .icon(markerIcon)
                .anchor(0.5f, -0.5f)
                .visible(true);
        aMap.addMarker(markerOptions);
    }

    private void reloadTrainLoc() {
        long now = System.currentTimeMillis();
        // trainState is 0 before the first stop's departure, 2 after the last stop's arrival, and
        // 1 in between.
        int trainState = 1;
        int trainRunIndex = -1;
        LatLng llTrain = null;
        if (listBeans == null || listBeans.size() <= 1) {
            return;
        }
        // Before departure the train sits on the first stop; after arrival it sits on the last.
        if (Long.parseLong(listBeans.get(0).getStartTimestamp()) > now) {
            trainState = 0;
            llTrain = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
        } else if (Long.parseLong(listBeans.get(listBeans.size() - 1).getArriveTimestamp()) < now) {
            trainState = 2;
            llTrain = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
        }
        // i counts only stops that have coordinates, so trainRunIndex indexes that filtered
        // sequence; the split loop below uses the same filter, so the indices line up.
        int i = 0;
        CompelteListBean prevStation = null;
        for (CompelteListBean lb : listBeans) {
            if (lb.getLat() != null && !"null".equals(lb.getLat()) && lb.getLon() != null && !"null".equals(lb.getLon())) {
                if (trainState == 1) {
                    long delay = 0;
                    // Ticket delay is given in minutes and becomes milliseconds here; it shifts
                    // both ends of the segment by the same amount.
                    if (lb.getTicketDelay() > 0) {
                        delay = lb.getTicketDelay() * 1000 * 60;
                    }
                    long timeEnd = Long.parseLong(lb.getArriveTimestamp()) + delay;
                    // The train is on the first stop with coordinates whose arrival plus delay is
                    // still ahead; setting trainRunIndex makes the loop ignore later stops.
                    if (now < timeEnd && trainRunIndex == -1) {
                        trainRunIndex = i;
                        try {
                            // If the first stop matches, there is no previous stop. The access then
                            // throws, the catch below takes it, and no train marker is drawn this round.
                            long timeStart = Long.parseLong(prevStation.getStartTimestamp()) + delay;
                            // Fraction of the segment already covered, clamped to 0..1. A
                            // departure from the previous stop at 10:00, an arrival at 11:00 and
                            // now at 10:15 give 0.25, so lat and lon move a quarter of the way
                            // from the previous stop.
                            double percent = ((double) (now - timeStart)) / ((double) (timeEnd - timeStart));
                            if (percent > 1) {
                                percent = 1;
                            } else if (percent < 0) {
                                percent = 0;
                            }
                            CompelteListBean startStation = prevStation;
                            CompelteListBean endStation = lb;
                            double lat = Double.parseDouble(startStation.getLat()) + (Double.parseDouble(endStation.getLat()) - Double.parseDouble(startStation.getLat())) * percent;
                            double lon = Double.parseDouble(startStation.getLon()) + (Double.parseDouble(endStation.getLon()) - Double.parseDouble(startStation.getLon())) * percent;
                            double juliTmep = -1;
                            LatLng llTemp = null;
                            // 吸附到线路上距离最近的点
                            for (LatLng ll : JourneyDetailActivity.latLngs) {
                                // Straight-line distance in degrees to each route point; the
                                // closest point becomes the position, so the marker stays on the
                                // drawn line.
                                double juli = Math.sqrt(Math.abs((lat - ll.latitude) * (lat - ll.latitude) + (lon - ll.longitude) * (lon - ll.longitude)));
                                if(juliTmep == -1 || juliTmep > juli){
                                    juliTmep = juli;
                                    llTemp = ll;
                                }
                            }
                            // With no route points, the interpolated position is used as it is.
                            if(llTemp == null){
                                llTrain = new LatLng(lat, lon);
                            }else{
                                llTrain = llTemp;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                i++;
                prevStation = lb;
            }
        }
        // A null position, for example en route with no stop matched, means no train marker is
        // drawn this round.
        if (llTrain != null) {
            // Only the train marker carries a String object, set below, so only it is removed from
            // the markers on screen; station pins and labels stay.
            List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
            for (int markerIndex = 0; markerIndex < mapScreenMarkers.size(); markerIndex++) {
                Marker marker = mapScreenMarkers.get(markerIndex);
                if (marker.getObject() instanceof String) {
                    marker.remove();
                }
            }
            mMapView.invalidate();
            MarkerOptions options2 = new MarkerOptions()
                    .position(llTrain)
                    .anchor(0.5f, 0.5f)
                    .visible(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_bus));
            Marker marker = aMap.addMarker(options2);
            // The empty String tags this marker for removal on the next round.
            marker.setObject(new String());
            List<LatLng> one = new ArrayList<>();
            List<LatLng> two = new ArrayList<>();
            boolean isOk = false;
            // When the route has many more points than there are stops, the line is split at the
            // train point. A snapped position is exactly one of the latLngs entries, so the
            // equality test finds it. Points before it go to one and are drawn red; the point
            // itself and everything after go to two and are drawn green.
            if(JourneyDetailActivity.latLngs.size()>listBeans.size()+10) {
                for (LatLng latLng : JourneyDetailActivity.latLngs) {
                    if (latLng.longitude == llTrain.longitude && latLng.latitude == llTrain.latitude) {
                        isOk = true;
                    }
                    if (isOk) {
                        two.add(latLng);
                    } else {
                        one.add(latLng);
                    }
                }
            }else{
                // Otherwise the line is built from the stops. Stops before trainRunIndex, plus the
                // train position, go to one; the rest go to two. With trainRunIndex 2, stops 0 and
                // 1 and then the train form one, and stops 2 onward form two. With trainRunIndex
                // -1, every stop goes to two.
                int index=0;
                for (CompelteListBean lb : listBeans) {
                    try{
                        if (lb.getLat() != null && !"null".equals(lb.getLat()) && lb.getLon() != null && !"null".equals(lb.getLon())) {
                            LatLng ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
                            if(index >= trainRunIndex){
                                two.add(ll);
                            }else{
                                one.add(ll);
                                if(index == trainRunIndex -1){
                                    one.add(llTrain);
                                }
                            }
                            index++;
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // The travelled part is drawn red and the rest green; lines from earlier rounds stay
            // on the map.
            aMap.addPolyline(new PolylineOptions().
                    addAll(one).width(20).color(Color.parseColor("#F56358")).setUseTexture(false));
            aMap.addPolyline(new PolylineOptions().
                    addAll(two).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));
        }
        // Before departure the whole route is drawn green again, and after arrival it is drawn
        // red.
        if (trainState == 0) {
            aMap.addPolyline(new PolylineOptions().
                    addAll(JourneyDetailActivity.latLngs).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));
        } else if (trainState == 2) {
            aMap.addPolyline(new PolylineOptions().
                    addAll(JourneyDetailActivity.latLngs).width(20).color(Color.parseColor("#F56358")).setUseTexture(false));
        }
    }

    /**
     * Shows the loading dialog and creates it on first use. Dim amount 0 keeps the screen behind
     * visible, and outside touches do not close it. trainquery's callbacks and getHotelRooms
     * dismiss it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);// 透明背景
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private CustomProgressDialog dialog;

    /**
     * The first request gets the hotel ids for the matched city for a stay from today to tomorrow,
     * and onNext passes them on to getHotelsByIds. Errors are only logged.
     */
    private void getHotel() {
        MyHttp.with(ApiService.class)
                .getHotelList("" + cityCode, today(), tomorrow(), 1, 4)
                .subscribeOn(Schedulers.io())// 【订阅时】的线程，也就是【subscribe】执行时的线程
                .observeOn(AndroidSchedulers.mainThread())// 【观察者】所处的线程，也就是【onNext】执行时的线程
                .subscribe(new Observer<ResHotelListIds>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.i(TrainsAddCompleteActivity.this, "异常：" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResHotelListIds bean) {
                        if (bean != null && bean.getData() != null) {
                            getHotelsByIds(bean.getData().getAllHotelIds());
                        }
                    }
                });
    }

    /**
     * Fetches the hotels for those ids and appends them to hotels.
     */
    private void getHotelsByIds(String hotelIds) {
        String checkInDate = today();
        String checkOutDate = tomorrow();
        MyHttp.with(ApiService.class)
                .getHotelsByIds(hotelIds, "", "" + cityCode, checkInDate, checkOutDate, "0", 0, 1)
                .subscribeOn(Schedulers.io())// 【订阅时】的线程，也就是【subscribe】执行时的线程
                .observeOn(AndroidSchedulers.mainThread())// 【观察者】所处的线程，也就是【onNext】执行时的线程
                .subscribe(new Observer<ResHotelList>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.i(TrainsAddCompleteActivity.this, "异常：" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResHotelList bean) {
                        if (bean != null
                                && bean.getData() != null) {
                            // Hotels are added only when the status is 0 and the list is not
                            // empty. setData runs on every response, so the adapter gets the
                            // current list even when nothing was added.
                            if (bean.getStatus() == 0
                                    && bean.getData().size() > 0) {
                                hotels.addAll(bean.getData());
                            }
                        }
                        adapter.setData(hotels);
                    }

                });
    }

    /**
     * 获取当天日期
     *
     * @return
     */
    private String today() {
        // Current date as yyyyMMdd, used as the hotel check-in date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis()); // 获取当前时间
        String date = sdf.format(curDate);
        return date;
    }

    /**
     * Calendar.add rolls over month and year ends, so on the last day of a month this gives the
     * first day of the next month.
     */
    private String tomorrow() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = calendar.getTime();
        String str = sdf.format(tomorrow);
        return str;
    }

    /**
     * 获取酒店详情
     */
    private void getHotelInfo(final String hotelId, final boolean open) {

        // Checks the DB cache first: a cached hotel opens the info screen directly. Otherwise the
        // details are fetched, stored with DB.putHotel, and the room list is loaded next. open
        // decides whether a dialog, toasts and navigation happen; with false, only the cache is
        // filled.
        com.fendator.hotel.library.bean.BeanHotel hotel = DB.getHotel(TrainsAddCompleteActivity.this, hotelId);
        // The progress dialog is created on first use and only when open is true; the callbacks
        // below dismiss it only under the same flag.
        if(open){
            if (hoteldialog == null)
                hoteldialog = new ProgressDialog(TrainsAddCompleteActivity.this);
            hoteldialog.setMessage("请稍后...");
        }

        if (hotel == null) {
            if (hoteldialog != null && open) {
                hoteldialog.show();
            }
            MyHttp.with(com.fendator.hotel.library.ApiService.class)
                    .getHotelInfo(cityCode, hotelId)
                    .subscribeOn(Schedulers.io())// 【订阅时】的线程，也就是【subscribe】执行时的线程
                    .observeOn(AndroidSchedulers.mainThread())// 【观察者】所处的线程，也就是【onNext】执行时的线程
                    .subscribe(new Observer<ResHotelInfo>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(open) {
                                hoteldialog.dismiss();
                                MyToast.show(getApplicationContext(), "查询酒店详情异常");
                            }
                        }

                        @Override
                        public void onNext(ResHotelInfo bean) {
                            if(open)
                                hoteldialog.dismiss();
                            // Status 0 stores the details and moves on to the room step; anything
                            // else shows an error, but only when open is true.
                            if (bean != null && bean.getStatus() == 0) {
                                DB.putHotel(getApplicationContext(),bean.getData());
                                // 获取该酒店的可预定房间列表
                                getHotelRooms(hotelId, open);
                            } else {
                                if(open)
                                    MyToast.show(getApplicationContext(), "查询酒店详情异常");
                            }
                        }

                    });
        } else {
            if(open)
                openHotelInfoActivity(hotelId);
        }
    }

    /**
     * 获取该酒店的可预定房间列表
     */
    private void getHotelRooms(final String hotelId, final boolean open) {


        // Checks the DB room cache first. On a miss it fetches rooms for today to tomorrow, stores
        // them when data is present, and opens the info screen whatever the response held. The
        // dismiss calls here target the loading dialog from onSubmit, not hoteldialog.
        ResHotelRooms resHotelRooms = DB.getResHotelRooms(TrainsAddCompleteActivity.this, hotelId);
        if (resHotelRooms == null) {
            MyHttp.with(com.fendator.hotel.library.ApiService.class)
                    .getHotelRooms("" + cityCode
                            , hotelId
                            , today(), tomorrow())
                    .subscribeOn(Schedulers.io())// 【订阅时】的线程，也就是【subscribe】执行时的线程
                    .observeOn(AndroidSchedulers.mainThread())// 【观察者】所处的线程，也就是【onNext】执行时的线程
                    .subscribe(new Observer<ResHotelRooms>() {

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(open) {
                                dialog.dismiss();
                                MyToast.show(getApplicationContext(), "查询酒店详情异常");
                            }
                        }

                        @Override
                        public void onNext(ResHotelRooms bean) {
                            if(open)
                                dialog.dismiss();
                            if (bean != null && bean.getData() != null) {
                                DB.putResHotelRooms(getApplicationContext(),hotelId,bean);
                            }
                            if(open)
                                openHotelInfoActivity(hotelId);
                        }

                    });
        } else {
            if(open){
                dialog.dismiss();
            }
            if(open)
                openHotelInfoActivity(hotelId);
        }
    }

    /**
     * Records the click in DB, refreshes the hotel list rows, and sets the static
     * HotelIndexFragment.cityCode before opening HotelInfoActivity with a hotel that has only its
     * id filled in.
     */
    private void openHotelInfoActivity(String hotelId){
        com.fendator.hotel.library.bean.BeanHotel hotel = new com.fendator.hotel.library.bean.BeanHotel();
        hotel.setHotelId(hotelId);
        DB.putHotelClick(this,hotelId);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        HotelIndexFragment.cityCode = cityCode;
        HotelInfoActivity.open(getApplicationContext(), hotel, today(), tomorrow(), cityCode);
    }
}
