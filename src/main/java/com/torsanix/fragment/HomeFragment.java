/*
 * Runs the home screen. When the view is created it starts several requests: channel data, a
 * one-shot location fix, init node IDs, news and banners. It may also show a popup once per day. A
 * location fix or a city picked by hand leads to getTianqi, which fills the weather block;
 * closeBean then holds the coordinates that are passed on to the weather detail screen. When an
 * access token exists, initData loads trips, sorts them into four month groups and flattens them
 * into mItems. The trip adapter's click callbacks index mItems by position. EventBus registration
 * spans onCreateView to onDestroy, and a HomeEvent reloads the trips.
 */
package com.torsanix.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanvoro.ads.library.act.AdsSplash;
import com.google.common.collect.Lists;
import com.fendator.base.act.FragmentCaptureActivity;
import com.fendator.base.act.MyBrowserActivity;
import com.fendator.base.adaper.baseadaper.recycler.BaseViewHolder;
import com.fendator.base.adaper.baseadaper.recycler.MyRecyclerAdapter;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.bean.MovieBean;
import com.fendator.base.dao.RecordsDao;
import com.fendator.base.event.EventChangeActivity;
import com.fendator.base.event.EventHatActivity;
import com.fendator.base.event.EventLoginActivity;
import com.fendator.base.event.EventScreenActivity;
import com.fendator.base.event.EventToFood;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.NoFastClickUtils;
import com.fendator.base.utils.YUtils;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.trips.library.act.ActivityMyFootActivity;
import com.fendator.trips.library.act.ActivitySync12306Activity;
import com.fendator.trips.library.act.AddTripActivity;
import com.fendator.trips.library.act.JourneyDetailActivity;
import com.fendator.trips.library.act.TrainsAddCompleteActivity;
import com.fendator.trips.library.adapter.RecyclerViewAdapter;
import com.fendator.trips.library.bean.AddCompelteBean;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.Group;
import com.fendator.trips.library.bean.Item;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.util.TripTimeUtil;
import com.fendator.trips.library.view.ActionSheet;
import com.linsh.utilseverywhere.ToastUtils;
import com.stx.xhb.xbanner.XBanner;
import com.tallara.traingames.sdk.DBTGameSDK;
import com.tallara.traingames.sdk.DBTUserInfo;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.activity.BigScreenActivity;
import com.torsanix.activity.CordovaWebViewActivity;
import com.torsanix.activity.DingWeiCityActivity;
import com.torsanix.activity.LoginActivity;
import com.travel.common.activity.MainActivityGPS_DC;
import com.torsanix.activity.WeatherSevenActivity;
import com.torsanix.bean.BannerBean;
import com.torsanix.bean.BeanAppInitParam;
import com.torsanix.bean.CloseBean;
import com.torsanix.bean.Content;
import com.torsanix.bean.NewsBean;
import com.torsanix.bean.TianQiBean;
import com.torsanix.bean.gaode.WeatherAdressRecordsDao;
import com.torsanix.event.EventReleaseChangeActivity;
import com.torsanix.service.WifiState;
import com.torsanix.util.NetWorkDataUtils;
import com.torsanix.view.MovieDialog;
import com.torsanix.view.TianQiViewBean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener, ActionSheet.OnActionSheetSelected, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code for the QR scan screen; onActivityResult compares against it to route the
     * scanned text into decodeNet.
     */
    public static final int REQUEST_CODE = 365;
    private static final String TAG = "WifiFragment1";
    /**
     * Frame animation taken from the spinner view's background in getTianqi and stopped when the
     * weather request completes or fails.
     */
    private AnimationDrawable animaition;//动画
    private LinearLayout wifi__tianqitushu;
    private LinearLayout wifi_dingwei;
    private ImageView wifi_tianqitu;//天气图
    private TextView wifi_dushu,tvStatus;
    private TextView wifi_address;
    private XBanner home_pagexbanner;
    private boolean move = false;
    /**
     * Created in getPositioning and released in onDestroyView, which also nulls it so a repeated
     * teardown skips the release.
     */
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption = null;
    private Intent intent;
    private String city;
    /**
     * The three node IDs start as empty strings and are replaced only when getAppInitParams
     * succeeds; on error they stay empty.
     */
    private String mNovelId = "";
    private String mHotalId = "";
    private String mNewId = "";
    /**
     * Application context assigned in onCreateView; getMovieInfo and the banner image loader read
     * preferences and load images through it, so it must be set before they run.
     */
    private Context context;
    boolean toastFalse = true;
    private NestedScrollView scrollView;
    private TextView tvSync;
    private List<Content> contentList = Lists.newArrayList();
    private ImageView shouye_home_zhuanzhuan;//天气旋转加载View
    private String ziXunCode = "VAP";
    /**
     * Text from the last successful scan; onActivityResult stores it before calling decodeNet,
     * which sends it to the server and forwards it to the trip-add screen.
     */
    private String decodedString;
    /**
     * Current weather location, set either by a successful location fix or by the city picker's
     * result; stays null until one of them runs, and is then handed to the weather detail screen.
     */
    private CloseBean closeBean = null;
    private String stationName;
    private TextView tvRead;
    private  WeatherAdressRecordsDao weatherAdressRecordsDao;//天气地址数据库对象
    private RecyclerView recyclerview;
    private MyRecyclerAdapter<NewsBean.DataBeanX.DataBean> adapter;
    private SwipeRefreshLayout swiperereshlayout;
    /**
     * Raw trips from the latest query; initData clears it and the four bucket lists on every call
     * so repeated loads do not duplicate entries.
     */
    private List<JourneyBeanBase.DataBean> beanList = new ArrayList<>();
    /**
     * Bucket lists filled in initData: Team1 takes months after the current one, Team2 the current
     * month, Team3 the previous month and Team4 anything older.
     */
    private List<JourneyBeanBase.DataBean> beanListTeam1 = new ArrayList<>();
    private List<JourneyBeanBase.DataBean> beanListTeam2 = new ArrayList<>();
    private List<JourneyBeanBase.DataBean> beanListTeam3 = new ArrayList<>();
    private List<JourneyBeanBase.DataBean> beanListTeam4 = new ArrayList<>();
    private RecordsDao recordsDao;//查询数据库对象

    private JourneyBeanBase.DataBean dataBean;
    private RecyclerView recycler_group;
    private RecyclerViewAdapter journeyAdapter;
    private String accessToken;
    private String curYearAndMonth;//本月
    private String lastYearAndMonth;//上月
    private String yearAndMonth;//行程时间
    private Group group1,group2,group3,group4;
    private List<Group> teams = new ArrayList<>();
    /**
     * Flat row list given to the trip adapter: each non-empty Group header followed by its trips.
     * Click callbacks cast the entry at the clicked position to a trip bean.
     */
    private ArrayList<Item> mItems = new ArrayList<>();
    private TextView tv_add_trip,tv_add_trip_new;
    /**
     * True while a delete request is in flight; the delete listener refuses new deletes until
     * onSuccess or onError clears it.
     */
    private boolean isLoading;
    private Handler handler;
    /**
     * True while a trip query is in flight; set in initData and cleared in its onNext or onError,
     * so onViewCreated, onRefresh and the HomeEvent handler skip starting a second query.
     */
    private boolean isloading;//是否正在请求数据
    private View rl_empty;
    private View llMovie;//电影
    private View llFood;//美食
    private View llGps;//导航

    private View llBig;//大屏
    private ImageView ivBig;
    private ImageView ivFood;
    private ImageView ivGps;
    private ImageView ivRead;
    private TextView tv_hot_gps;
    private TextView tv_hot_movie;
    private TextView tv_hot_food;
    private TextView tv_hot_big;
    private RotateAnimation rotateAnimation;
    private View frame_waiting;
    private ImageView img_loading;
    /**
     * Tracks whether the rotation animation is running, flipped by its listener; startWaiting
     * checks it before starting the animation.
     */
    private boolean isRotating = false;
    /**
     * Time of the last trip-detail launch, used for a 1000 ms guard against repeated taps.
     */
    private long currentTimeMillis;
    private JourneyBeanBase.DataBean dataBeanNext;
    private CustomProgressDialog dialog;
    private ChooseStandBean startchooseStandBean;
    private ChooseStandBean endchooseStandBean;
    private MovieDialog movieDialog;

    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters come from whatever container
        // later holds it.
        View view = inflater.inflate(R.layout.fragment_home, null);
        setUMengPageName("首页");
        // These three requests start before inview binds any widget; their results arrive later
        // through asynchronous callbacks, which then write to views bound below.
        getOneLevelChannelData();//一级联动广告图获取数据
        getPositioning();//开始定位
        getAppInitParams("android",MyApk.getVersionName(getActivity()));//获取小说、酒店、新闻的节点ID

        // Both DAOs must exist before the first location callback, because onLocationChanged
        // writes a record to each of them on success and on failure.
        weatherAdressRecordsDao = new WeatherAdressRecordsDao(getActivity());
        recordsDao = new RecordsDao(getActivity());
        swiperereshlayout = view.findViewById(R.id.swiperereshlayout);
        swiperereshlayout.setColorSchemeResources(R.color.theme);
        swiperereshlayout.setOnRefreshListener(this);
        // Binds views and listeners; it also starts the news and banner requests, so the swipe
        // layout must already be assigned for the news callbacks to stop its spinner.
        inview(view);

        tvSync = view.findViewById(R.id.tv_sync);
        tvSync.setOnClickListener(this);
        context = getActivity().getApplicationContext();
        // Registration pairs with the unregister in onDestroy; it lets the HomeEvent and WifiState
        // subscribers receive events on the main thread.
        EventBus.getDefault().register(this);
        handler = new Handler();
        // The dialog is built before getMovieInfo, which may show it right away.
        movieDialog = new MovieDialog(getActivity());
        getMovieInfo();

        // This local shadows the field of the same name and is only used to log whether a token
        // exists; the field is filled in onViewCreated, onResume and the HomeEvent handler.
        String accessToken = BeanUser.get(getActivity()).getAccessToken();
        Log.e(TAG, "accessToken present: " + !TextUtils.isEmpty(accessToken));
        return view;
    }

    /**
     * Shows the movie dialog at most once per calendar day, and only while the current time lies
     * inside a fixed window parsed from two constant timestamps. The last shown day is stored as
     * yyyyMMdd under a preference key. If the stored string equals today's formatted day, nothing
     * happens; on the next day the strings differ, so the dialog shows again and the key is
     * overwritten.
     */
    public void getMovieInfo(){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
            SimpleDateFormat sdf_time = new SimpleDateFormat("yyyyMMddHHmm");//设置日期格式
            long start = sdf_time.parse("201904150900").getTime();
            long end = sdf_time.parse("201905152359").getTime();
            String old_date =  FinalKit.fetchString(context, "moive_show_date");
            String new_date = sdf.format(new Date());
            // Both bounds are strict, so the exact start and end instants fall outside the window.
            if (System.currentTimeMillis()>start && System.currentTimeMillis() < end){
                if (!new_date.equals(old_date)) {
                    // The dialog window is centered and sized to 280 dp square, converted to
                    // pixels for the current screen density.
                    Window dialogWindow = movieDialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.gravity = Gravity.CENTER;
                    lp.width = FinalKit.dip2px(getContext(), 280);
                    lp.height = FinalKit.dip2px(getContext(), 280);
                    movieDialog.getWindow().setAttributes(lp);
                    movieDialog.show();
                    // The day is saved only after the dialog is shown, so a parse failure or an
                    // out-of-window time leaves the stored day unchanged.
                    FinalKit.putString(context, "moive_show_date", new_date);
                }
            }
        }catch (Exception e){
            // Any failure, such as a parse error, only prints the stack trace, and no dialog
            // appears.
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void inview(View view) {
        // Binds every home view and wires click handling through this fragment's onClick, while
        // the trip adapter's callbacks are set as anonymous listeners. It ends by loading news and
        // banners.
        view.findViewById(R.id.tv_my_travel).setOnClickListener(this);
        tvStatus = view.findViewById(R.id.tv_status);
        ivRead = view.findViewById(R.id.iv_read);
        ivFood = view.findViewById(R.id.iv_food);
        ivGps = view.findViewById(R.id.iv_gps);
        ivBig = view.findViewById(R.id.iv_big);
        tv_hot_food = view.findViewById(R.id.tv_hot_food);
        tv_hot_gps = view.findViewById(R.id.tv_hot_gps);
        tv_hot_movie = view.findViewById(R.id.tv_hot_movie);
        tv_hot_big = view.findViewById(R.id.tv_hot_big);
        tv_add_trip_new = view.findViewById(R.id.tv_add_trip_new);
        tv_add_trip_new.setOnClickListener(this);
        tv_add_trip = view.findViewById(R.id.tv_add_trip);
        tv_add_trip.setOnClickListener(this);
        rl_empty = view.findViewById(R.id.rl_empty);
        llMovie = view.findViewById(R.id.ll_movie);
        llFood = view.findViewById(R.id.ll_food);
        llGps = view.findViewById(R.id.ll_gps);
        llBig = view.findViewById(R.id.ll_big);
        llMovie.setOnClickListener(this);
        llFood.setOnClickListener(this);
        llGps.setOnClickListener(this);
        llBig.setOnClickListener(this);
        view.findViewById(R.id.tv_food).setOnClickListener(this);
        view.findViewById(R.id.tv_gps).setOnClickListener(this);
        tvRead = view.findViewById(R.id.tv_read);
        view.findViewById(R.id.tv_read).setOnClickListener(this);
        view.findViewById(R.id.tv_bigScreen).setOnClickListener(this);
        scrollView = view.findViewById(R.id.scrollView);
        home_pagexbanner = view.findViewById(R.id.home_pagexbanner);
        wifi_address = view.findViewById(R.id.wifi_address);
        wifi_dushu= view.findViewById(R.id.wifi_dushu);
        wifi_tianqitu = view.findViewById(R.id.wifi_tianqitu);
        recycler_group=view.findViewById(R.id.recycler_group);
        recycler_group.setLayoutManager(new LinearLayoutManager(getActivity()));
        journeyAdapter = new RecyclerViewAdapter();
        recycler_group.setAdapter(journeyAdapter);
        journeyAdapter.setmOnRedClickListtener(new RecyclerViewAdapter.OnRedClickListtener() {
            @Override
            public void OnClick(View view, int position) {
                EventHatActivity.start();
            }
        });
        //计调单设置点击
        journeyAdapter.setmOnChangeClickListtener(new RecyclerViewAdapter.OnChangeClickListtener() {
            @Override
            public void OnClick(View view, int position) {
                // Trip row callbacks read the bean from mItems at the adapter position, so mItems
                // and the adapter's data must stay in the same order.
                JourneyBeanBase.DataBean dataBean = (JourneyBeanBase.DataBean) mItems.get(position);
                //计调换乘点击
                if (dataBean.getSourceType().equals("M")) {
                    EventChangeActivity.start();
                } else {
                    EventReleaseChangeActivity.start(dataBean);
                }
            }
        });
        //点击美食
        journeyAdapter.setmOnFoodClickListtener(new RecyclerViewAdapter.OnFoodClickListtener() {
            @Override
            public void OnClick(View view, int position) {
                JourneyBeanBase.DataBean dataBean = (JourneyBeanBase.DataBean) mItems.get(position);
                EventToFood.start(dataBean.getTrainCode(), dataBean.getTrainDate());
            }
        });
        journeyAdapter.setmOnStationClick(new RecyclerViewAdapter.OnStationClick() {
            @Override
            public void OnClick(View view, int position, boolean isStart) {
                JourneyBeanBase.DataBean dataBean = (JourneyBeanBase.DataBean) mItems.get(position);
                if (isStart) {
                    // The station name comes from the departure or arrival side, depending on
                    // which end was tapped, and is kept in a field before the screen opens.
                    stationName = dataBean.getFromStationName();
                } else {
                    stationName = dataBean.getToStationName();
                }
                EventScreenActivity.start(stationName);
            }
        });
        //删除行程
        journeyAdapter.setmOnItemDeleteClickListener(new RecyclerViewAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, int position) {
                // Only one delete may run at a time; a tap during a pending delete shows a wait
                // message instead.
                if(!isLoading) {
                    deleteRelease(position);
                }else {
                    MyToast.show(getContext(),"正在请求中,请稍后!");
                }
            }
        });

        journeyAdapter.setmOnLinClickListener(new RecyclerViewAdapter.OnLinClickListener() {
            @Override
            public void onLinClickListener(int position) {
                // Opens the detail screen only if more than 1000 ms have passed since the last
                // launch and mItems has rows. For example, taps at 0 ms and 400 ms open one
                // screen, and another tap at 1200 ms opens a second.
                if(System.currentTimeMillis()-currentTimeMillis > 1000 && mItems!= null && mItems.size()>0) {
                    currentTimeMillis = System.currentTimeMillis();
                    dataBeanNext = (JourneyBeanBase.DataBean) mItems.get(position);
                    Intent intent = new Intent(getContext(), JourneyDetailActivity.class);
                    intent.putExtra("detailId", dataBeanNext.getId());
                    startActivity(intent);
                }
            }
        });
        wifi__tianqitushu = view.findViewById(R.id.wifi__tianqitushu);
        shouye_home_zhuanzhuan = view.findViewById(R.id.shouye_home_zhuanzhuan);//旋转图片显示
        wifi_dingwei = view.findViewById(R.id.wifi_dingwei);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        //recyclerview嵌套rv取消滑动
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setFocusable(false);
        recycler_group.setNestedScrollingEnabled(false);
        recycler_group.setFocusable(false);

        initNews();//新闻
        wifi__tianqitushu.setOnClickListener(this);
        wifi_dingwei.setOnClickListener(this);

        SetBanner();
    }

    /*获取新闻数据：*/
    private void initNews() {
        // Requests 10 news items for this OS and app version. Each success builds a fresh adapter
        // and replaces the old one, so a refresh shows only the new list.
        MyHttp.with(ApiService.class).indexNews("android",MyApk.getVersionName(getContext()),"10")
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<NewsBean>() {
                    @Override
                    public void onSuccess(NewsBean result) {
                        // The refresh spinner is stopped here and in onError.
                        if (swiperereshlayout != null && swiperereshlayout.isRefreshing()) {
                            swiperereshlayout.setRefreshing(false);
                        }
                        // A status of 0 counts as success; any other status keeps the previous
                        // list on screen.
                        if (result != null && result.getStatus() == 0){
                            List<NewsBean.DataBeanX.DataBean> list = result.getData().getData();
                            adapter = new MyRecyclerAdapter<NewsBean.DataBeanX.DataBean>(getContext(), R.layout.item_news, list) {
                                @Override
                                protected void convert(BaseViewHolder helper, final NewsBean.DataBeanX.DataBean item) {
                                    helper.setText(R.id.title, item.getInfoTitle());
                                    // 图片加载
                                    String imageUrl = item.getInfoAttr().get(0).getAttributeValue();
                                    Glide.with(getContext()).load(imageUrl).into((ImageView) helper.getView(R.id.cover));
                                    // The date line is formatted by MyDate.getTimeshow with its
                                    // second flag set to false.
                                    helper.setText(R.id.date_and_view, MyDate.getTimeshow(item.getFromTime(),false));
                                    helper.setOnItemClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(),CordovaWebViewActivity.class);//资讯详情页，使用本地的webview
                                            intent.putExtra("url",item.getTurnUrl());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            };
                            recyclerview.setAdapter(adapter);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (swiperereshlayout != null && swiperereshlayout.isRefreshing()) {
                            swiperereshlayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Posts the app version, OS and fixed banner and position IDs. On success it copies the
     * returned banners into a new list and passes it to getXbanner; an empty list leaves the
     * banner unchanged, and errors are only logged.
     */
    public void SetBanner() {
        Log.e(TAG, "SetBanner: sdsdsdsds");
        String versionName = MyApk.getVersionName(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("appVer",versionName);
        map.put("devOs","android");
        map.put("bannerId","1");
        map.put("advPositionId","0033");
        MyHttp.with(ApiService.class).PoastBannerBean(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BannerBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.toString() + "banner轮播图" );
            }

            @Override
            public void onNext(BannerBean bannerBean) {
                List<BannerBean.DataBean.BannersBean> imgesUrl = new ArrayList<>();
                List<BannerBean.DataBean.BannersBean> banners = bannerBean.getData().getBanners();
                // The copy happens only when the server sent at least one banner, so XBanner is
                // never given an empty list by this path.
                if (banners.size() > 0) {
                    for (int j = 0; j < banners.size(); j++) {
                        Log.e(TAG, "onNext: " + banners.get(j).getBannerImgUrl());
                        imgesUrl.add(banners.get(j));
                    }
                    //填充banner图
                    getXbanner(imgesUrl);
                }
            }

        });
    }

    public void getXbanner(final List<BannerBean.DataBean.BannersBean> imgesUrl) {
        // The list passed in backs both image loading and click handling, so the positions of both
        // match it.
        home_pagexbanner.setData(imgesUrl, null);
        home_pagexbanner.setPoinstPosition(1);
        home_pagexbanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                //设置Banner
                String img = imgesUrl.get(position).getBannerImgUrl();
                // Failed or pending loads show the default banner drawable, and every fetched
                // image is cached on disk.
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ads_banner_default).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ads_banner_default);
                Glide.with(context).load(img).apply(requestOptions).into((ImageView) view);
            }
        });
        home_pagexbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, int position) {
                BannerBean.DataBean.BannersBean data = imgesUrl.get(position);
                String linkUrl = data.getBannerTurnUrl();
                // Links to the movie host require a login: without one the user is sent to the
                // login screen. With a login, banner type "2" fetches a session code first through
                // getBannerCode, and other types open the link directly.
                if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("m.filmfly.cn")) {
                    if(!BeanUser.isLogin(getContext())){
                        ToastUtils.show("请先登录,才能使用电影服务");
                        getActivity().startActivity(new Intent(getContext(), LoginActivity.class));
                    }else{
                        if("2".equals(data.getBannerType())){
                            getBannerCode(linkUrl);
                        }else{
                            Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                            intent.putExtra("url", linkUrl);
                            getActivity().startActivity(intent);
                        }
                    }
                } else if (!TextUtils.isEmpty(linkUrl)) {         //判断网址中是否存在参数
                    if (linkUrl.contains("?")) {
                        linkUrl += "&vername=" + AdsSplash.getVerName(getContext());
                    } else {
                        linkUrl += "?vername=" + AdsSplash.getVerName(getContext());
                    }
                    Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                    intent.putExtra("url", linkUrl);
                    startActivity(intent);
                }
                setUMengEvent("shouye_banner");
            }
        });
    }

    /**
     * Asks for a session code with the app ID and the current access token. On status 0 it appends
     * "?code=" plus the returned data to the link and opens the web view; errors show a toast.
     */
    private void getBannerCode(final String link) {
        MyHttp.with(ApiService.class).getSessionCode("YOUR_APP_ID", BeanUser.get(getContext()).getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        MyToast.show(getActivity(),"数据出错");
                    }

                    @Override
                    public void onNext(MovieBean result) {
                        if (result.getStatus() == 0) {
                            String linkUrl = link + "?code=" + result.getData();
                            Log.i("MOIVE",link);
                            Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                            intent.putExtra("url", linkUrl);
                            getActivity().startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Shows the frame-animation spinner in place of the weather block, then posts latitude and
     * longitude for weather data. Completion or error stops the spinner, and errors fall back to a
     * plain label.
     */
    public void getTianqi(String city, double lat, double lng) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.format(d);
        //显示旋转动画
        shouye_home_zhuanzhuan.setVisibility(View.VISIBLE);//显示旋转图片
        shouye_home_zhuanzhuan.setBackgroundResource(R.drawable.loading_animation_list);
        animaition= (AnimationDrawable) shouye_home_zhuanzhuan.getBackground();
        animaition.start();
        // The weather block is hidden while loading so the spinner is not drawn over an older
        // icon; onNext shows it again.
        wifi__tianqitushu.setVisibility(View.GONE);//图片隐藏  防止有显示的时候影响旋转
        Map<String,Double> map = new HashMap<>();
        map.put("lat",lat);
        map.put("lng",lng);
        //请求服务器获取天气状态
        MyHttp.with(ApiService.class).PoastTianQiBean(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TianQiBean>() {
            @Override
            public void onCompleted() {
                animaition.stop();//停止旋转动画
                shouye_home_zhuanzhuan.setVisibility(View.GONE);
            }
            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.toString());
                animaition.stop();//停止旋转动画
                shouye_home_zhuanzhuan.setVisibility(View.GONE);
                wifi_tianqitu.setVisibility(View.GONE);
                wifi_dushu.setVisibility(View.VISIBLE);
                wifi_dushu.setText("天气预报");
            }

            @Override
            public void onNext(TianQiBean tianQiBean) {
                List<TianQiBean.DataBean> data = tianQiBean.getData();
                // A null data list gets the same fallback label as a request error.
                if (data == null){
                    wifi_tianqitu.setVisibility(View.GONE);
                    wifi_dushu.setVisibility(View.VISIBLE);
                    wifi_dushu.setText("天气预报");
                }else {
                    Log.e(TAG, "onNext: " + data.get(0).getLowTemp() + "~" + data.get(0).getHighTemp());
                    // Only the first entry, today's, sets the icon and the temperature text. For
                    // example, low 12 and high 20
                    // show as "12℃~20℃".
                    for (int i = 0; i < data.size() && i < 1; i++) {
                        String day = data.get(i).getDay();
                        // An empty or missing day hides the icon and sets the fallback label, but
                        // the temperature text set later in the same pass replaces that label.
                        if (day == null || day.equals("")) {
                            wifi_tianqitu.setVisibility(View.GONE);
                            wifi_dushu.setVisibility(View.VISIBLE);
                            wifi_dushu.setText("天气预报");
                        } else {
                            TianQiViewBean.SetTianQiTU(day, wifi_tianqitu);//设置天气图标显示
                        }
                        Log.e(TAG, "onNext: " + day);
                        wifi__tianqitushu.setVisibility(View.VISIBLE);//显示天气图
                        wifi_dushu.setVisibility(View.VISIBLE);
                        wifi_dushu.setText(data.get(i).getLowTemp() + "℃" + "~" + data.get(i).getHighTemp() + "℃");
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 3: the city picker is launched with 3
        // from onClick and is expected to reply with 3. The picked CloseBean becomes the current
        // weather location.
        if (requestCode == 3 && resultCode == 3) {
            if (data != null){
                closeBean = (CloseBean) data.getSerializableExtra("CloseBean");
                Log.e(TAG, "onActivityResult: " + closeBean.getCityHanyuName());
                wifi_address.setText(closeBean.getCityHanyuName());
                Log.e(TAG, "onActivityResult: " + closeBean.getCityHanyuName()+","+closeBean.getLat()+","+closeBean.getLng());
                getTianqi(closeBean.getCityHanyuName(),closeBean.getLat(),closeBean.getLng());
            }
        }
        // 二维码扫码
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    if (bundle.getInt("result_type") == 1) {
                        decodedString = bundle.getString("result_string");
                        decodeNet();
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(getContext(), "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    //开始定位
    public void getPositioning() {
        // Configures a one-shot, high-accuracy fix that returns the latest result; this fragment
        // is the listener, so the result arrives in onLocationChanged.
        mlocationClient = new AMapLocationClient(getActivity());
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(this);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        //单次定位时返回最新的定位结果
        mLocationOption.setOnceLocationLatest(true);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location does nothing; error code 0 means success, and any other code takes the
        // fallback branch.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败，具体的可以参照官网定位错误码说明
                //定位成功回调信息，设置相关消息
                sb.append(amapLocation.getCountry() + "" + amapLocation.getProvince() + "" + amapLocation.getCity() + "" + amapLocation.getProvince()
                        + "" + amapLocation.getDistrict() + "" + amapLocation.getStreet() + "" + amapLocation.getStreetNum());
                double latitude = amapLocation.getLatitude();//获取纬度
                double longitude = amapLocation.getLongitude();//获取经度
                // The city is saved under the "city" preference, which the big-screen click reads
                // later as its location.
                city = amapLocation.getCity();
                mCityCity = amapLocation.getCity();
                mCityname = amapLocation.getDistrict();
                mProvince = amapLocation.getProvince();
                mLat = latitude;
                mLon = longitude;
                FinalKit.putString(getContext(),"city",city);
                // The district, not the city, is shown as the address, used for the weather
                // request and stored as the record name.
                wifi_address.setText(amapLocation.getDistrict());
                // The station record gets only the first two characters of the city name; a name
                // shorter than two characters would make substring throw.
                String cut = amapLocation.getCity().substring(0, 2);//只截取城市名字的前两个字
                getTianqi(amapLocation.getDistrict(),latitude,longitude);//获取定位时候天气数据
                List<CloseBean> recordsList = weatherAdressRecordsDao.getRecordsList();
                //判断数据库里面是否有定位失败 手动清除
                for (int i = 0; i < recordsList.size(); i++) {
                    if (recordsList.get(i).getCityHanyuName().equals("定位失败")) {
                        int delete = weatherAdressRecordsDao.delete(i);
                        Log.e(TAG, "onLocationChanged: " + recordsList.get(i).getCityHanyuName() + delete);
                    }
                }
                //定位将定位地址存储数据库
                closeBean = new CloseBean();
                closeBean.setCityHanyuName(amapLocation.getDistrict());
                closeBean.setLat(latitude);
                closeBean.setLng(longitude);
                weatherAdressRecordsDao.addRecords(amapLocation.getDistrict(), latitude, longitude);
                ContactSortModel contactSortModel = new ContactSortModel();
                contactSortModel.setStationName(cut);
                contactSortModel.setStationCode("");
                contactSortModel.setStationOrder(0);
                contactSortModel.setPinyinShort("");
                contactSortModel.setPinyin("");
                recordsDao.addRecords(contactSortModel);
            } else {
                // On failure the address and the "city" preference fall back to Beijing, and a
                // placeholder record with zero coordinates is stored; the next successful fix
                // removes placeholders with that name.
                city = "北京";
                //定位失败,错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                wifi_address.setText("北京");
                FinalKit.putString(getContext(),"city","北京");
                //没有定位成功，这边就设置北京就可以了
                weatherAdressRecordsDao.addRecords("定位失败",0.0, 0.0);
                ContactSortModel contactSortModel = new ContactSortModel();
                contactSortModel.setStationName("定位失败");
                contactSortModel.setStationCode("");
                contactSortModel.setStationOrder(0);
                contactSortModel.setPinyinShort("");
                contactSortModel.setPinyin("");
                recordsDao.addRecords(contactSortModel);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view ID. Views registered with this listener that have no case here,
        // such as tv_food, tv_gps, tv_read and tv_bigScreen, do nothing on click.
        switch (view.getId()) {
            case R.id.tv_sync:
                // Syncing a rail account needs a login; without one the login screen opens
                // instead.
                if(!BeanUser.isLogin(getContext())){
                    MyToast.show(getContext(),"请先登录,才能同步12306账号");
                    EventLoginActivity.start();
                }else{
                    intent = new Intent(getContext(), ActivitySync12306Activity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_add_trip_new:
                // Both add buttons open the same action sheet, whose choice comes back through
                // onClick(int).
                ActionSheet.showSheet(getActivity(), this, null);
                setUMengEvent("myjourney_add");
                break;
            case R.id.tv_add_trip:
                ActionSheet.showSheet(getActivity(), this, null);
                setUMengEvent("myjourney_add");
                break;
            case R.id.wifi_dingwei:
                intent = new Intent(getContext(), DingWeiCityActivity.class);
                intent.putExtra("city","1");
                // Request code 3 pairs with the check in onActivityResult.
                startActivityForResult(intent, 3);
                setUMengEvent("shouye_choose_location");
                break;
            case R.id.wifi__tianqitushu:
                intent = new Intent(getContext(), WeatherSevenActivity.class);
                intent.putExtra("cityname", wifi_address.getText().toString());
                // closeBean may still be null here if neither a fix nor a picked city has arrived
                // yet.
                intent.putExtra("closeBean",closeBean);//七日天气数据传递到天气详情
                Log.e(TAG, "onClick: " + wifi_address.getText().toString() );
                startActivity(intent);
                setUMengEvent("shouye_weather");
                break;
            case R.id.ll_big: {
                Intent intent = new Intent(getContext(), BigScreenActivity.class);
                // Reads the city saved by onLocationChanged, which may be the Beijing fallback.
                intent.putExtra("location",FinalKit.fetchString(getContext(),"city"));
                intent.putExtra("from","shouye");
                startActivity(intent);
                setUMengEvent("shouye_bigscreen");
                break;
            }
            case R.id.tv_my_travel:
                if(BeanUser.isLogin(getContext())) {
                    YUtils.startActivity(getContext(), ActivityMyFootActivity.class);
                }else{
                    MyToast.show(getContext(),"请先登录,才能查看我的足迹");
                    EventLoginActivity.start();
                }
                break;
            case R.id.ll_gps:
                startActivity(new Intent(getContext(), MainActivityGPS_DC.class));
                setUMengEvent("shouye_navigation");
                break;
            case R.id.ll_food: {
                Intent intent = new Intent(getContext(), FoodSearchActivity.class);
                startActivity(intent);
                setUMengEvent("shouye_food");
                break;
            }
            case R.id.ll_movie:
                // A fast-click guard runs first; with a login the movie page opens through
                // getCode, otherwise the login screen opens.
                if (!NoFastClickUtils.isFastClick()){
                    if(!BeanUser.isLogin(getContext())){
                        ToastUtils.show("请先登录,才能使用电影服务");
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }else{
                        getCode();
                    }
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Stops and destroys the location client together with the view, and nulls it so a second
        // teardown skips this block.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistered here, not in onDestroyView, matching the registration lifetime; events can
        // still arrive while the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wifState(WifiState wifi) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //判断登录
        BeanUser user = BeanUser.get(getContext());
        // The token decides the layout: with a token and no query running, the status label shows
        // and initData loads trips; without a token, the empty view shows and the add button
        // hides.
        accessToken = user.getAccessToken();
        if (accessToken != null && accessToken.length() > 0) {
            if(!isloading) {
                tvStatus.setVisibility(View.VISIBLE);
                recycler_group.setVisibility(View.GONE);
                initData();
            }
            // The trip list is made visible whether or not a query was started.
            recycler_group.setVisibility(View.VISIBLE);
        } else {
            rl_empty.setVisibility(View.VISIBLE);
            tv_add_trip.setVisibility(View.GONE);
            recycler_group.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        Log.d("ddddddddddddddd","onResume");
        // Each resume refreshes the access token field and initializes the game SDK with the
        // current user's details and two base URLs; any exception is printed and the tile setup
        // below still runs.
        super.onResume();
        try {
            BeanUser user = BeanUser.get(getContext());
            accessToken = user.getAccessToken();
            DBTUserInfo dbtUserInfo = new DBTUserInfo(
                    user.getId(), user.getAccessToken(),
                    user.getExpireAt(), user.getName(),
                    user.getAvatar());
            DBTGameSDK.getInstance().initSDK(getActivity(), dbtUserInfo);
            String localUrl = "http://portal.local-games.example/cms/resources/games/";
            String netUrl = "https://images.cdn-games.example/cloud/resources/public/app/games/";
            DBTGameSDK.getInstance().setGameUrl(localUrl, netUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Each entry tile is shown unless its boolean preference is false; a missing preference
        // counts as true.
        if (FinalKit.fetchBoolean(getContext(), "isMovieShow", true)){
            llMovie.setVisibility(View.VISIBLE);
        }else{
            llMovie.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isFoodShow", true)){
            llFood.setVisibility(View.VISIBLE);
        }else{
            llFood.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isGpsShow", true)){
            llGps.setVisibility(View.VISIBLE);
        }else{
            llGps.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(), "isBigShow", true)){
            llBig.setVisibility(View.VISIBLE);
        }else{
            llBig.setVisibility(View.GONE);
        }

        // A badge shows only when its preference string is non-null and non-empty, and that string
        // is its text. For example, a stored "foodIcon" of "hot" shows "hot", while a missing or
        // empty value hides the badge.
        if (FinalKit.fetchString(getContext(), "foodIcon") != null && FinalKit.fetchString(getContext(), "foodIcon").length() > 0){
            tv_hot_food.setText(FinalKit.fetchString(getContext(), "foodIcon"));
            tv_hot_food.setVisibility(View.VISIBLE);
        }else{
            tv_hot_food.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "gpsIcon") != null && FinalKit.fetchString(getContext(), "gpsIcon").length() > 0){
            tv_hot_gps.setText(FinalKit.fetchString(getContext(), "gpsIcon"));
            tv_hot_gps.setVisibility(View.VISIBLE);
        }else{
            tv_hot_gps.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "movieIcon") != null && FinalKit.fetchString(getContext(), "movieIcon").length() > 0){
            tv_hot_movie.setText(FinalKit.fetchString(getContext(), "movieIcon"));
            tv_hot_movie.setVisibility(View.VISIBLE);
        }else{
            tv_hot_movie.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(), "bigIcon") != null && FinalKit.fetchString(getContext(), "bigIcon").length() > 0){
            tv_hot_big.setText(FinalKit.fetchString(getContext(), "bigIcon"));
            tv_hot_big.setVisibility(View.VISIBLE);
        }else{
            tv_hot_big.setVisibility(View.GONE);
        }
    }

    /**
     * 获取一级频道数据和广告图
     */
    private void getOneLevelChannelData() {
        // Picks one of two NetWorkDataUtils requests based on BeanUser.isInTrain().
        if (BeanUser.isInTrain()){//有车的方法获取数据
            NetWorkDataUtils.requestWithCar(getActivity());
        }else {
            NetWorkDataUtils.requestWithoutCar(getActivity());
        }
    }

    /**
     * 获取小说、酒店、新闻的节点ID
     */
    private void getAppInitParams(String devOs, String appVer) {
        // Sends the OS and version and stores the three returned node IDs; errors are ignored, so
        // the IDs keep their defaults.
        MyHttp.with(ApiService.class).getAppInitParam(devOs, appVer)
                .subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).
                subscribe(new rx.Observer<BeanAppInitParam>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BeanAppInitParam beanAppInitParam) {
                        mNovelId = beanAppInitParam.getData().getNODE_NOVEL();
                        mHotalId = beanAppInitParam.getData().getNODE_HOTEL();
                        mNewId = beanAppInitParam.getData().getNODE_NEWS();
                    }
                });
    }

    /**
     * SCAN is the scan choice and needs a logged-in user; ADD opens manual trip entry without that
     * check. The scan event is recorded in both cases.
     */
    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case ActionSheet.SCAN:
                if(!BeanUser.isLogin(getContext())){
                    MyToast.show(getContext(),"请先登录,才能添加行程");
                    EventLoginActivity.start();
                }else{
                    Intent intent = new Intent(getContext(), FragmentCaptureActivity.class);
                    // The scan result comes back through onActivityResult under REQUEST_CODE.
                    startActivityForResult(intent, REQUEST_CODE);
                }
                setUMengEvent("myjourney_addscan");
                break;
            case ActionSheet.ADD:
                startActivity(new Intent(getContext(), AddTripActivity.class));
                setUMengEvent("myjourney_addtrain");
                break;
        }
    }

    /**
     * 根据年月日计算是星期几
     */
    public String getWeek(String sdate) {
        // Parses the date as yyyyMMdd and returns the full weekday name ("EEEE") in the default
        // locale. An unparseable string makes strToDate return null, which Calendar.setTime does
        // not accept.
        Date date = strToDate(sdate);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(c.getTime());
    }

    /**
     * 将字符串转为时间
     */
    public Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // With a ParsePosition, parse reports failure by returning null instead of throwing.
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * Resets all trip state and loads the trips. mItems is rebuilt from scratch, so the adapter
     * must get it again with setData when the load ends. isloading stays true until onNext or
     * onError runs.
     */
    private void initData() {
        rl_empty.setVisibility(View.GONE);
        tv_add_trip.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText("数据加载中");
        beanList.clear();
        beanListTeam1.clear();
        beanListTeam2.clear();
        beanListTeam3.clear();
        beanListTeam4.clear();
        group1 = null;
        group2 = null;
        group3 = null;
        group4 = null;
        teams.clear();
        mItems.clear();
        isloading =true;
        Log.d("dddddddddddddddddd","请求了");
        // Queries trips with TripTimeUtil.getLastMonth() and the literal "ge" on the io thread,
        // with results delivered on the main thread.
        MyHttp.with(com.fendator.trips.library.ApiService.class).queryMyTravel(TripTimeUtil.getLastMonth(), "ge")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<JourneyBeanBase>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted hides only the status label; the loading flag is cleared in
                        // onNext or onError.
                        tvStatus.setVisibility(View.GONE);
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        isloading = false;
                        tvStatus.setVisibility(View.GONE);
                        MyToast.show(getContext(),throwable.getMessage());
                        Log.d("dddddddddddddddddd","失败了");
                    }

                    @Override
                    public void onNext(JourneyBeanBase journeyBean) {
                        Log.d("dddddddddddddddddd","onSuccess");
                        isloading = false;
                        if (journeyBean != null && journeyBean.getStatus() == 0) {
                            List<JourneyBeanBase.DataBean> dataBeanList = journeyBean.getData();
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                beanList.addAll(dataBeanList);
                            }
                            // The four bucket lists are filled only when the query returned trips;
                            // with none, the else branch shows the empty view.
                            if (beanList.size() > 0) {
                                recycler_group.setVisibility(View.VISIBLE);
                                tvStatus.setVisibility(View.GONE);
                                rl_empty.setVisibility(View.GONE);
                                tv_add_trip.setVisibility(View.VISIBLE);
                                Calendar cal = Calendar.getInstance();//使用日历类
                                Calendar callast = Calendar.getInstance();//使用上月日历类
                                callast.add(Calendar.MONTH, -1);
                                Date currentTime = cal.getTime();
                                Date lastMonthTime = callast.getTime();
                                // Both months are formatted as yyyyMM, the same shape as the first
                                // six characters of a trip's date, so they can be compared as
                                // strings.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
                                curYearAndMonth = sdf.format(currentTime);
                                lastYearAndMonth = sdf.format(lastMonthTime);
                                for (int i = 0; i < beanList.size(); i++) {
                                    //进行年月判断
                                    dataBean = beanList.get(i);
                                    // Bucketing: a trip whose month is the current month goes to
                                    // Team2 and one in the previous month to Team3. Otherwise the
                                    // yyyyMM values are compared as integers: below the previous
                                    // month goes to Team4, and everything else, meaning later
                                    // months, goes to Team1. Because the year comes first, integer
                                    // order matches calendar order even across a year change.
                                    yearAndMonth = dataBean.getTrainDate().substring(0, 6);
                                    if (yearAndMonth.equals(curYearAndMonth)) {
                                        beanListTeam2.add(dataBean);
                                    } else if (lastYearAndMonth.equals(yearAndMonth)) {
                                        beanListTeam3.add(dataBean);
                                    } else if (Integer.parseInt(lastYearAndMonth) > Integer.parseInt(yearAndMonth)) {
                                        beanListTeam4.add(dataBean);
                                    } else {
                                        beanListTeam1.add(dataBean);
                                    }
                                }
                                // Groups are added in display order: later months, this month,
                                // last month, then older; empty buckets get no header.
                                if (beanListTeam1.size() != 0) {
                                    group1 = new Group("下月及更久", beanListTeam1);
                                    teams.add(group1);
                                }
                                if (beanListTeam2.size() != 0) {
                                    group2 = new Group("本月", beanListTeam2);
                                    teams.add(group2);
                                }

                                if (beanListTeam3.size() != 0) {
                                    group3 = new Group("上月", beanListTeam3);
                                    teams.add(group3);
                                }
                                if (beanListTeam4.size() != 0) {
                                    group4 = new Group("更早行程", beanListTeam4);
                                    teams.add(group4);
                                }
                                // Each header is followed by its trips, so mItems positions line
                                // up with the adapter's rows.
                                for (int i = 0; i < teams.size(); i++) {
                                    mItems.add(teams.get(i));
                                    mItems.addAll(teams.get(i).beanListTeam);
                                }
                                journeyAdapter.setData(mItems);
                            } else {
                                // With no trips the adapter still gets the emptied mItems, so rows
                                // from an earlier load are cleared.
                                journeyAdapter.setData(mItems);
                                rl_empty.setVisibility(View.VISIBLE);
                                tv_add_trip.setVisibility(View.GONE);
                                recycler_group.setVisibility(View.GONE);
                            }
                        }
                    }
                });

    }

    @Override
    public void onRefresh() {
        initNews(); // 新闻
        // News reloads on every pull. Trips reload only when a token was read in onViewCreated,
        // onResume or the HomeEvent handler, and no trip query is running.
        if (accessToken != null && accessToken.length() > 0) {
            if (!isloading) {
                recycler_group.setVisibility(View.GONE);
                initData();//刷新时调用方法重新获取行程单详情
            }
        } else {
            // Without a token only the empty view changes; the refresh spinner is stopped by the
            // news callbacks.
            rl_empty.setVisibility(View.VISIBLE);
            tv_add_trip.setVisibility(View.GONE);
        }
    }

    private void decodeNet() {
        // Sends the scanned text to the server. The first stop becomes the departure and the last
        // stop the arrival; with 5 stops, these are indexes 0 and 4. Both are passed on with the
        // first stop's date, train code and weekday.
        MyHttp.with(com.fendator.trips.library.ApiService.class).preAddByScanQR(decodedString).compose(MyHttp.progress(false)).
                subscribe(MyHttp.get().new Callback<AddCompelteBean>() {
                    @Override
                    public void onSuccess(AddCompelteBean result) {
                        if (result != null && result.getStatus() == 0) {
                            //这里将数据转化并且传递到添加完成界面要的数据
                            startchooseStandBean = new ChooseStandBean();
                            endchooseStandBean = new ChooseStandBean();
                            //返回车站集合的总个数。
                            int size = result.getData().getStopTime().size();
                            startchooseStandBean.setTime(result.getData().getStopTime().get(0).getStartTime());
                            startchooseStandBean.setStation(result.getData().getStopTime().get(0).getStationTrainCode());
                            startchooseStandBean.setStationname(result.getData().getStopTime().get(0).getStationName());
                            startchooseStandBean.setStationcode(result.getData().getStopTime().get(0).getStationTelecode());
                            // Timestamps are turned into strings by concatenation, because the
                            // stand bean's time setters take strings.
                            startchooseStandBean.setStarttime(result.getData().getStopTime().get(0).getStartTimestamp() + "");
                            startchooseStandBean.setEndtime(result.getData().getStopTime().get(0).getArriveTimestamp() + "");
                            //终点站
                            endchooseStandBean.setTime(result.getData().getStopTime().get(size - 1).getStartTime());
                            endchooseStandBean.setStation(result.getData().getStopTime().get(size - 1).getStationTrainCode());
                            endchooseStandBean.setStationname(result.getData().getStopTime().get(size - 1).getStationName());
                            endchooseStandBean.setStationcode(result.getData().getStopTime().get(size - 1).getStationTelecode());
                            endchooseStandBean.setStarttime(result.getData().getStopTime().get(size - 1).getStartTimestamp() + "");
                            endchooseStandBean.setEndtime(result.getData().getStopTime().get(size - 1).getArriveTimestamp() + "");
                            String startDate = result.getData().getStopTime().get(0).getTrainDate();
                            Intent intent = new Intent(getContext(), TrainsAddCompleteActivity.class);
                            intent.putExtra("startchoose", startchooseStandBean);
                            intent.putExtra("endchoose", endchooseStandBean);
                            intent.putExtra("date", startDate);
                            intent.putExtra("train", result.getData().getStopTime().get(0).getStationTrainCode());
                            intent.putExtra("week", getWeek(startDate));
                            intent.putExtra("scan", decodedString);
                            startActivity(intent);
                        } else if (result != null) {
                            MyToast.show(getContext(), result.getMessage());
                        }
                    }
                });
    }

    private void deleteRelease(int position) {
        // The flag is set before the request so a second tap is refused while this delete runs.
        isLoading = true;
        JourneyBeanBase.DataBean dataBean = (JourneyBeanBase.DataBean) mItems.get(position);
        MyHttp.with(com.fendator.trips.library.ApiService.class).deleteTravelInfos(dataBean.getId())
                .compose(MyHttp.progress(false)).subscribe(MyHttp.get().new Callback<ResultObject>() {
            @Override
            public void onSuccess(ResultObject result) {
                isLoading = false;
                if (result != null && result.getCode() == ResultCode.SUCCESS) {
                    MyToast.show(getContext(), "删除成功");
                    // The reload is posted with a zero delay, so initData runs after this callback
                    // returns rather than inside it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initData();
                        }
                    }, 0);
                } else if (result != null) {
                    // Reached when the result's code is not SUCCESS; a null result shows no message.
                    MyToast.show(getContext(), result.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failure clears the flag so deletes can be tried again.
                isLoading = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HomeEvent messageEvent) {
        try {
            BeanUser user = BeanUser.get(getContext());
            accessToken = user.getAccessToken();
            if (accessToken != null && accessToken.length() > 0) {
                if(!isloading) {
                    tvStatus.setVisibility(View.VISIBLE);
                    recycler_group.setVisibility(View.GONE);
                    initData();//刷新时调用方法重新获取行程单详情
                }
                recycler_group.setVisibility(View.VISIBLE);
            } else {
                rl_empty.setVisibility(View.VISIBLE);
                recycler_group.setVisibility(View.GONE);
                tv_add_trip.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onSubmit() {
        // The progress dialog is created once and reused; each call resets its message, turns off
        // dimming and blocks dismissal by touching outside.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getContext());
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void startWaiting() {
        // Everything here runs only on the first call, while rotateAnimation is null; later calls
        // do nothing. The view turns 0 to 360 degrees around its center every 1000 ms, repeating
        // forever at a constant speed.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isRotating = true;
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    isRotating = false;
                }
            });
            frame_waiting.setVisibility(View.VISIBLE);
            // isRotating stays false until the listener's start callback runs, so the animation is
            // started from this check on the first call.
            if (!isRotating) {
                img_loading.startAnimation(rotateAnimation);
            }
        }
    }
    /**
     * 得到自定义的progressDialog
     * @param context
     * @param msg
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        // Builds a dialog from the loading layout with the given message and a running image
        // animation. It is not cancelable with the back key, and its content view is the inner
        // layout, filled to the parent size.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.dialog_img);
        TextView tipTextView = (TextView) v.findViewById(R.id.dialog_txt);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);//创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用"返回键"取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));//设置布局

        return loadingDialog;
    }

    private void getCode() {
        // Requests a session code with the app ID and current token; on status 0 it opens the
        // fixed movie page with that code in the in-app browser, and errors are ignored.
        MyHttp.with(ApiService.class).getSessionCode("YOUR_APP_ID", BeanUser.get(getContext()).getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(MovieBean result) {
                        if (result.getStatus() == 0) {
                            String linkUrl = "http://m.filmfly.cn/ven1039/movie/playing?code=" + result.getData();
                            MyBrowserActivity.open(getContext(),"电影",linkUrl);
                        }
                    }
                });
    }
}
