/*
 * Shows one train trip, loaded by the "detailId" extra. onCreate requests the travel detail, and
 * its success callback fills the header and date labels and then calls showDetail. showDetail
 * builds the stop list and the weather, trainset and hotel panels, draws the route map and starts
 * a ten-second loop that moves a train marker along the route; it also posts the query for the
 * preceding train. listBeans, the stop rows, and the static latLngs, the route points, are shared
 * by the map, the marker loop, the status text and the map detail screen. onDestroy stops the loop
 * and clears latLngs. Tapping a hotel runs a cache-first chain, getHotelInfo then getHotelRooms
 * then openHotelInfoActivity, backed by the DB store.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.fendator.base.event.EventSmallScreenActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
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
import com.fendator.trips.library.adapter.CompelteRecylerviewAdapter;
import com.fendator.trips.library.adapter.TripsHotelAdapter;
import com.fendator.trips.library.bean.BeanHotel;
import com.fendator.trips.library.bean.CitysBean;
import com.fendator.trips.library.bean.CompelteListBean;
import com.fendator.trips.library.bean.DetailBean;
import com.fendator.trips.library.bean.QianXuBean;
import com.fendator.trips.library.response.ResHotelList;
import com.fendator.trips.library.response.ResHotelListIds;
import com.fendator.trips.library.util.LunarCalendar;
import com.fendator.trips.library.util.TripTimeUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements OnClickListener so that a single onClick routes the map, stop-list toggle, coach
 * type, preceding-train and hotel "load more" views by view id.
 */
public class JourneyDetailActivity extends MyBaseActivity implements View.OnClickListener { //行程明细

    private TextView tv_setout, tv_date, tvname, tvseatType, tvDetail, tv_setouts, tv_next, tv_live_time, tv_entiredate, submit;
    private TextView tvtraintype, tvcartype, tvnetstatuse, tvallcarnum, tveatroom, tvallnum, tvspeed, tvtrainlength, tv_train, tvqxName, tvqxInfo;//车次详情
    private TextView tv_date_xx, tv_from_date, tv_to_date, tv_from_city, tv_to_city, tv_from_hotNum, tv_from_wind, tv_from_xx_detail,
            tv_to_hotNum, tv_to_wind, tv_to_weather, tv_to_xx_detail, tv_from_weather, tvSwitch,map_click;//当日概况
    private ImageView iv_from_weather, iv_to_weather, iv_train;
    private RecyclerView recyclerview, hotelRecyclerView;
    /**
     * Raw JSON text of the citys.json asset; it stays null if the asset cannot be read.
     */
    private String defaultMenu = null;
    private long timeStamp;
    private CompelteListBean compelteListBean, nextBean;
    /**
     * date is the train date as an eight-character yyyyMMdd string taken from the first stop, and
     * currentdate is today in the same format. Both are later parsed as integers and cut into
     * substrings, so they must keep that exact form.
     */
    private String currentdate, detailId, id_2, name, train, deptime, arrivetime, startStation, toStation, seatType, date, dayDiffText, coachNo;
    private String arrivetimedate, deptimedate, week, formcode, tocode, cityCode;
    /**
     * trainDate and curDate are yyyyMMdd values read as integers, so a plain integer comparison
     * orders them by calendar day.
     */
    private int dayDiff, trainDate, curDate;
    /**
     * starttimespan is the first stop's departure and stoptimespan the last stop's arrival, both
     * epoch milliseconds; newdateTime is the "now" that init compares against them.
     */
    private long starttimespan, stoptimespan, newdateTime;
    private SimpleDateFormat format;
    private Date newdate;
    /**
     * Preceding-train entries from the last successful initQXData call; they are passed whole to
     * TrainsQianXuActivity.
     */
    private ArrayList<QianXuBean.Data> data = new ArrayList<>();
    /**
     * Station-to-city pairs parsed from citys.json, used to show city names instead of station
     * names in the weather panel.
     */
    private ArrayList<CitysBean> citysBeans;
    /**
     * One row per stop in server order, with timestamps and coordinates kept as strings; the
     * marker loop, init, initMapData and the map detail screen all read it.
     */
    private ArrayList<CompelteListBean> listBeans = new ArrayList<>();
    /**
     * Only the first and last stop rows, shown while the stop list is collapsed.
     */
    private ArrayList<CompelteListBean> listBeans2 = new ArrayList<>();
    ProgressDialog hoteldialog;
    private TripsHotelAdapter adapter;
    private CompelteRecylerviewAdapter compelteRecylerviewAdapter;

    private RelativeLayout ll_map;
    private LinearLayout ll_xx, ll_xx_detail, ll_hotel, ll_hotelloadmore;
    /**
     * Hotels near the destination. getHotelsByIds only appends to it, and item clicks index into
     * it by adapter position.
     */
    private ArrayList<BeanHotel> hotels = new ArrayList<>();
    private FrameLayout fl_qianxu, map_cover_fl;
    /**
     * Whole trip duration in milliseconds, last arrival minus first departure.
     */
    private long span;
    /**
     * True while the stop list shows every stop, false while it shows only the two ends; tv_switch
     * flips it.
     */
    private boolean isOpen;
    /**
     * Created in onCreate on the main thread; it runs the marker loop and the posted
     * preceding-train query.
     */
    private Handler handler;
    private AMap aMap;
    private MapView mMapView;
    private LinearLayout ll_top;
    private RelativeLayout rl_top;
    private View ll_recycler, ll_detail_set, ll_personal;
    private ArrayList<DetailBean.DataBean.LineBean> lines = new ArrayList<>();
    /**
     * Route points of the drawn line. It is static, so it outlives the activity instance;
     * initMapData refills it and onDestroy clears it.
     */
    public static List<LatLng> latLngs = new ArrayList<>();
    private View view_line;
    private DetailBean.DataBean.TrainsetTypeInfoBean trainsetTypeInfo;
    /**
     * Cached city list from DB, searched in showDetail to find the hotel city code for the
     * destination station.
     */
    BeanCity Hoteldata;
    ArrayList<BeanQueryHotel> queryHotelLists = new ArrayList<>();

    private CustomProgressDialog dialog;
    /**
     * Milliseconds between starting the detail request and its completion.
     */
    private long distance;//耗时的时间
    private long currentTimeMillis, currentTimeMillis2;

    // 每10秒刷新一次列车位置
    Runnable loadTrainLoc = new Runnable() {
        @Override
        public void run() {
            // reloadTrainLoc runs first and the runnable then schedules itself again, so it
            // repeats every 10 seconds until onDestroy removes it. initMapData posts the first
            // run.
            reloadTrainLoc();
            handler.postDelayed(loadTrainLoc, 10 * 1000);
        }
    };

    /**
     * Works out where the train is now and draws a train marker plus a route line split into a
     * travelled part and a remaining part. Before the first departure the marker sits on the first
     * stop, and after the last arrival it sits on the last stop. Between the two, the position is
     * interpolated between two located stations and then snapped to the nearest route point.
     * Nothing happens with fewer than two stops.
     */
    private void reloadTrainLoc() {
        long now = System.currentTimeMillis();
        LatLng llTrain = null;
        int trainRunIndex = -1;
        // trainState defaults to 1, running; the checks below switch it to 0 or 2 by comparing now
        // with the first departure and the last arrival.
        if (listBeans != null && listBeans.size() > 1) {
            // 0 未发车，1 运行中，2 已到达
            int trainState = 1;
            if (Long.parseLong(listBeans.get(0).getStartTimestamp()) > now) {
                trainState = 0;
                llTrain = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
            } else if (Long.parseLong(listBeans.get(listBeans.size() - 1).getArriveTimestamp()) < now) {
                trainState = 2;
                llTrain = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
            }
            // i counts only stations that have coordinates, so trainRunIndex is a position among
            // located stations, the same counting the line-splitting loop below uses.
            int i = 0;
            CompelteListBean prevLb = null;
            for (CompelteListBean lb : listBeans) {
                // Rows whose coordinates are null or the text "null" are skipped entirely and also
                // do not become prevLb, so interpolation always runs between two located stations.
                if (lb.getLat() != null && !"null".equals(lb.getLat()) &&
                        lb.getLon() != null && !"null".equals(lb.getLon())) {
                    if (trainState == 1) {
                        long delay = 0;
                        // ticketDelay is in minutes. For example, 5 becomes 300000 ms, and that
                        // amount is added to both ends of the segment so the whole segment shifts
                        // later.
                        if (lb.getTicketDelay() > 0) {
                            delay = lb.getTicketDelay() * 1000 * 60;
                        }
                        long timeStart, timeEnd = Long.parseLong(lb.getArriveTimestamp()) + delay;
                        // The first located station whose delayed arrival is still in the future
                        // is taken as the next station; trainRunIndex != -1 stops later stations
                        // from matching again.
                        if (now < timeEnd && trainRunIndex == -1) {
                            trainRunIndex = i;
                            // When the first match has no earlier located station, prevLb is null
                            // and this throws. The catch then
                            // leaves llTrain null, so this tick draws no train marker and no split
                            // line.
                            try {
                                timeStart = Long.parseLong(prevLb.getStartTimestamp()) + delay;
                                // Fraction of the segment already travelled, clamped to 0..1. For
                                // example, previous departure at 0, arrival at 600000 and now at
                                // 150000 gives 0.25, so the estimate sits a quarter of the way
                                // from the previous station to the next.
                                double percent = (now - timeStart) * 1.0 / (timeEnd - timeStart);
                                if (percent > 1.0) {
                                    percent = 1.0;
                                } else if (percent < 0) {
                                    percent = 0.0;
                                }
                                CompelteListBean startStation = prevLb;
                                CompelteListBean endStation = lb;
                                double lat = Double.parseDouble(startStation.getLat()) + (Double.parseDouble(endStation.getLat()) - Double.parseDouble(startStation.getLat())) * percent;
                                double lon = Double.parseDouble(startStation.getLon()) + (Double.parseDouble(endStation.getLon()) - Double.parseDouble(startStation.getLon())) * percent;
                                // 取线路上离估算位置最近的点
                                double juliTmep = -1;
                                LatLng llTemp = null;
                                double juli = 0;
                                for (LatLng ll : latLngs) {
                                    // Distance is taken straight in degrees of latitude and
                                    // longitude, which is enough to pick the nearest route point.
                                    // With an empty latLngs, llTemp stays null and the
                                    // interpolated point is used as is.
                                    juli = Math.sqrt(Math.abs((lat - ll.latitude) * (lat - ll.latitude) + (lon - ll.longitude) * (lon - ll.longitude)));
                                    if (juliTmep == -1 || juliTmep > juli) {
                                        juliTmep = juli;
                                        llTemp = ll;
                                    }
                                }
                                if (llTemp == null) {
                                    llTrain = new LatLng(lat, lon);
                                } else {
                                    llTrain = llTemp;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // i and prevLb advance only for located stations, keeping both in step with
                    // trainRunIndex.
                    ++i;
                    prevLb = lb;
                }
            }
            // Before drawing the new marker, every marker carrying a String object is removed.
            // Only train markers get that tag, so station, start, end and label markers stay.
            if (llTrain != null) {
                List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
                for (int markerIndex = 0; markerIndex < mapScreenMarkers.size(); markerIndex++) {
                    Marker marker = mapScreenMarkers.get(markerIndex);
                    Object obj = marker.getObject();
                    if (obj instanceof String) {
                        marker.remove();
                    }
                }
                mMapView.invalidate();

                // The train icon is centred on the point with anchor 0.5, 0.5.
                MarkerOptions options2 = new MarkerOptions().position(llTrain).anchor(0.5f, 0.5f).visible(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_bus));
                Marker marker = aMap.addMarker(options2);
                // An empty String is attached as the tag that the removal loop above looks for on
                // the next tick.
                marker.setObject(new String());
                List<LatLng> one = new ArrayList<>();
                List<LatLng> two = new ArrayList<>();
                boolean isOk = false;
                // When the route has more than ten points beyond the number of stops, the line is
                // split at the route point equal to the train position. Exact equality works
                // because a snapped position is one of these very points. Points before it become
                // the travelled list and the rest the remaining list; if there is no exact match,
                // everything lands in the travelled list.
                if (latLngs.size() > (listBeans.size() + 10)) {
                    for (LatLng latLng : latLngs) {
                        if (latLng.longitude == llTrain.longitude
                                && latLng.latitude == llTrain.latitude) {
                            isOk = true;
                        }
                        if (isOk) {
                            two.add(latLng);
                        } else {
                            one.add(latLng);
                        }
                    }
                } else {
                    // Otherwise the split uses station coordinates. Stations before trainRunIndex
                    // are travelled, and the train position is appended right after the last of
                    // them. Stations from trainRunIndex on are remaining; with trainRunIndex at
                    // -1, every station is remaining.
                    LatLng ll;
                    int index = 0;
                    for (CompelteListBean lb : listBeans) {
                        try {
                            if (lb.getLat() != null && !"null".equals(lb.getLat()) &&
                                    lb.getLon() != null && !"null".equals(lb.getLon())) {
                                ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
                                if (index >= trainRunIndex) {
                                    two.add(ll);
                                } else {
                                    one.add(ll);
                                    if (index == (trainRunIndex - 1)) {
                                        one.add(llTrain);
                                    }
                                }
                                ++index;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The travelled list is drawn in the first color and the remaining list in the
                // second, the same second color initMapData uses for the untravelled route.
                aMap.addPolyline(new PolylineOptions().
                        addAll(one).width(20).color(Color.parseColor("#F56358")).setUseTexture(false));
                aMap.addPolyline(new PolylineOptions().
                        addAll(two).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));
            }
            // When the train has not left, the whole route is drawn again in the remaining color,
            // and after arrival in the travelled color.
            if (trainState == 0) {
                aMap.addPolyline(new PolylineOptions().
                        addAll(latLngs).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));
            } else if (trainState == 2) {
                aMap.addPolyline(new PolylineOptions().
                        addAll(latLngs).width(20).color(Color.parseColor("#F56358")).setUseTexture(false));
            }
        }
    }

    /**
     * The map view has to receive the activity's resume and pause calls to keep drawing and to
     * release resources.
     */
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
        // Removing the runnable here stops the marker loop from touching the destroyed map, and
        // the static route list is emptied so it does not carry over to a later instance.
        handler.removeCallbacks(loadTrainLoc);
        latLngs.clear();
    }

    /**
     * Binds views and sets up the map, starts the detail request if "detailId" is present, and
     * then loads citys.json. The map view must get onCreate with the saved state before getMap is
     * called.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey_detail);
        setUMengPageName("我的行程_行程明细");
        handler = new Handler();
        detailId = getIntent().getStringExtra("detailId");
        ll_map = (RelativeLayout) findViewById(R.id.ll_detail_map);
        ll_xx = (LinearLayout) findViewById(R.id.ll_xx);
        ll_xx_detail = (LinearLayout) findViewById(R.id.ll_xx_detail);
        map_cover_fl = (FrameLayout) findViewById(R.id.map_cover_fl);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        view_line = (View) findViewById(R.id.view_line);
        ll_recycler = (View) findViewById(R.id.ll_recycler);
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        // getMap is called once per instance; aMap then serves every later marker and polyline
        // call.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        ll_map.setOnClickListener(this);
        map_cover_fl.setOnClickListener(this);
        mMapView.setOnClickListener(this);
        // The map is shown as satellite imagery and all gestures are disabled, so the embedded map
        // cannot be panned or zoomed. Taps on it are handled by onClick, which opens
        // MapDetailActivity.
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);// 卫星地图模式
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-100);
        uiSettings.setZoomControlsEnabled(false);//缩放按钮关闭
        uiSettings.setRotateGesturesEnabled(false);//标志旋转功能关闭
        uiSettings.setCompassEnabled(false);//关闭指南针
        uiSettings.setAllGesturesEnabled(false);//设置地图所有手势监听，false 代表不会触发任何手势操作
        tvqxName = (TextView) findViewById(R.id.tv_qianxu_title);
        tvqxInfo = (TextView) findViewById(R.id.tv_qianxu_sub_title);
        fl_qianxu = (FrameLayout) findViewById(R.id.tv_qianxu_fl);
        //先隐藏千序列车栏按钮
        fl_qianxu.setVisibility(View.GONE);
        // The preceding-train bar stays hidden until initQXData finds an entry before this train.
        fl_qianxu.setOnClickListener(this);
        tv_train = (TextView) findViewById(R.id.tv_train);
        ll_detail_set = (View) findViewById(R.id.ll_detail_set);
        tvname = (TextView) findViewById(R.id.tv_name);
        tvseatType = (TextView) findViewById(R.id.tv_seat_type);
        tvDetail = (TextView) findViewById(R.id.tv_seat_detail);
        tv_setout = (TextView) findViewById(R.id.tv_setout);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_setouts = (TextView) findViewById(R.id.tv_setouts);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_live_time = (TextView) findViewById(R.id.tv_live_time);
        tv_entiredate = (TextView) findViewById(R.id.tv_entiredate);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        submit = (TextView) findViewById(R.id.submit);
        tvtraintype = (TextView) findViewById(R.id.tv_train_type);
        iv_train = (ImageView) findViewById(R.id.iv_train);
        tvnetstatuse = (TextView) findViewById(R.id.tv_net_state);
        tvallcarnum = (TextView) findViewById(R.id.tv_all_car_no);
        tveatroom = (TextView) findViewById(R.id.tv_eat_room);
        tvallnum = (TextView) findViewById(R.id.tv_num_all);
        tvcartype = (TextView) findViewById(R.id.tv_car_type);
        tvspeed = (TextView) findViewById(R.id.tv_speed);
        tv_date_xx = (TextView) findViewById(R.id.tv_date_xx);
        tv_from_date = (TextView) findViewById(R.id.tv_from_date);
        tv_from_city = (TextView) findViewById(R.id.tv_from_city);
        tv_to_city = (TextView) findViewById(R.id.tv_to_city);
        iv_from_weather = (ImageView) findViewById(R.id.iv_from_weather);
        iv_to_weather = (ImageView) findViewById(R.id.iv_to_weather);
        tv_from_hotNum = (TextView) findViewById(R.id.tv_from_hotNum);
        tv_from_wind = (TextView) findViewById(R.id.tv_from_wind);
        tv_from_weather = (TextView) findViewById(R.id.tv_from_weather);
        tv_from_xx_detail = (TextView) findViewById(R.id.tv_from_xx_detail);
        tv_to_hotNum = (TextView) findViewById(R.id.tv_to_hotNum);
        tv_to_date = (TextView) findViewById(R.id.tv_to_date);
        tv_to_wind = (TextView) findViewById(R.id.tv_to_wind);
        tv_to_weather = (TextView) findViewById(R.id.tv_to_weather);
        tv_to_xx_detail = (TextView) findViewById(R.id.tv_to_xx_detail);
        ll_hotel = (LinearLayout) findViewById(R.id.ll_hotel);
        ll_hotelloadmore = (LinearLayout) findViewById(R.id.ll_hotelloadmore);
        hotelRecyclerView = (RecyclerView) findViewById(R.id.hotel_recyclerview);
        ll_hotelloadmore.setOnClickListener(this);
        tvSwitch = (TextView) findViewById(R.id.tv_switch);
        tvSwitch.setOnClickListener(this);
        tvtrainlength = (TextView) findViewById(R.id.tv_car_length);
        map_click = (TextView) findViewById(R.id.map_click);
        map_click.setOnClickListener(this);
        ll_personal = (View) findViewById(R.id.ll_personal);

        // Read once here; showDetail searches it for a city whose name occurs in the destination
        // station name.
        Hoteldata = DB.getCity(this);

        adapter = new TripsHotelAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotelRecyclerView.setLayoutManager(linearLayoutManager);
        hotelRecyclerView.setAdapter(adapter);
        // Tapping a hotel row loads that hotel's details by the id at the same position in hotels.
        adapter.setRecyclerItemClickListener(new TripsHotelAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int Position, List<BeanHotel> dataBeanList) {
                getHotelInfo(hotels.get(Position).getHotelId(), true);
            }
        });

        // currentdate is fixed when the screen opens and is used only for the first day-difference
        // label.
        timeStamp = System.currentTimeMillis();
        currentdate = MyDate.getDateToString(timeStamp, "yyyyMMdd"); //当前时间
        // Without a detail id no request is made and the trip panels are never filled.
        if (detailId != null) {
            id_2 = detailId;
            currentTimeMillis = System.currentTimeMillis();
            // Shows the custom loading dialog; onError and onCompleted below dismiss it. The
            // request's own progress transformer runs alongside it.
            onSubmit();
            MyHttp.with(ApiService.class).getTravelDetail(id_2)
                    .compose(MyHttp.progress(true))
                    .subscribe(MyHttp.get().new Callback<DetailBean>() {

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (dialog != null)
                                dialog.dismiss();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (dialog != null)
                                dialog.dismiss();
                            // The elapsed time is taken only on normal completion, not on error.
                            currentTimeMillis2 = System.currentTimeMillis();
                            distance = currentTimeMillis2 - currentTimeMillis;
                        }

                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        public void onSuccess(DetailBean result) {
                            // The first stop is taken as departure and the last as arrival; at
                            // least one stop is assumed.
                            List<DetailBean.DataBean.StopTimeBean> stopTime = result.getData().getStopTime();
                            date = stopTime.get(0).getTrainDate();
                            train = stopTime.get(0).getStationTrainCode();
                            week = getWeek(date);
                            formcode = stopTime.get(0).getStationTelecode();
                            tocode = stopTime.get(stopTime.size() - 1).getStationTelecode();
                            deptime = stopTime.get(0).getStartTime();
                            arrivetime = stopTime.get(stopTime.size() - 1).getArriveTime();
                            startStation = stopTime.get(0).getStationName();
                            arrivetimedate = "" + stopTime.get(stopTime.size() - 1).getArriveTimestamp();
                            deptimedate = "" + stopTime.get(0).getStartTimestamp();
                            // Only the day of the month is shown, so a trip ending the next day
                            // shows two different numbers.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d日");
                            tv_from_date.setText(simpleDateFormat.format(new Date(Long.parseLong(deptimedate))));
                            tv_to_date.setText(simpleDateFormat.format(new Date(Long.parseLong(arrivetimedate))));
                            tv_train.setText(train);
                            // dayDiff subtracts two yyyyMMdd integers, which is a true day count
                            // only within one month. The checks that follow replace this label:
                            // ended, today, or a real day count from TripTimeUtil. The in-progress
                            // check after them overrides all three.
                            dayDiff = Integer.valueOf(date) - Integer.valueOf(currentdate);
                            dayDiffText = String.valueOf(dayDiff);
                            if (dayDiffText.contains("-")) {
                                tv_setout.setText("之前");
                                tv_setouts.setText("之前");
                            } else {
                                tv_setout.setText(dayDiff + "天后出发");
                                tv_setouts.setText(dayDiff + "天后出发");
                            }
                            newdate = new Date();  //当前时间
                            format = new SimpleDateFormat("yyyyMMdd");
                            curDate = Integer.parseInt(format.format(newdate));
                            trainDate = Integer.parseInt(date);
                            if (trainDate < curDate) {
                                tv_setout.setText("行程已结束");
                                tv_setouts.setText("行程已结束");
                            }
                            if (trainDate == curDate) {
                                tv_setout.setText("今日行程");
                                tv_setouts.setText("今日行程");
                            }
                            if (trainDate > curDate) {
                                try {
                                    tv_setout.setText(TripTimeUtil.differentDays(new Date(), format.parse(date)) + "天后出发");
                                    tv_setouts.setText(TripTimeUtil.differentDays(new Date(), format.parse(date)) + "天后出发");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // newdateTime is set here before showDetail runs, because init reads
                            // it to choose between the ended, not started and running texts.
                            newdateTime = System.currentTimeMillis();
                            if ((newdateTime > Long.parseLong(deptimedate)) && (newdateTime < Long.parseLong(arrivetimedate))) {
                                tv_setout.setText("行程进行中");
                                tv_setouts.setText("行程进行中");
                            }
                            // Splits the yyyyMMdd date into year, month and day for the lunar and
                            // festival text; a date shorter than 8 characters throws here.
                            String date0 = date.substring(0, 4);
                            String date1 = date.substring(4, 6);
                            String date2 = date.substring(6, 8);
                            String according = LunarCalendar.getLunarString(Integer.valueOf(date0), Integer.valueOf(date1), Integer.valueOf(date2));//获取节日
                            tv_date.setText(date1 + "月" + date2 + "日" + "  " + week + "   " + according);
                            // The adapter must exist before showDetail, which calls setData on it
                            // with the collapsed two-stop list.
                            compelteRecylerviewAdapter = new CompelteRecylerviewAdapter(JourneyDetailActivity.this);
                            compelteRecylerviewAdapter.setmOnSmallClickListtener(new CompelteRecylerviewAdapter.OnSmallClickListtener() {
                                @Override
                                public void click(String station, String stationCode) {
                                    EventSmallScreenActivity.start(station, stationCode);
                                }
                            });
                            showDetail(result);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(JourneyDetailActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerview.setLayoutManager(linearLayoutManager);
                            recyclerview.setAdapter(compelteRecylerviewAdapter);
                            submit.setOnClickListener(JourneyDetailActivity.this);
                        }
                    });
        }
        // Loaded after the request has started. showDetail reads citysBeans only inside the
        // weather block; if the asset fails, defaultMenu stays null and Gson returns null for it.
        try {
            defaultMenu = FinalKit.inputStream2String(getAssets().open("citys.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<CitysBean>>() {
        }.getType();
        citysBeans = gson.fromJson(defaultMenu, type);
    }

    /**
     * Fills the trip panels from the detail result. Order matters: listBeans must be complete
     * before init and initMapData read it, and the list adapter must already exist for setData.
     */
    private void showDetail(DetailBean result) {
        ll_top.setVisibility(View.VISIBLE);
        rl_top.setVisibility(View.VISIBLE);
        ll_recycler.setVisibility(View.VISIBLE);
        view_line.setVisibility(View.VISIBLE);
        Log.i("ssssssssssss", result.toString());
        // Trip start and end come from the first stop's departure and the last stop's arrival, not
        // from the travel record.
        starttimespan = result.getData().getStopTime().get(0).getStartTimestamp();
        int size = result.getData().getStopTime().size();
        stoptimespan = result.getData().getStopTime().get(size - 1).getArriveTimestamp();
        span = stoptimespan - starttimespan;
        // The weather and restriction block appears only when both departure and arrival weather
        // are present.
        if (result.getData().getFromWeather() != null && result.getData().getToWeather() != null) {
            ll_xx.setVisibility(View.VISIBLE);
            tv_from_city.setText(result.getData().getStopTime().get(0).getStationName());
            tv_to_city.setText(result.getData().getStopTime().get(size - 1).getStationName());
            // 车站名换成所在城市名
            for (int idx = 0; idx < citysBeans.size(); idx++) {
                // Station names matched in citys.json are replaced by their city; if several
                // entries match, the last one wins.
                if (result.getData().getStopTime().get(0).getStationName().equals(citysBeans.get(idx).getStation())) {
                    tv_from_city.setText(citysBeans.get(idx).getCity());
                }
                if (result.getData().getStopTime().get(size - 1).getStationName().equals(citysBeans.get(idx).getStation())) {
                    tv_to_city.setText(citysBeans.get(idx).getCity());
                }
            }
            tv_date_xx.setText(result.getData().getFromWeather().getDate());
            Glide.with(this).load(result.getData().getFromWeather().getDayWeatherPic()).into(iv_from_weather);
            Glide.with(this).load(result.getData().getToWeather().getDayWeatherPic()).into(iv_to_weather);
            tv_from_hotNum.setText(result.getData().getFromWeather().getLowTemp() + "℃～" + result.getData().getFromWeather().getHighTemp() + "℃");
            tv_from_wind.setText(result.getData().getFromWeather().getDayWindDirect());
            tv_from_weather.setText(result.getData().getFromWeather().getDay());
            tv_to_hotNum.setText(result.getData().getToWeather().getLowTemp() + "℃～" + result.getData().getToWeather().getHighTemp() + "℃");
            tv_to_wind.setText(result.getData().getToWeather().getDayWindDirect());
            tv_to_weather.setText(result.getData().getToWeather().getDay());

            if (result.getData().getFromWhxx() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                List<Integer> xxweihao = result.getData().getFromWhxx().getXxweihao();
                // Restriction tail numbers are joined with commas, so [1, 6] becomes "1,6". The
                // departure side needs a non-empty list; the arrival side shows its label for any
                // non-null list, even an empty one.
                if (xxweihao != null && xxweihao.size() > 0) {
                    for (int i = 0; i < xxweihao.size(); i++) {
                        if (i != xxweihao.size() - 1) {
                            stringBuilder.append(xxweihao.get(i) + ",");
                        } else {
                            stringBuilder.append(xxweihao.get(i));
                        }
                    }
                    ll_xx_detail.setVisibility(View.VISIBLE);
                    tv_from_xx_detail.setVisibility(View.VISIBLE);
                    tv_from_xx_detail.setText("当日限行 " + stringBuilder.toString());
                }
            }
            if (result.getData().getToWhxx() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                List<Integer> xxweihao = result.getData().getToWhxx().getXxweihao();
                if (xxweihao != null) {
                    for (int i = 0; i < xxweihao.size(); i++) {
                        if (i != xxweihao.size() - 1) {
                            stringBuilder.append(xxweihao.get(i) + ",");
                        } else {
                            stringBuilder.append(xxweihao.get(i));
                        }
                    }
                    ll_xx_detail.setVisibility(View.VISIBLE);
                    tv_to_xx_detail.setVisibility(View.VISIBLE);
                    tv_to_xx_detail.setText("当日限行 " + stringBuilder.toString());
                }
            }
        }
        // The route nodes are replaced, not appended, so initMapData draws only this result's
        // line.
        lines.clear();
        lines.addAll(result.getData().getLine());

        // Each stop is copied into a row with timestamps and distance stored as strings; the
        // marker loop and init parse them back with Long.parseLong.
        for (int i = 0; i < result.getData().getStopTime().size(); i++) {
            compelteListBean = new CompelteListBean();
            compelteListBean.setName(result.getData().getStopTime().get(i).getStationName());
            compelteListBean.setStartTime(result.getData().getStopTime().get(i).getStartTime());
            compelteListBean.setArriveTime(result.getData().getStopTime().get(i).getArriveTime());
            compelteListBean.setDistance(result.getData().getStopTime().get(i).getDistance() + "");
            compelteListBean.setStartTimestamp(result.getData().getStopTime().get(i).getStartTimestamp() + "");
            compelteListBean.setArriveTimestamp(result.getData().getStopTime().get(i).getArriveTimestamp() + "");//开始和到达时間戳
            // Every row gets the first stop's distance as its start distance.
            compelteListBean.setStartDistance(result.getData().getStopTime().get(0).getDistance() + "");
            compelteListBean.setStationCode(result.getData().getStopTime().get(i).getStationTelecode());
            compelteListBean.setLat(result.getData().getStopTime().get(i).getLat());
            compelteListBean.setLon(result.getData().getStopTime().get(i).getLon());
            compelteListBean.setTicketDelay(result.getData().getStopTime().get(i).getTicketDelay());
            listBeans.add(compelteListBean);
            // The first and the last row also go into the collapsed list; a single stop is added
            // only once.
            if (i == 0 || i == (result.getData().getStopTime().size() - 1)) {
                listBeans2.add(compelteListBean);
            }
        }
        // init runs after listBeans is filled because its running-trip branch searches the rows
        // for the next stop.
        init();
        toStation = result.getData().getTravel().getToStationName();

            // The hotel city code is the last city whose name occurs in the destination station
            // name; hotels are requested only when one is found.
            if (Hoteldata != null) {
            for (int i1 = 0; i1 < Hoteldata.getData().size(); i1++) {
                if (toStation.contains(Hoteldata.getData().get(i1).getCityName())) {
                    cityCode = Hoteldata.getData().get(i1).getCityCode();
                }
            }
        }
        if (cityCode != null) {
            getHotel();
        }
        // The stop list starts collapsed, matching isOpen = false.
        compelteRecylerviewAdapter.setData(listBeans2);
        isOpen = false;
        trainsetTypeInfo = result.getData().getTrainsetTypeInfo();
        // The trainset panel shows only when all ten fields are non-null; otherwise it is hidden.
        if (trainsetTypeInfo != null
                && trainsetTypeInfo.getTrainsetType() != null
                && trainsetTypeInfo.getTrainsetTypeImgUrl() != null
                && trainsetTypeInfo.getTrainsetTypeName() != null
                && trainsetTypeInfo.getNetworkType() != null
                && trainsetTypeInfo.getCoachCount() != null
                && trainsetTypeInfo.getMealCoach() != null
                && trainsetTypeInfo.getCapacity() != null
                && trainsetTypeInfo.getCurrentSpeed() != null
                && trainsetTypeInfo.getFullLength() != null) {

            ll_detail_set.setVisibility(View.VISIBLE);
            Glide.with(this).load(trainsetTypeInfo.getTrainsetTypeImgUrl()).into(iv_train);
            tvtraintype.setText(trainsetTypeInfo.getTrainsetType());
            tvcartype.setText(trainsetTypeInfo.getTrainsetTypeName());
            tvnetstatuse.setText(trainsetTypeInfo.getNetworkType());
            tvallcarnum.setText(trainsetTypeInfo.getCoachCount() + "车厢");
            tveatroom.setText(trainsetTypeInfo.getMealCoach());
            tvallnum.setText(trainsetTypeInfo.getCapacity());
            tvspeed.setText(trainsetTypeInfo.getCurrentSpeed());
            tvtrainlength.setText(trainsetTypeInfo.getFullLength());
        } else {
            ll_detail_set.setVisibility(View.GONE);
        }
        initMapData();
        // Posting defers the preceding-train request until after the current main-thread task,
        // which has just started the map drawing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                initQXData();
            }
        });
    }

    /**
     * Draws the static route map. It needs at least two stops, and the first and last must have
     * coordinates; otherwise the map area is not made visible and the marker loop never starts.
     * latLngs is rebuilt from the route nodes, every located station gets a marker, the full route
     * is drawn in the remaining color, and the camera is fitted to the two end stations.
     */
    public void initMapData() {
        if (listBeans != null && listBeans.size() > 1
                && !TextUtils.isEmpty(listBeans.get(0).getLon())
                && !"null".equals(listBeans.get(0).getLon())
                && !TextUtils.isEmpty(listBeans.get(0).getLat())
                && !"null".equals(listBeans.get(0).getLat())
                && !TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getLon())
                && !"null".equals(listBeans.get(listBeans.size() - 1).getLon())
                && !TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getLat())
                && !"null".equals(listBeans.get(listBeans.size() - 1).getLat())) {
            latLngs.clear();
            // The bounds include only the first and last stations; the zoomOut further down widens
            // the view by one level.
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            LatLng start = new LatLng(Double.parseDouble(listBeans.get(0).getLat()), Double.parseDouble(listBeans.get(0).getLon()));
            LatLng end = new LatLng(Double.parseDouble(listBeans.get(listBeans.size() - 1).getLat()), Double.parseDouble(listBeans.get(listBeans.size() - 1).getLon()));
            bounds.include(start);
            bounds.include(end);
            ll_map.setVisibility(View.VISIBLE);
            LatLng ll;
            Log.i("MAP", "lines size " + lines.size());
            // Route nodes without usable coordinates are skipped, so latLngs may be shorter than
            // the node list or empty.
            if (lines.size() > 0) {
                for (DetailBean.DataBean.LineBean l : lines) {
                    if (!TextUtils.isEmpty(l.getNodeLng())
                            && !"null".equals(l.getNodeLng())
                            && !TextUtils.isEmpty(l.getNodeLat())
                            && !"null".equals(l.getNodeLat())) {
                        ll = new LatLng(Double.parseDouble(l.getNodeLat()), Double.parseDouble(l.getNodeLng()));
                        latLngs.add(ll);
                    }
                }
            }
            for (CompelteListBean lb : listBeans) {
                if (!TextUtils.isEmpty(lb.getLon())
                        && !"null".equals(lb.getLon())
                        && !TextUtils.isEmpty(lb.getLat())
                        && !"null".equals(lb.getLat())) {
                    ll = new LatLng(Double.parseDouble(lb.getLat()), Double.parseDouble(lb.getLon()));
                    MarkerOptions options = new MarkerOptions().position(ll).anchor(0.5f, 0.5f).visible(true)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.amap_3d_trainstation));
                    aMap.addMarker(options);
                }
            }
            // Initial route line, drawn before the first marker-loop tick adds its split lines on
            // top.
            aMap.addPolyline(new PolylineOptions().
                    addAll(latLngs).width(20).color(Color.parseColor("#2BDA43")).setUseTexture(false));
            // 50 is the padding in pixels around the two end stations.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50));
            // Start and end pins are anchored at their bottom centre, so the pin tip sits on the
            // station.
            MarkerOptions options = new MarkerOptions().position(start).anchor(0.5f, 1.0f).visible(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_start));
            aMap.addMarker(options);
            MarkerOptions options1 = new MarkerOptions().position(end).anchor(0.5f, 1.0f).visible(true)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.trip_amap_end));
            aMap.addMarker(options1);
            // Station names are added as separate text markers under the start and end pins.
            addText2Map(listBeans.get(0).getName(), start);
            addText2Map(listBeans.get(listBeans.size() - 1).getName(), end);
            aMap.moveCamera(CameraUpdateFactory.zoomOut());
            // The first marker tick runs right after this on the main thread and then repeats
            // every 10 seconds.
            handler.post(loadTrainLoc);
        }
    }

    private void addText2Map(String title, LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        TextView textView = new TextView(getApplicationContext());
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setTextColor(Color.WHITE);
        // The TextView is drawn into a bitmap, so the label is a marker image and cannot be edited
        // once placed.
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(textView);
        // A vertical anchor of -0.5 places the text image below the coordinate, offset by half its
        // height, so it does not cover the pin.
        markerOptions.position(latLng).icon(markerIcon).anchor(0.5f, -0.5f).visible(true);
        aMap.addMarker(markerOptions);
    }

    /**
     * Sets the next-stop, countdown and total-or-remaining time labels from newdateTime, the
     * trip's start and end, and listBeans. It must run after showDetail has filled listBeans and
     * after onSuccess has set newdateTime.
     */
    public void init() {
        // A trip that has ended shows its total duration, computed from the two end timestamps.
        if (newdateTime > stoptimespan) {
            tv_next.setText("行程结束");
            tv_live_time.setText("行程已结束,感谢您的使用");
            tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(stoptimespan, starttimespan));
        } else if (newdateTime < starttimespan) {
            tv_next.setText("计划出发");
            // Time left before departure, for example 5400000 ms, is formatted by TripTimeUtil for
            // the "depart in" text that names the departure station.
            long distancetime = starttimespan - newdateTime;
            tv_live_time.setText(TripTimeUtil.formatDuring(distancetime) + "后发车,请提前到达" + startStation + "站");
            tv_entiredate.setText("全程 " + TripTimeUtil.getDistanceTime(stoptimespan, starttimespan));
        } else {
            // During the trip, the next stop is the second row of a consecutive pair whose
            // arrivals bracket now. With arrivals at 10:00, 11:00 and 12:00 and now at 10:30, the
            // next stop is the second row. If several pairs match, the last one wins.
            for (int i = 0; i < listBeans.size() - 1; i++) {
                if ((newdateTime >= Long.valueOf(listBeans.get(i).getArriveTimestamp())) && (newdateTime <= Long.valueOf(listBeans.get(i + 1).getArriveTimestamp()))) {
                    nextBean = listBeans.get(i + 1);
                }
            }
            // If no pair brackets now, the running-trip labels keep their layout defaults.
            if (nextBean != null) {
                tv_next.setText("下一站:" + nextBean.getName());
                long distancetime = Long.valueOf(nextBean.getArriveTimestamp()) - newdateTime;
                tv_live_time.setText("预计" + TripTimeUtil.formatDuring(distancetime) + "后到达" + nextBean.getName() + "站");
                tv_entiredate.setText("剩余 " + TripTimeUtil.getDistanceTime(stoptimespan, newdateTime));
            }
        }
        // The passenger panel appears only when name, coach number and seat type are all set.
        if (name != null && coachNo != null && seatType != null) {
            ll_personal.setVisibility(View.VISIBLE);
            tvname.setText(name);
            tvseatType.setText(seatType);
            tvDetail.setText(coachNo);
        }
        // tv_car_type is wired here, so it only becomes clickable after the first detail result.
        tvcartype.setOnClickListener(this);
    }

    /**
     * Queries the trains running on this route on this date and shows the entry just before this
     * train in the bar. An error or an empty list hides the bar. data keeps the full list for the
     * detail screen.
     */
    private void initQXData() {
        MyHttp.with(ApiService.class).queryQianXu(train, date)
                .compose(MyHttp.progress(true))
                .subscribe(MyHttp.get().new Callback<QianXuBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fl_qianxu.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    public void onSuccess(QianXuBean result) {
                        Log.i("QXLC", "result  " + result);
                        if (result.data != null && result.data.size() > 0) {
                            data.clear();
                            data.addAll(result.data);
                            fl_qianxu.setVisibility(View.VISIBLE);
                            // 显示本车次的前一趟车
                            int index = -1;
                            // This shows the entry just before this train in the returned list. If
                            // the train is first or missing, index stays -1, which hides the bar.
                            for (int i1 = 0; i1 < data.size(); i1++) {
                                QianXuBean.Data d = data.get(i1);
                                if (d.trainCode.equals(train)) {
                                    index = i1 - 1;
                                    break;
                                }
                            }
                            // index is -1 when this train is first in the list or absent, and then
                            // the bar is hidden.
                            if (index >= 0) {
                                QianXuBean.Data dataTemp = data.get(index);
                                tvqxName.setText(dataTemp.trainCode);
                                tvqxInfo.setText(dataTemp.trainDescripe);
                            } else {
                                fl_qianxu.setVisibility(View.GONE);
                            }
                        } else {
                            fl_qianxu.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Splits a millisecond span into days, hours and minutes; days are left out when zero. For
     * example, 90061000 ms gives "1天1时1分".
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (mss % (1000 * 60)) / 1000;
        return days == 0 ? hours + "时" + minutes + "分" : days + "天" + hours + "时" + minutes + "分";
    }

    /**
     * All three map views open MapDetailActivity with the full stop list, so tapping anywhere on
     * the map preview has the same result.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.map_click || id == R.id.ll_detail_map || id == R.id.map_cover_fl) {
            Intent intent = new Intent(JourneyDetailActivity.this, MapDetailActivity.class);
            intent.putExtra("list", listBeans);
            intent.putExtra("train", train);
            startActivity(intent);
        } else if (id == R.id.tv_switch) {
            // The toggle builds a fresh adapter with the same station click listener each time.
            // Collapsed shows the two end stops and expanded shows every stop, and the button text
            // names the action the next tap will do.
            if (isOpen) {
                compelteRecylerviewAdapter = new CompelteRecylerviewAdapter(this);
                compelteRecylerviewAdapter.setmOnSmallClickListtener(new CompelteRecylerviewAdapter.OnSmallClickListtener() {
                    @Override
                    public void click(String station, String stationCode) {
                        EventSmallScreenActivity.start(station, stationCode);
                    }
                });
                recyclerview.setAdapter(compelteRecylerviewAdapter);
                compelteRecylerviewAdapter.setData(listBeans2);
                isOpen = false;
                tvSwitch.setText("展开");
            } else {
                compelteRecylerviewAdapter = new CompelteRecylerviewAdapter(this);
                compelteRecylerviewAdapter.setmOnSmallClickListtener(new CompelteRecylerviewAdapter.OnSmallClickListtener() {
                    @Override
                    public void click(String station, String stationCode) {
                        EventSmallScreenActivity.start(station, stationCode);
                    }
                });
                recyclerview.setAdapter(compelteRecylerviewAdapter);
                compelteRecylerviewAdapter.setData(listBeans);
                isOpen = true;
                tvSwitch.setText("收起");
            }
        } else if (id == R.id.tv_car_type) {
            // The coach detail screen is opened through an action string and only after
            // trainsetTypeInfo has arrived, since it is sent as an extra.
            if (trainsetTypeInfo != null) {
                Intent i = new Intent("com.torsanix.activity.CoachDetailActivity");
                i.putExtra("train", train);
                i.putExtra("data", trainsetTypeInfo);
                startActivity(i);
            }
        } else if (id == R.id.tv_qianxu_fl) {
            // The preceding-train screen gets the train, the date and the list already loaded
            // here.
            Intent intent1 = new Intent(this, TrainsQianXuActivity.class);
            intent1.putExtra("train", train);
            intent1.putExtra("date", date);
            intent1.putExtra("data", data);
            startActivity(intent1);
        } else if (id == R.id.ll_hotelloadmore) {
            // The hotel list opens for the destination city with check-in today and check-out
            // tomorrow.
            Intent intent = new Intent(getApplicationContext(), HotelListActivity.class);
            intent.putExtra("checkInDate", today());
            intent.putExtra("checkOutDate", tomorrow());
            intent.putExtra("queryHotelLists", queryHotelLists);
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("city", toStation);
            startActivity(intent);
        }
    }


    /**
     * Creates the loading dialog once and reuses it. It does not dim the screen and cannot be
     * dismissed by touching outside it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 获取日期是星期几
     */

    public String getWeek(String sdate) {
        // 再转换为时间
        Date date = strToDate(sdate);
        // A date that strToDate cannot parse comes back as null, and setTime then throws. The
        // weekday name follows the device's default locale.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new SimpleDateFormat("EEEE").format(c.getTime());
    }

    /**
     * 将短时间格式字符串转换为时间 yyyyMMdd
     */

    public Date strToDate(String strDate) {
        // The ParsePosition form returns null on failure instead of throwing ParseException. The
        // formatter is lenient by default, so an out-of-range day rolls into the next month.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * First fetches the ids of hotels in cityCode for tonight, then passes the combined id string
     * to getHotelsByIds. Work runs on an I/O thread and results come back on the main thread;
     * errors are only logged.
     */
    private void getHotel() {
        MyHttp.with(ApiService.class)
                .getHotelList("" + cityCode, today(), tomorrow(), 1, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResHotelListIds>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.i(JourneyDetailActivity.this, "异常：" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResHotelListIds bean) {
                        if (bean != null && bean.getData() != null) {
                            getHotelsByIds(bean.getData().getAllHotelIds());
                        }
                    }
                });
    }

    private void getHotelsByIds(String hotelIds) {
        String checkInDate = today();
        String checkOutDate = tomorrow();
        // Fetches the listed hotels for check-in today and check-out tomorrow.
        MyHttp.with(ApiService.class)
                .getHotelsByIds(hotelIds, "", "" + cityCode, checkInDate, checkOutDate, "0", 0, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResHotelList>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.i(JourneyDetailActivity.this, "异常：" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResHotelList bean) {
                        if (bean != null && bean.getData() != null) {
                            // Hotels are appended only when status is 0 and the list is non-empty;
                            // the adapter is refreshed with the accumulated list either way.
                            if (bean.getStatus() == 0 && bean.getData().size() > 0)
                                hotels.addAll(bean.getData());
                        }
                        adapter.setData(hotels);
                    }
                });
    }

    /**
     * Cache-first. A hotel already stored in DB opens at once. Otherwise its info is fetched and
     * stored, and getHotelRooms continues the chain. open controls all visible feedback, the
     * progress dialog and error toasts; the row click always passes true.
     */
    private void getHotelInfo(String hotelId, boolean open) {
        com.fendator.hotel.library.bean.BeanHotel hotel = DB.getHotel(this, hotelId);
        if (open) {
            if (hoteldialog == null) {
                hoteldialog = new ProgressDialog(this);
            }
            hoteldialog.setMessage("请稍后...");
        }
        // Only the fetch path shows the progress dialog; a cached hotel skips straight to opening.
        if (hotel == null) {
            if (hoteldialog != null && open) {
                hoteldialog.show();
            }
            MyHttp.with(com.fendator.hotel.library.ApiService.class)
                    .getHotelInfo(cityCode, hotelId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResHotelInfo>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (open) {
                                hoteldialog.dismiss();
                                MyToast.show(getApplicationContext(), "查询酒店详情异常");
                            }
                        }

                        @Override
                        public void onNext(ResHotelInfo bean) {
                            if (open) {
                                hoteldialog.dismiss();
                            }
                            if (bean != null && bean.getStatus() == 0) {
                                DB.putHotel(getApplicationContext(), bean.getData());
                                getHotelRooms(hotelId, open);
                            } else if (open) {
                                MyToast.show(getApplicationContext(), "查询酒店详情异常");
                            }
                        }
                    });
        } else {
            if (open) {
                openHotelInfoActivity(hotelId);
            }
        }
    }

    /**
     * Second step of the chain. Room data for this hotel is fetched and stored only when DB has
     * none for today's query, and the hotel screen opens in either case when open is true. A
     * failed fetch opens nothing.
     */
    private void getHotelRooms(String hotelId, boolean open) {
        if (DB.getResHotelRooms(this, hotelId) == null) {
            MyHttp.with(com.fendator.hotel.library.ApiService.class)
                    .getHotelRooms("" + cityCode, hotelId, today(), tomorrow())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResHotelRooms>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (open) {
                                dialog.dismiss();
                                MyToast.show(getApplicationContext(), "查询酒店详情异常");
                            }
                        }

                        @Override
                        public void onNext(ResHotelRooms bean) {
                            if (open) {
                                dialog.dismiss();
                            }
                            if (bean != null && bean.getData() != null) {
                                DB.putResHotelRooms(getApplicationContext(), hotelId, bean);
                            }
                            if (open) {
                                openHotelInfoActivity(hotelId);
                            }
                        }
                    });
        } else {
            // Cached rooms skip the request and open the hotel screen right away.
            if (open) {
                dialog.dismiss();
            }
            if (open) {
                openHotelInfoActivity(hotelId);
            }
        }
    }

    /**
     * Records the click in DB and refreshes the hotel list so rows rebind after the click is
     * recorded. It then stores the city code in the static field of HotelIndexFragment and opens
     * the hotel screen for today to tomorrow.
     */
    private void openHotelInfoActivity(String hotelId) {
        com.fendator.hotel.library.bean.BeanHotel hotel = new com.fendator.hotel.library.bean.BeanHotel();
        hotel.setHotelId(hotelId);
        DB.putHotelClick(this, hotelId);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        HotelIndexFragment.cityCode = cityCode;
        HotelInfoActivity.open(getApplicationContext(), hotel, today(), tomorrow(), cityCode);
    }

    /**
     * 获取当前时间
     */

    private String today() {
        // Today's date in yyyyMMdd, the form the hotel requests use for check-in.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // 获取当前时间 数据格式要与上面simpleDateFormat的格式保持一致
        Date date = new Date(System.currentTimeMillis());
        String format = simpleDateFormat.format(date);
        return format;
    }


    /**
     * 获取第二天的时间
     */

    private String tomorrow() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the last day of a month yields the first
        // of the next.
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();
        String format = simpleDateFormat.format(date);
        return format;

    }
}
