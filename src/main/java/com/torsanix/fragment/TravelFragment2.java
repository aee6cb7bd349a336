/*
 * Builds a home screen of service shortcuts laid out as three four-column grids, and sends each
 * tap to the matching screen or network check. Every onResume rebuilds the three tab lists from
 * stored show flags and gives each grid a new adapter. Each adapter works out the icon and the
 * click target from the tab's title string alone. onCreateView starts one request that fills three
 * id fields, and the reading, hotel and travel taps read those fields later. The parking,
 * seat-change and movie taps go through getHttp, checkH5 and getCode. Their subscriptions sit in
 * one CompositeSubscription that onDestroyView clears, and it dismisses the shared progress dialog
 * at the same time.
 */
package com.torsanix.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fendator.base.MySwitch;
import com.fendator.base.act.MyBrowserActivity;
import com.fendator.base.adaper.baseadaper.recycler.BaseViewHolder;
import com.fendator.base.adaper.baseadaper.recycler.MyRecyclerAdapter;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.MovieBean;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.NoFastClickUtils;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.change.library.activity.ChangeActivity;
import com.fendator.change.library.activity.ChangeNoteCheckActivity;
import com.fendator.change.library.bean.CheckResult;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.hotel.library.act.MainHotelActivity;
import com.fendator.trips.library.act.AddTripActivity;
import com.linsh.utilseverywhere.ToastUtils;
import com.torlevio.ParkingActivity;
import com.torlevio.UserActivity;
import com.torlevio.bean.BeanSignu;
import com.drasania.trip.library.Activity.OptimActivity;
import com.zennora.reader.act.ReadMainActivity;
import com.torsanix.ApiService;
import com.torsanix.R;
import com.torsanix.activity.BigScreenActivity;
import com.torsanix.activity.CordovaWebViewActivity;
import com.torsanix.activity.FragmentToActivity;
import com.torsanix.activity.LoginActivity;
import com.travel.common.activity.MainActivityGPS_DC;
import com.torsanix.activity.MetroLineActivity;
import com.torsanix.activity.SmallHatPayActivity;
import com.torsanix.activity.TicketOutletsMainActivity;
import com.torsanix.activity.TravalChannelActivity;
import com.torsanix.base.BaseFragment;
import com.torsanix.bean.BeanAppInitParam;
import com.torsanix.bean.TabBean;
import com.torsanix.bean.Template;
import com.torsanix.gpslibrary.AmapActivity;

import java.util.ArrayList;
import java.util.Objects;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import static com.fendator.base.base.BaseFragment.mCityCity;
import static com.fendator.base.base.BaseFragment.mCityname;
import static com.fendator.base.base.BaseFragment.mLat;
import static com.fendator.base.base.BaseFragment.mLon;
import static com.fendator.base.base.BaseFragment.mProvince;

/**
 * The fragment owns three RecyclerViews, their lists and adapters, a shared Intent field, a lazily
 * created progress dialog and the ids from the init-params request; all of it is used from the
 * main thread.
 */
public class TravelFragment2 extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound
     * RecyclerViews are only valid between those two calls.
     */
    Unbinder unbinder;
    /**
     * These three grids are filled in onResume, not in onCreateView; each gets its own adapter and
     * a four-column GridLayoutManager there.
     */
    @BindView(R.id.recycler_a)
    RecyclerView recyclerA;
    @BindView(R.id.recycler_b)
    RecyclerView recyclerB;
    @BindView(R.id.recycler_c)
    RecyclerView recyclerC;
    /**
     * All three are replaced by new anonymous adapters on every onResume, so no adapter outlives
     * one resume of the fragment.
     */
    private MyRecyclerAdapter<TabBean> adapter_a, adapter_b, adapter_c;
    /**
     * A new list is made on each onResume before any tab is added, so resuming twice never doubles
     * the tabs, and a flag switched off since the last resume removes its tab.
     */
    private ArrayList<TabBean> mList_a, mList_b,mList_c;
    /**
     * The click cases and callbacks that use this field give it a new Intent before putting extras
     * and starting it. In each click switch, the 订餐 case declares a local also named intent. That
     * local is in scope only from that case to the end of the switch, so the cases above it still
     * write this field.
     */
    private Intent intent;

    private static final int ACTION_REQUEST_PERMISSIONS = 0X001;
    //所需的全部权限
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Null until the first onSubmit creates it, then reused for every later parking request;
     * getHttp's callbacks and onDestroyView dismiss it.
     */
    private CustomProgressDialog dialog;
    /** The tabs' requests still out; cancelled when the view goes. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Each starts as an empty string and changes only when getAppInitParams gets a response. A
     * reading, hotel or travel tap made before that response, or after the request failed, passes
     * the empty string on.
     */
    private String mNovelId = "", mHotalId = "", mNewId="";

    /**
     * Inflates the layout, binds the three grids, logs only whether an access token exists, and
     * starts the init-params request. The tab lists are left empty here because onResume, which
     * always follows, builds them.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_travel2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The token is read only for the log below. TextUtils.isEmpty treats null and "" alike, so
        // the log shows either nothing or "***" and never the token text.
        String token = BeanUser.get(getActivity()).getAccessToken();
        Log.e("devlog", "token:  " + " " + (TextUtils.isEmpty(token) ? "" : "***"));

        // Sends the platform "android" and the app's version name. This request is not added to
        // subscriptions, unlike the tab requests; its onNext only writes the three id fields.
        getAppInitParams("android", MyApk.getVersionName(getActivity()));
        return view;
    }

    /**
     * Rebuilds the whole tab set each time the fragment resumes, for example after returning from
     * a login screen, so new values of the stored flags take effect without recreating the view.
     */
    @Override
    public void onResume() {
        // super.onResume runs first so the base fragment's resume work is done before the grids
        // are rebuilt.
        super.onResume();
        // Starting from empty lists makes the grid contents depend only on the stored flags at
        // this moment, never on the previous resume.
        mList_a = new ArrayList<>();
        mList_b = new ArrayList<>();
        mList_c = new ArrayList<>();
        //a栏
        if (FinalKit.fetchBoolean(getContext(), "isBigShow", true)){
            // Each flag is read with default true, so a key never written shows its tab. The
            // second constructor argument is the stored "...Icon" string, or "" when fetchString
            // returns null; fetchString is called twice, once for the check and once for the
            // value. The icon the grid actually draws is chosen in convert from the title, not
            // from this value.
            mList_a.add(new TabBean("车站大屏", FinalKit.fetchString(getContext(), "bigIcon") == null ? "" : FinalKit.fetchString(getContext(), "bigIcon")));
        }

        // Adds follow a fixed order, and that order is the grid order. For example, with
        // isTimesShow false, 行程优选 takes the second cell right after 车站大屏.
        if(FinalKit.fetchBoolean(getContext(), "isTimesShow", true)){
            mList_a.add(new TabBean("时刻表", FinalKit.fetchString(getContext(), "timesIcon") == null ? "" :FinalKit.fetchString(getContext(), "timesIcon")));
        }
        if(FinalKit.fetchBoolean(getContext(), "isGoodShow", true)){
            mList_a.add(new TabBean("行程优选", FinalKit.fetchString(getContext(), "goodIcon") == null ? "" :FinalKit.fetchString(getContext(), "goodIcon")));
        }
        // Only the flag decides whether 优惠停车 appears; the login check for it happens at tap time
        // in the click handler.
        if(FinalKit.fetchBoolean(getContext(), "isParkingShow", true)){
            mList_a.add(new TabBean("优惠停车", FinalKit.fetchString(getContext(), "parkIcon") == null ? "" :FinalKit.fetchString(getContext(), "parkIcon")));
        }
        if(FinalKit.fetchBoolean(getContext(), "isSellShow", true)){
            mList_a.add(new TabBean("代售点", FinalKit.fetchString(getContext(), "sellIcon") == null ? "" :FinalKit.fetchString(getContext(), "sellIcon")));
        }
        if(FinalKit.fetchBoolean(getContext(), "isGpsShow", true)){
            mList_a.add(new TabBean("导航", FinalKit.fetchString(getContext(), "gpsIcon") == null ? "" :FinalKit.fetchString(getContext(), "gpsIcon")));
        }
        if(FinalKit.fetchBoolean(getContext(), "isNearbyShow", true)){
            mList_a.add(new TabBean("周边", FinalKit.fetchString(getContext(), "nearbyIcon") == null ? "" :FinalKit.fetchString(getContext(), "nearbyIcon")));
        }
        if(FinalKit.fetchBoolean(getContext(), "isNormalShow", true)){
            mList_a.add(new TabBean("常识", FinalKit.fetchString(getContext(), "normalIcon") == null ? "" :FinalKit.fetchString(getContext(), "normalIcon")));
        }
        if(FinalKit.fetchBoolean(getContext(), "isSubwayShow", true)){
            mList_a.add(new TabBean("地铁路线", FinalKit.fetchString(getContext(), "subwayIcon") == null ? "" :FinalKit.fetchString(getContext(), "subwayIcon")));
        }
        // Up to ten tabs can land in the first grid; with all flags at their default true it holds
        // ten, which a four-column grid lays out as rows of 4, 4 and 2.
        if(FinalKit.fetchBoolean(getContext(), "isTravelShow", true)){
            mList_a.add(new TabBean("旅游", FinalKit.fetchString(getContext(), "travelIcon") == null ? "" : FinalKit.fetchString(getContext(), "travelIcon")));
        }
        //b栏
        if(FinalKit.fetchBoolean(getContext(), "isFoodShow", true)){
            // The second grid draws from five candidates, each gated by its own flag in the same
            // way as the first grid.
            mList_b.add(new TabBean("订餐", FinalKit.fetchString(getContext(), "foodIcon") == null ? "" :FinalKit.fetchString(getContext(), "foodIcon")));
        }
        if(FinalKit.fetchBoolean(getContext(), "isReadShow", true)){
            mList_b.add(new TabBean("阅读", FinalKit.fetchString(getContext(), "readIcon") == null ? "" :FinalKit.fetchString(getContext(), "readIcon")));

        }
        if(FinalKit.fetchBoolean(getContext(), "isRedHatShow", true)){
            mList_b.add(new TabBean("小红帽", FinalKit.fetchString(getContext(), "redHatIcon") == null ? "" :FinalKit.fetchString(getContext(), "redHatIcon")));

        }
        if(FinalKit.fetchBoolean(getContext(), "isChangeShow", true)){
            mList_b.add(new TabBean("换座", FinalKit.fetchString(getContext(), "changeIcon") == null ? "" :FinalKit.fetchString(getContext(), "changeIcon")));

        }
        if(FinalKit.fetchBoolean(getContext(), "isHotelShow", true)){
            mList_b.add(new TabBean("酒店", FinalKit.fetchString(getContext(), "hotelIcon") == null ? "" :FinalKit.fetchString(getContext(), "hotelIcon")));

        }

        //c栏
        if(FinalKit.fetchBoolean(getContext(), "isMovieShow", true)){
            // The third grid has a single candidate; with isMovieShow false its list stays empty
            // and recyclerC shows no cells.
            mList_c.add(new TabBean("电影", FinalKit.fetchString(getContext(), "movieIcon") == null ? "" :FinalKit.fetchString(getContext(), "movieIcon")));
        }

        //a栏
        adapter_a = new MyRecyclerAdapter<TabBean>(getContext(), R.layout.item_travel, mList_a) {
            // Binds one tab. It sets the badge and the title, sets a click handler keyed on the
            // title, then picks a fixed drawable through a title-to-index switch followed by an
            // index-to-drawable switch.
            @Override
            protected void convert(BaseViewHolder helper, final TabBean item) {
                // The badge is shown only for a non-null, non-empty getHot value. The else branch
                // sets it GONE explicitly because a recycled holder would otherwise keep the
                // previous item's visible badge.
                if (item.getHot() != null && item.getHot().length() > 0) {
                    helper.getView(R.id.tv_hot_gps).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hot_gps, item.getHot());
                } else {
                    helper.getView(R.id.tv_hot_gps).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_title, item.getTitle());
                // Both the click switch and the icon switch below compare this exact string.
                // Renaming a title in onResume therefore needs the same change in both switches of
                // all three adapters, or the tab shows no icon and does nothing when tapped.
                final String title = item.getTitle();
                // A new listener is set on every bind, so a recycled holder sends its taps
                // according to the item it shows now.
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A String switch compares with equals; a title matching no case falls
                        // through and the tap does nothing. Every adapter lists all sixteen
                        // titles, so any tab works whichever grid it is in.
                        switch (title) {
                            case "车站大屏":
                                // Passes the stored "city" string as location and the fixed
                                // "shouye" as from; if "city" was never stored, whatever
                                // fetchString returns is passed unchanged.
                                intent = new Intent(getContext(), BigScreenActivity.class);
                                intent.putExtra("location", FinalKit.fetchString(getContext(), "city"));
                                intent.putExtra("from", "shouye");
                                startActivity(intent);
                                setUMengEvent("shouye_bigscreen");

                                break;
                            case "时刻表":
                                // Opens the trip screen with isTimes set to true; no analytics
                                // event is logged for this tab.
                                intent = new Intent(getContext(), AddTripActivity.class);
                                intent.putExtra("isTimes",true);
                                startActivity(intent);
                                break;
                            case "行程优选":
                                // This case and 常识 build the Intent from getActivity(); the others
                                // use getContext().
                                intent = new Intent(getActivity(), OptimActivity.class);
                                startActivity(intent);
                                break;
                            case "优惠停车":
                                // The fast-click guard runs first, so a quick second tap is
                                // ignored before the login check or the request. When not logged
                                // in, return leaves onClick straight after starting the login
                                // screen, and getHttp is never reached.
                                if (!NoFastClickUtils.isFastClick()) {
                                    if (!BeanUser.isLogin(getContext())) {
                                        ToastUtils.show("请先登录,才能使用停车优惠");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                        return;
                                    }
                                    // getHttp shows the progress dialog and asks the server which
                                    // parking screen to open.
                                    getHttp();
                                }
                                break;
                            case "代售点":
                                Intent mintent1 = new Intent(getContext(), TicketOutletsMainActivity.class);
                                // A coordinate exactly equal to 0.0 counts as unknown and is
                                // replaced by a fixed string. For example, mLat 0.0 sends "39.54",
                                // while mLat 31.2 sends "31.2" through string concatenation. Both
                                // extras are Strings, not doubles.
                                mintent1.putExtra("lat", mLat == 0.0 ? "39.54" : "" + mLat);
                                mintent1.putExtra("lng", mLon == 0.0 ? "116.23" :"" + mLon);
                                // County, city and province each fall back to a fixed name when
                                // null or empty, checked on its own, so a known city with an empty
                                // province still sends the default province.
                                mintent1.putExtra("county", TextUtils.isEmpty(mCityname) ? "西城区" : mCityname);
                                mintent1.putExtra("city", TextUtils.isEmpty(mCityCity) ? "北京" : mCityCity);
                                mintent1.putExtra("province", TextUtils.isEmpty(mProvince) ? "北京" : mProvince);
                                startActivity(mintent1);
                                setUMengEvent("shouye_ticketoutlets");
                                break;
                            case "导航":
                                startActivity(new Intent(getContext(), MainActivityGPS_DC.class));
                                setUMengEvent("shouye_navigation");
                                break;
                            case "周边":
                                startActivity(new Intent(getContext(), AmapActivity.class));
                                setUMengEvent("shouye_near");
                                break;
                            case "常识":
                                intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                                String versionName = MyApk.getVersionName(getContext());
                                // The help page address carries the current version name and a
                                // fixed devOs value of 0. It is opened in the web view activity,
                                // and no analytics event is logged.
                                intent.putExtra("url",
                                        "https://wifi.rail.example/wifiapps/appHelpWeb/index.html?appName=zhongtiexing&appVer=" + versionName
                                                + "&devOs=0");
                                startActivity(intent);
                                break;
                            case "地铁路线":
                                Intent mintent = new Intent(getContext(), MetroLineActivity.class);
                                // Same zero-coordinate fallback as the ticket-outlet case, but the
                                // name extra falls back to "北京市" rather than the "北京" used there.
                                mintent.putExtra("lat", mLat == 0.0 ? "39.54" : "" + mLat);
                                mintent.putExtra("lng", mLon == 0.0 ? "116.23" :"" + mLon);
                                mintent.putExtra("name", TextUtils.isEmpty(mCityCity) ? "北京市" : mCityCity);
                                startActivity(mintent);
                                setUMengEvent("shouye_roteline");
                                break;
                            case "旅游":
                                intent = new Intent(getContext(), TravalChannelActivity.class);
                                // mNewId is still "" if the init-params response has not arrived
                                // yet.
                                intent.putExtra("mNewId",mNewId);
                                startActivity(intent);
                                setUMengEvent("shouye_travel");
                                break;
                            case "订餐":
                                // This local shadows the intent field for the rest of this switch,
                                // which is why the later cases declare their own differently named
                                // locals or use none.
                                Intent intent = new Intent(getContext(), FoodSearchActivity.class);
                                startActivity(intent);
                                setUMengEvent("shouye_food");
                                break;
                            case "阅读":
                                Intent intents = new Intent(getContext(), ReadMainActivity.class);
                                // mNovelId comes from getAppInitParams and is passed as nodeId, so
                                // it is empty until that request succeeds.
                                intents.putExtra("nodeId", mNovelId);

                                startActivity(intents);
                            setUMengEvent("shouye_novel");
                                break;
                            case "小红帽":
                                // Not logged in shows a toast and opens login; logged in opens the
                                // pay screen. The event below is logged in both branches.
                                if(!BeanUser.isLogin(getContext())){
                                    ToastUtils.show("请先登录,才能使用小红帽服务");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }else{
                                    startActivity(new Intent(getContext(), SmallHatPayActivity.class));
                                }
                                setUMengEvent("shouye_redhat");
                                break;
                            case "换座":
                                // A logged-in tap does not open a screen directly. checkH5 first
                                // asks the server, then picks between the note-check page and the
                                // change screen.
                                if (!BeanUser.isLogin(getContext())) {
                                    ToastUtils.show("请先登录,才能使用换座服务");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                  checkH5();
                                }
                                setUMengEvent("shouye_change");
                                break;

                            case "酒店":
                                // MySwitch.hotel is a static flag that picks the hotel screen.
                                // Only the else branch, which opens the generic fragment host with
                                // the HOTEL template name and mHotalId, logs an event.
                                if (MySwitch.hotel) {
                                    MainHotelActivity.open(getContext());
                                } else {
                                    FragmentToActivity.startActivity(getActivity(), Template.HOTEL.getName(), mHotalId);
                                    setUMengEvent("shouye_hotel");
                                }
                                break;

                            case "电影":
                                // Same guard, login and return shape as the parking tab; getCode
                                // then gets a session code and opens the in-app browser only when
                                // the server reports status 0.
                                if (!NoFastClickUtils.isFastClick()) {
                                    if (!BeanUser.isLogin(getContext())) {
                                        ToastUtils.show("请先登录,才能使用电影服务");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                        return;
                                    }
                                    getCode();
                                }
                                break;
                        }
                    }
                });
                // -1 is kept when the title matches none of the sixteen names. The second switch
                // then sets no image, and the image view keeps whatever it showed before.
                int i = -1;
                switch (title) {
                    case "车站大屏":
                        i = 0;
                        break;
                    case "时刻表":
                        i = 1;
                        break;
                    case "行程优选":
                        i = 2;
                        break;
                    case "优惠停车":
                        i = 3;
                        break;
                    case "代售点":
                        i = 4;
                        break;
                    case "导航":
                        i = 5;
                        break;
                    case "周边":
                        i = 6;
                        break;
                    case "常识":
                        i = 7;
                        break;
                    case "地铁路线":
                        i = 8;
                        break;
                    case "旅游":
                        i = 9;
                        break;
                    case "订餐":
                        i = 10;
                        break;
                    case "阅读":
                        i = 11;
                        break;
                    case "小红帽":
                        i = 12;
                        break;
                    case "换座":
                        i = 13;
                        break;
                    case "酒店":
                        i = 14;
                        break;
                    case "电影":
                        i = 15;
                        break;
                }

                // Each index maps to one drawable. Index 3 (优惠停车), for example, draws
                // icon_parking, whichever grid the tab is in.
                switch (i) {
                    case 0:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_big_screen);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_tab_times);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_good_travel);
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.icon_parking);
                        break;
                    case 4:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.icon_ticketoutlets);
                        break;
                    case 5:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_gps);
                        break;
                    case 6:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_cicum);
                        break;
                    case 7:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_nous);
                        break;
                    case 8:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.rote_line_icon);
                        break;
                    case 9:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_travel);
                        break;
                    case 10:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_food_travel);
                        break;
                    case 11:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_read_travel);
                        break;
                    case 12:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_smallcate);
                        break;
                    case 13:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_changeseat);
                        break;
                    case 14:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_hotel);
                        break;
                    case 15:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_movie);
                        break;

                }
            }

        };

        //b栏
        adapter_b = new MyRecyclerAdapter<TabBean>(getContext(), R.layout.item_travel, mList_b) {
            // Binding for the second grid over mList_b. It is the same badge, title, click and
            // icon logic as adapter_a, so a tab behaves the same whichever grid shows it.
            @Override
            protected void convert(BaseViewHolder helper, final TabBean item) {
                // The badge visibility is set both ways for the same reason as in the first grid:
                // recycled holders keep their old state.
                if (item.getHot() != null && item.getHot().length() > 0) {
                    helper.getView(R.id.tv_hot_gps).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hot_gps, item.getHot());
                } else {
                    helper.getView(R.id.tv_hot_gps).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_title, item.getTitle());
                final String title = item.getTitle();
                // The handler is keyed on the captured title, so the cases for first-grid titles
                // never match here unless onResume moves such a tab into mList_b.
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (title) {
                            case "车站大屏":
                                intent = new Intent(getContext(), BigScreenActivity.class);
                                intent.putExtra("location", FinalKit.fetchString(getContext(), "city"));
                                intent.putExtra("from", "shouye");
                                startActivity(intent);
                                setUMengEvent("shouye_bigscreen");
                                break;
                            case "时刻表":
                                intent = new Intent(getContext(), AddTripActivity.class);
                                intent.putExtra("isTimes",true);
                                startActivity(intent);
                                break;
                            case "行程优选":
                                intent = new Intent(getActivity(), OptimActivity.class);
                                startActivity(intent);
                                break;
                            case "优惠停车":
                                // The fast-click guard comes before the login check, so a second
                                // tap within the guard's window neither shows the toast nor starts
                                // a request.
                                if (!NoFastClickUtils.isFastClick()) {
                                    if (!BeanUser.isLogin(getContext())) {
                                        ToastUtils.show("请先登录,才能使用停车优惠");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                        return;
                                    }
                                    getHttp();
                                }
                                break;
                            case "代售点":
                                Intent mintent1 = new Intent(getContext(), TicketOutletsMainActivity.class);
                                // Same fallbacks as in the first grid: 0.0 coordinates and empty
                                // names are replaced by the fixed strings before the ticket-outlet
                                // screen opens.
                                mintent1.putExtra("lat", mLat == 0.0 ? "39.54" : "" + mLat);
                                mintent1.putExtra("lng", mLon == 0.0 ? "116.23" :"" + mLon);
                                mintent1.putExtra("county", TextUtils.isEmpty(mCityname) ? "西城区" : mCityname);
                                mintent1.putExtra("city", TextUtils.isEmpty(mCityCity) ? "北京" : mCityCity);
                                mintent1.putExtra("province", TextUtils.isEmpty(mProvince) ? "北京" : mProvince);
                                startActivity(mintent1);
                                setUMengEvent("shouye_ticketoutlets");
                                break;
                            case "导航":
                                startActivity(new Intent(getContext(), MainActivityGPS_DC.class));
                                setUMengEvent("shouye_navigation");
                                break;
                            case "周边":
                                startActivity(new Intent(getContext(), AmapActivity.class));
                                setUMengEvent("shouye_near");
                                break;
                            case "常识":
                                intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                                String versionName = MyApk.getVersionName(getContext());
                                intent.putExtra("url",
                                        "https://wifi.rail.example/wifiapps/appHelpWeb/index.html?appName=zhongtiexing&appVer=" + versionName
                                                + "&devOs=0");
                                startActivity(intent);
                                break;
                            case "地铁路线":
                                Intent mintent = new Intent(getContext(), MetroLineActivity.class);
                                mintent.putExtra("lat", mLat == 0.0 ? "39.54" : "" + mLat);
                                mintent.putExtra("lng", mLon == 0.0 ? "116.23" :"" + mLon);
                                mintent.putExtra("name", TextUtils.isEmpty(mCityCity) ? "北京市" : mCityCity);
                                startActivity(mintent);
                                setUMengEvent("shouye_roteline");
                                break;
                            case "旅游":
                                intent = new Intent(getContext(), TravalChannelActivity.class);
                                intent.putExtra("mNewId",mNewId);
                                startActivity(intent);
                                setUMengEvent("shouye_travel");
                                break;
                            case "订餐":
                                // Shadows the intent field from here to the end of the switch, as
                                // in the first adapter.
                                Intent intent = new Intent(getContext(), FoodSearchActivity.class);
                                startActivity(intent);
                                setUMengEvent("shouye_food");
                                break;
                            case "阅读":
                                Intent intents = new Intent(getContext(), ReadMainActivity.class);
                                intents.putExtra("nodeId", mNovelId);
                                startActivity(intents);
                                setUMengEvent("shouye_novel");
                                break;
                            case "小红帽":
                                if(!BeanUser.isLogin(getContext())){
                                    //跳转登录去
                                    ToastUtils.show("请先登录,才能使用小红帽服务");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }else{
                                    startActivity(new Intent(getContext(), SmallHatPayActivity.class));
                                }
                                setUMengEvent("shouye_redhat");
                                break;
                            case "换座":
                                if (!BeanUser.isLogin(getContext())) {
                                    ToastUtils.show("请先登录,才能使用换座服务");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                   // Seat change checks the agreement status through checkH5 only
                                   // after login; the event is logged either way.
                                   checkH5();
                                }
                                setUMengEvent("shouye_change");
                                break;

                            case "酒店":
                                // The hotel branch again depends on the static MySwitch.hotel
                                // flag; only the fallback path logs an event.
                                if (MySwitch.hotel) {
                                    MainHotelActivity.open(getContext());
                                } else {
                                    FragmentToActivity.startActivity(getActivity(), Template.HOTEL.getName(), mHotalId);
                                    setUMengEvent("shouye_hotel");
                                }

                                break;

                            case "电影":
                                // Movie taps pass the fast-click guard and the login check before
                                // getCode sends its request.
                                if (!NoFastClickUtils.isFastClick()) {
                                    if (!BeanUser.isLogin(getContext())) {
                                        //跳转登录去
                                        ToastUtils.show("请先登录,才能使用电影服务");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                        return;
                                    }
                                    getCode();
                                }
                                break;

                        }
                    }
                });

                // Same title-to-index mapping as the first grid; an unknown title leaves i at -1
                // and sets no image.
                int i = -1;
                switch (title) {
                    case "车站大屏":
                        i = 0;
                        break;
                    case "时刻表":
                        i = 1;
                        break;
                    case "行程优选":
                        i = 2;
                        break;
                    case "优惠停车":
                        i = 3;
                        break;
                    case "代售点":
                        i = 4;
                        break;
                    case "导航":
                        i = 5;
                        break;
                    case "周边":
                        i = 6;
                        break;
                    case "常识":
                        i = 7;
                        break;
                    case "地铁路线":
                        i = 8;
                        break;
                    case "旅游":
                        i = 9;
                        break;
                    case "订餐":
                        i = 10;
                        break;
                    case "阅读":
                        i = 11;
                        break;
                    case "小红帽":
                        i = 12;
                        break;
                    case "换座":
                        i = 13;
                        break;
                    case "酒店":
                        i = 14;
                        break;
                    case "电影":
                        i = 15;
                        break;
                }

                // Same index-to-drawable table; a new tab needs an entry in both switches of all
                // three adapters.
                switch (i) {
                    case 0:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_big_screen);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_tab_times);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_good_travel);
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.icon_parking);
                        break;
                    case 4:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.icon_ticketoutlets);
                        break;
                    case 5:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_gps);
                        break;
                    case 6:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_cicum);
                        break;
                    case 7:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_nous);
                        break;
                    case 8:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.rote_line_icon);
                        break;
                    case 9:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_travel);
                        break;
                    case 10:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_food_travel);
                        break;
                    case 11:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_read_travel);
                        break;
                    case 12:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_smallcate);
                        break;
                    case 13:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_changeseat);
                        break;
                    case 14:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_hotel);
                        break;
                    case 15:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_movie);
                        break;

                }
            }

        };



        //c栏目
        adapter_c = new MyRecyclerAdapter<TabBean>(getContext(), R.layout.item_travel, mList_c) {
            // Binding for the third grid over mList_c, which onResume fills with at most the movie
            // tab. The full set of title cases is still present, so moving any tab into mList_c
            // would work unchanged.
            @Override
            protected void convert(BaseViewHolder helper, final TabBean item) {
                // Badge shown only for non-empty hot text, hidden otherwise so recycled holders do
                // not keep it.
                if (item.getHot() != null && item.getHot().length() > 0) {
                    helper.getView(R.id.tv_hot_gps).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_hot_gps, item.getHot());
                } else {
                    helper.getView(R.id.tv_hot_gps).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_title, item.getTitle());
                final String title = item.getTitle();
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (title) {
                            case "车站大屏":
                                // The big-screen extras are the same as in the other grids: the
                                // stored "city" string and the fixed "shouye" source.
                                intent = new Intent(getContext(), BigScreenActivity.class);
                                intent.putExtra("location", FinalKit.fetchString(getContext(), "city"));
                                intent.putExtra("from", "shouye");
                                startActivity(intent);
                                setUMengEvent("shouye_bigscreen");
                                break;

                            case "时刻表":
                                intent = new Intent(getContext(), AddTripActivity.class);
                                intent.putExtra("isTimes",true);
                                startActivity(intent);
                                break;

                            case "行程优选":

                                intent = new Intent(getActivity(), OptimActivity.class);
                                startActivity(intent);
                                break;

                            case "优惠停车":

                                // Parking again: guard, then login check with early return, then
                                // getHttp with its progress dialog.
                                if (!NoFastClickUtils.isFastClick()) {
                                    if (!BeanUser.isLogin(getContext())) {
                                        ToastUtils.show("请先登录,才能使用停车优惠");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                        return;
                                    }
                                    getHttp();
                                }
                                break;

                            case "代售点":
                                Intent mintent1 = new Intent(getContext(), TicketOutletsMainActivity.class);
                                // Zero coordinates and empty region names fall back to the same
                                // fixed strings as in the other grids.
                                mintent1.putExtra("lat", mLat == 0.0 ? "39.54" : "" + mLat);
                                mintent1.putExtra("lng", mLon == 0.0 ? "116.23" :"" + mLon);
                                mintent1.putExtra("county", TextUtils.isEmpty(mCityname) ? "西城区" : mCityname);
                                mintent1.putExtra("city", TextUtils.isEmpty(mCityCity) ? "北京" : mCityCity);
                                mintent1.putExtra("province", TextUtils.isEmpty(mProvince) ? "北京" : mProvince);
                                startActivity(mintent1);
                                setUMengEvent("shouye_ticketoutlets");
                                break;

                            case "导航":
                                startActivity(new Intent(getContext(), MainActivityGPS_DC.class));
                                setUMengEvent("shouye_navigation");
                                break;

                            case "周边":
                                startActivity(new Intent(getContext(), AmapActivity.class));
                                setUMengEvent("shouye_near");
                                break;

                            case "常识":
                                intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                                String versionName = MyApk.getVersionName(getContext());
                                intent.putExtra("url",
                                        "https://wifi.rail.example/wifiapps/appHelpWeb/index.html?appName=zhongtiexing&appVer=" + versionName
                                                + "&devOs=0");
                                startActivity(intent);
                                break;

                            case "地铁路线":
                                Intent mintent = new Intent(getContext(), MetroLineActivity.class);
                                mintent.putExtra("lat", mLat == 0.0 ? "39.54" : "" + mLat);
                                mintent.putExtra("lng", mLon == 0.0 ? "116.23" :"" + mLon);
                                // The metro name falls back to "北京市" here as well, which differs
                                // from the ticket-outlet "city" fallback.
                                mintent.putExtra("name", TextUtils.isEmpty(mCityCity) ? "北京市" : mCityCity);
                                startActivity(mintent);
                            setUMengEvent("shouye_roteline");
                                break;

                            case "旅游":
                                intent = new Intent(getContext(), TravalChannelActivity.class);
                                intent.putExtra("mNewId",mNewId);
                                startActivity(intent);
                                setUMengEvent("shouye_travel");
                                break;

                            case "订餐":
                                // Shadowing local, scoped to the rest of this switch as in the
                                // other adapters.
                                Intent intent = new Intent(getContext(), FoodSearchActivity.class);
                                startActivity(intent);
                                setUMengEvent("shouye_food");
                                break;

                            case "阅读":
                                Intent intents = new Intent(getContext(), ReadMainActivity.class);
                                intents.putExtra("nodeId", mNovelId);
                                startActivity(intents);
                                setUMengEvent("shouye_novel");
                                break;

                            case "小红帽":
                                if(!BeanUser.isLogin(getContext())){
                                    //跳转登录去
                                    ToastUtils.show("请先登录,才能使用小红帽服务");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }else{
                                    startActivity(new Intent(getContext(), SmallHatPayActivity.class));
                                }
                            setUMengEvent("shouye_redhat");
                                break;

                            case "换座":
                                if (!BeanUser.isLogin(getContext())) {
                                    ToastUtils.show("请先登录,才能使用换座服务");
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                } else {
                                    // A logged-in user reaches checkH5, whose response decides
                                    // which seat-change screen opens.
                                    checkH5();
                                }
                                setUMengEvent("shouye_change");
                                break;

                            case "酒店":
                                if (MySwitch.hotel) {
                                    MainHotelActivity.open(getContext());
                                } else {
                                    FragmentToActivity.startActivity(getActivity(), Template.HOTEL.getName(), mHotalId);
                                    setUMengEvent("shouye_hotel");
                                }
                                break;

                            case "电影":
                                // Movie flow: the guard stops repeated taps, and login is required
                                // before getCode.
                                if (!NoFastClickUtils.isFastClick()) {
                                    if (!BeanUser.isLogin(getContext())) {
                                        //跳转登录去
                                        ToastUtils.show("请先登录,才能使用电影服务");
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                        return;
                                    }
                                    getCode();
                                }
                                break;

                        }
                    }
                });

                // Title to index, identical to the other two adapters.
                int i = -1;
                switch (title) {
                    case "车站大屏":
                        i = 0;
                        break;
                    case "时刻表":
                        i = 1;
                        break;
                    case "行程优选":
                        i = 2;
                        break;
                    case "优惠停车":
                        i = 3;
                        break;
                    case "代售点":
                        i = 4;
                        break;
                    case "导航":
                        i = 5;
                        break;
                    case "周边":
                        i = 6;
                        break;
                    case "常识":
                        i = 7;
                        break;
                    case "地铁路线":
                        i = 8;
                        break;
                    case "旅游":
                        i = 9;
                        break;
                    case "订餐":
                        i = 10;
                        break;
                    case "阅读":
                        i = 11;
                        break;
                    case "小红帽":
                        i = 12;
                        break;
                    case "换座":
                        i = 13;
                        break;
                    case "酒店":
                        i = 14;
                        break;
                    case "电影":
                        i = 15;
                        break;
                }

                // Index to drawable, identical to the other two adapters; index 15 (电影) draws
                // ic_movie.
                switch (i) {
                    case 0:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_big_screen);
                        break;
                    case 1:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_tab_times);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_good_travel);
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.icon_parking);
                        break;
                    case 4:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.icon_ticketoutlets);
                        break;
                    case 5:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_gps);
                        break;
                    case 6:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_cicum);
                        break;
                    case 7:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_nous);
                        break;
                    case 8:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.rote_line_icon);
                        break;
                    case 9:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_travel);
                        break;
                    case 10:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_food_travel);
                        break;
                    case 11:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_read_travel);
                        break;
                    case 12:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_smallcate);
                        break;
                    case 13:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_changeseat);
                        break;
                    case 14:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.main_icon_hotel);
                        break;
                    case 15:
                        helper.setImageResource(R.id.iv_item_travel, R.drawable.ic_movie);
                        break;

                }


            }
        };


        // Four columns per grid. For example, eleven first-grid tabs would lay out as rows of 4, 4
        // and 3.
        recyclerA.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerB.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerC.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // Setting new adapters replaces the ones from the previous resume, so each grid shows only
        // the lists built in this onResume.
        recyclerA.setAdapter(adapter_a);
        recyclerB.setAdapter(adapter_b);
        recyclerC.setAdapter(adapter_c);
    }

    /**
     * Tears down the view: unbinds the views, cancels the outstanding tab requests and closes the
     * progress dialog if one was created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound RecyclerView fields must not be used until the next onCreateView
        // binds them again.
        unbinder.unbind();
        // clear() unsubscribes every pending request but leaves the composite usable. A new view
        // can therefore add requests again; unsubscribe() would make later adds unsubscribe at
        // once. Without this, a late response could start an activity or touch the dialog after
        // the view is gone.
        subscriptions.clear();
        // The dialog exists only after a parking tap has called onSubmit, hence the null check.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Gets a movie session code for the current user. It sends the fixed key name and the stored
     * access token, runs the call on the io scheduler and handles the result on the main thread.
     * The subscription goes into subscriptions so onDestroyView cancels it.
     */
    private void getCode() {
        subscriptions.add(MyHttp.with(ApiService.class)
                .getSessionCode("MOVIE_APP_KEY", BeanUser.get(getContext()).getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MovieBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request shows a toast so the user gets feedback.
                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure, network or parsing, ends here with a retry toast and no
                        // navigation.
                        ToastUtils.show("加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(MovieBean result) {
                        // Status 0 is the only case that opens a page; any other status is dropped
                        // without a message.
                        if (result.getStatus() == 0) {
                            // The returned data is appended as the code query value of a fixed
                            // movie page address, which opens in the in-app browser titled 电影.
                            String linkUrl = "https://m.filmfly.cn/ven1039/movie/playing?code=" + result.getData();
                            MyBrowserActivity.open(getContext(), "电影", linkUrl);
                        }
                    }
                }));
    }

    /**
     * Asks the seat-change service whether the user has agreed to its terms. It uses that
     * library's ApiService and MyHttp's progress transformer with argument false. The subscriber
     * is an inner Callback of the instance MyHttp.get() returns; requireNonNull throws if that is
     * null when the tap happens.
     */
    private void checkH5() {
        subscriptions.add(MyHttp.with(com.fendator.change.library.ApiService.class)
                .selectByUserId()
                .compose(MyHttp.<CheckResult>progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<CheckResult>() {
                    @Override
                    public void onSuccess(CheckResult result) {
                        // Status 0 means the data carries an agreement state; any other status
                        // shows the server's message instead.
                        if (result.getStatus() == 0) {
                            // isAgree 0 opens the note-check page at the URL the server gave;
                            // isAgree 1 opens the change screen directly. Any other value opens
                            // nothing.
                            if (result.getData().getIsAgree() == 0) {
                                intent = new Intent(getContext(), ChangeNoteCheckActivity.class);
                                intent.putExtra("url", result.getData().getUrl());
                                startActivity(intent);
                            } else if (result.getData().getIsAgree() == 1) {
                                startActivity(new Intent(getContext(), ChangeActivity.class));
                            }
                        } else {
                            // This uses the ToastUtils overload that takes a Context, with the
                            // server's message text.
                            ToastUtils.show(getContext(), result.getMessage());
                        }
                    }
                }));
    }
    /**
     * Fetches the node ids for the reading, hotel and travel tabs. onCompleted and onError are
     * empty, so on failure the ids simply stay as they were, empty strings on the first load.
     */
    private void getAppInitParams(String devOs, String appVer) {
        MyHttp.with(ApiService.class).getAppInitParam(devOs, appVer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanAppInitParam>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BeanAppInitParam beanAppInitParam) {
                        // All three ids come from one getData object and are written together; the
                        // click handlers read them at tap time, not at bind time.
                        mNovelId = beanAppInitParam.getData().getNODE_NOVEL();
                        mHotalId = beanAppInitParam.getData().getNODE_HOTEL();
                        mNewId=  beanAppInitParam.getData().getNODE_NEWS();
                    }
                });
    }

    /**
     * Shows the progress dialog through onSubmit, then asks the server for the user's sign status.
     * Data 0 opens the user screen and any other data value opens the parking screen; both
     * callbacks end by dismissing the dialog.
     */
    public void getHttp() {
        // onSubmit runs before the request is built, so dialog is already non-null whichever
        // callback runs later.
        onSubmit();
        // Like the other tab requests, this subscription goes into subscriptions, so leaving the
        // view cancels it before either callback can run.
        subscriptions.add(MyHttp.with(ApiService.class)
                .getSignuser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanSignu>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog is closed; no toast or navigation follows.
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(BeanSignu bean) {

                        // With status 0, data 0 goes to the user screen and any other number, for
                        // example 1, goes to the parking screen. A non-zero status navigates
                        // nowhere.
                        if (bean.getStatus() == 0) {
                            if (bean.getData() == 0) {
                                intent = new Intent(getContext(), UserActivity.class);
                                startActivity(intent);
                            } else {
                                intent = new Intent(getContext(), ParkingActivity.class);
                                startActivity(intent);
                            }
                        }
                        // Runs after any navigation and also when the status is non-zero, so the
                        // dialog never stays up after a response.
                        dialog.dismiss();
                    }
                }));


    }

    /**
     * Creates the progress dialog on first use and reuses it afterwards, resetting its message and
     * window settings before each show.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getContext());
        }
        dialog.setMessage("正在加载中，请稍后...");
        // A dim amount of 0 keeps the screen behind the dialog at full brightness while the
        // request runs.
        dialog.getWindow().setDimAmount(0.f);
        // Touching outside does not close the dialog, so it stays until getHttp's callbacks, or
        // leaving the view, dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        // Shown only after message, dim and cancel settings are in place, so the first display
        // already uses them.
        dialog.show();
    }


}
