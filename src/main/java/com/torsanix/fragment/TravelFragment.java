/*
 * Builds the travel home screen as a grid of service tiles and sends each tap to the matching
 * screen. onCreateView inflates and binds the layout, then requests init parameters; three node
 * ids from that reply land in fields that later clicks pass on as extras. onResume re-reads stored
 * switches and badge texts each time the screen returns, hiding tiles and badges to match.
 * onViewClicked dispatches by view id: some tiles need a login, and the parking, change and movie
 * tiles first make a network call whose result decides the next screen. Those three requests are
 * held in a CompositeSubscription that onDestroyView clears, along with the ButterKnife bindings
 * and the progress dialog.
 */
package com.torsanix.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fendator.base.MySwitch;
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
import com.torsanix.bean.Template;
import com.torsanix.gpslibrary.AmapActivity;

import java.util.Objects;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Each service tile has an ll_ container that takes the clicks and the visibility switch, an iv_
 * icon, and a tv_hot_ badge. All of these are bound by ButterKnife in onCreateView and are only
 * usable between that call and onDestroyView.
 */
public class TravelFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so each created
     * view gets its own binding.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_change)
    ImageView ivChange;//换座
    @BindView(R.id.ll_change)
    View ll_change;
    @BindView(R.id.iv_big)
    ImageView ivBig;//大屏
    @BindView(R.id.ll_big)
    View llBig;
    @BindView(R.id.iv_food)
    ImageView ivFood;//美食
    @BindView(R.id.ll_food)
    View ll_food;
    @BindView(R.id.iv_good)
    ImageView ivGood;//好车
    @BindView(R.id.ll_good)
    View ll_good;
    @BindView(R.id.iv_gps)
    ImageView ivGps;//导航
    @BindView(R.id.ll_gps)
    View ll_gps;
    @BindView(R.id.iv_hotel)
    ImageView ivHotel;//酒店
    @BindView(R.id.ll_hotel)
    View ll_hotel;
    @BindView(R.id.iv_movie)
    ImageView ivMovie;//电影
    @BindView(R.id.ll_movie)
    View ll_movie;
    @BindView(R.id.iv_nearby)
    ImageView ivNearby;//附近
    @BindView(R.id.ll_nearby)
    View ll_nearby;
    @BindView(R.id.iv_normal)
    ImageView ivNormal;//帮助
    @BindView(R.id.ll_normal)
    View ll_normal;
    @BindView(R.id.iv_read)
    ImageView ivRead;//读书
    @BindView(R.id.ll_read)
    View ll_read;
    @BindView(R.id.iv_redhat)
    ImageView ivRedHat;//小红帽
    @BindView(R.id.ll_redhat)
    View ll_redhat;
    @BindView(R.id.iv_subway)
    ImageView ivSubway;//地铁
    @BindView(R.id.ll_subway)
    View ll_subway;
    @BindView(R.id.iv_times)
    ImageView ivTimes;//路程
    @BindView(R.id.ll_times)
    View ll_times;
    @BindView(R.id.iv_travel)
    ImageView ivTravel;//行程
    @BindView(R.id.ll_travel)
    View ll_travel;
    @BindView(R.id.ll_last)
    View ll_last;
    @BindView(R.id.ll_live)
    View ll_live;
    @BindView(R.id.ll_parking)
    View ll_parking;
    /**
     * Badge labels for the tiles, filled by onResume from stored strings named after the tile (for
     * example "foodIcon"). A badge is shown only while its string is non-empty.
     */
    @BindView(R.id.tv_hot_read)
    TextView tv_hot_read;
    @BindView(R.id.tv_hot_gps)
    TextView tv_hot_gps;
    @BindView(R.id.tv_hot_nearby)
    TextView tv_hot_nearby;
    @BindView(R.id.tv_hot_redhat)
    TextView tv_hot_redhat;
    @BindView(R.id.tv_hot_change)
    TextView tv_hot_change;
    @BindView(R.id.tv_hot_movie)
    TextView tv_hot_movie;
    @BindView(R.id.tv_hot_travel)
    TextView tv_hot_travel;
    @BindView(R.id.tv_hot_normal)
    TextView tv_hot_normal;
    @BindView(R.id.tv_hot_times)
    TextView tv_hot_times;
    @BindView(R.id.tv_hot_subway)
    TextView tv_hot_subway;
    @BindView(R.id.tv_hot_good)
    TextView tv_hot_good;
    @BindView(R.id.tv_hot_big)
    TextView tv_hot_big;
    @BindView(R.id.tv_hot_food)
    TextView tv_hot_food;
    @BindView(R.id.tv_hot_hotel)
    TextView tv_hot_hotel;
    /**
     * Wrapper around the movie tile. onResume toggles this wrapper's visibility with
     * "isMovieShow", while clicks are taken by ll_movie inside it.
     */
    @BindView(R.id.ll_movie_all)
    View ll_movie_all;
    /**
     * Ticket outlet tile; onResume shows or hides it using the "isSellShow" key, not a key named
     * after the tile.
     */
    @BindView(R.id.ll_ticketoutlets)
    View llTicketoutlets;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_travel,container,false);
        unbinder = ButterKnife.bind(this, view);
        // Only whether a token is present gets logged, as a boolean, so the token text never
        // reaches the log.
        String token = BeanUser.get(getActivity()).getAccessToken();
        Log.e("TravelDebug","token loaded:   "+!TextUtils.isEmpty(token));

        // Fetched again each time a view is created. Until the reply arrives, the novel, hotel and
        // news ids stay empty strings, so a quick tap sends empty extras.
        getAppInitParams("android", MyApk.getVersionName(getActivity()));
        return view;
    }
    String cityname;
    private  static  final  String[] NEEDED_PERMISSIONS=new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };
    private static final int ACTION_REQUEST_PERMISSIONS = 1;
    /**
     * Created lazily by onSubmit on first use, then reused for every later parking request;
     * dismissed in onDestroyView if it exists.
     */
    private CustomProgressDialog dialog;
    /** The tiles' requests still out; cancelled when the view goes. */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Shared Intent reused by several click branches and by the parking and change callbacks. The
     * food and read cases declare a local intent in their own braces that hides this field.
     */
    private Intent intent;
    @Override
    public void onResume() {
        super.onResume();
        if (FinalKit.fetchBoolean(getContext(),"isReadShow",true)){
            ll_read.setVisibility(View.VISIBLE);
        }else {
            ll_read.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isGpsShow",true)){
            ll_gps.setVisibility(View.VISIBLE);
        }else {
            ll_gps.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isNearbyShow",true)){
            ll_nearby.setVisibility(View.VISIBLE);
        }else {
            ll_nearby.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isRedHatShow",true)){
            ll_redhat.setVisibility(View.VISIBLE);
        }else {
            ll_redhat.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isChangeShow",true)){
            ll_change.setVisibility(View.VISIBLE);
        }else {
            ll_change.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isSellShow",true)){
            llTicketoutlets.setVisibility(View.VISIBLE);
        }else {
            llTicketoutlets.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isTravelShow",true)){
            ll_travel.setVisibility(View.VISIBLE);
        }else {
            ll_travel.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isFoodShow",true)){
            ll_food.setVisibility(View.VISIBLE);
        }else {
            ll_food.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isBigShow",true)){
            llBig.setVisibility(View.VISIBLE);
        }else {
            llBig.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isTimesShow",true)){
            ll_times.setVisibility(View.VISIBLE);
        }else {
            ll_times.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isNormalShow",true)){
            ll_normal.setVisibility(View.VISIBLE);
        }else {
            ll_normal.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isGoodShow",true)){
            ll_good.setVisibility(View.VISIBLE);
        }else {
            ll_good.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isSubwayShow",true)){
            ll_subway.setVisibility(View.VISIBLE);
        }else {
            ll_subway.setVisibility(View.GONE);
        }
        if (FinalKit.fetchBoolean(getContext(),"isMovieShow",true)){
            // The movie switch hides the wrapper ll_movie_all, which takes the clickable ll_movie
            // with it.
            ll_movie_all.setVisibility(View.VISIBLE);
        }else {
            ll_movie_all.setVisibility(View.GONE);
        }
        // Each badge key is fetched up to three times: once for the null test, once for the length
        // test, and once for the text. A null or "" value hides the badge; for example, "hot" sets
        // the text to "hot" and shows it. The same pattern repeats for every badge below.
        if (FinalKit.fetchString(getContext(),"foodIcon")!=null&&FinalKit.fetchString(getContext(),"foodIcon").length()>0){
            tv_hot_food.setText(FinalKit.fetchString(getContext(),"foodIcon"));
            tv_hot_food.setVisibility(View.VISIBLE);
        }else {
            tv_hot_food.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"gpsIcon")!=null&&FinalKit.fetchString(getContext(),"gpsIcon").length()>0){
            tv_hot_gps.setText(FinalKit.fetchString(getContext(),"gpsIcon"));
            tv_hot_gps.setVisibility(View.VISIBLE);
        }else {
            tv_hot_gps.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"bigIcon")!=null&&FinalKit.fetchString(getContext(),"bigIcon").length()>0){
            tv_hot_big.setText(FinalKit.fetchString(getContext(),"bigIcon"));
            tv_hot_big.setVisibility(View.VISIBLE);
        }else {
            tv_hot_big.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"timesIcon")!=null&&FinalKit.fetchString(getContext(),"timesIcon").length()>0){
            tv_hot_times.setText(FinalKit.fetchString(getContext(),"timesIcon"));
            tv_hot_times.setVisibility(View.VISIBLE);
        }else {
            tv_hot_times.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"nearbyIcon")!=null&&FinalKit.fetchString(getContext(),"nearbyIcon").length()>0){
            tv_hot_nearby.setText(FinalKit.fetchString(getContext(),"nearbyIcon"));
            tv_hot_nearby.setVisibility(View.VISIBLE);
        }else {
            tv_hot_nearby.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"travelIcon")!=null&&FinalKit.fetchString(getContext(),"travelIcon").length()>0){
            tv_hot_travel.setText(FinalKit.fetchString(getContext(),"travelIcon"));
            tv_hot_travel.setVisibility(View.VISIBLE);
        }else {
            tv_hot_travel.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"normalIcon")!=null&&FinalKit.fetchString(getContext(),"normalIcon").length()>0){
            tv_hot_normal.setText(FinalKit.fetchString(getContext(),"normalIcon"));
            tv_hot_normal.setVisibility(View.VISIBLE);
        }else {
            tv_hot_normal.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"goodIcon")!=null&&FinalKit.fetchString(getContext(),"goodIcon").length()>0){
            tv_hot_good.setText(FinalKit.fetchString(getContext(),"goodIcon"));
            tv_hot_good.setVisibility(View.VISIBLE);
        }else {
            tv_hot_good.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"subwayIcon")!=null&&FinalKit.fetchString(getContext(),"subwayIcon").length()>0){
            tv_hot_subway.setText(FinalKit.fetchString(getContext(),"subwayIcon"));
            tv_hot_subway.setVisibility(View.VISIBLE);
        }else {
            tv_hot_subway.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"readIcon")!=null&&FinalKit.fetchString(getContext(),"readIcon").length()>0){
            tv_hot_read.setText(FinalKit.fetchString(getContext(),"readIcon"));
            tv_hot_read.setVisibility(View.VISIBLE);
        }else {
            tv_hot_read.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"redHatIcon")!=null&&FinalKit.fetchString(getContext(),"redHatIcon").length()>0){
            tv_hot_redhat.setText(FinalKit.fetchString(getContext(),"redHatIcon"));
            tv_hot_redhat.setVisibility(View.VISIBLE);
        }else {
            tv_hot_redhat.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"changeIcon")!=null&&FinalKit.fetchString(getContext(),"changeIcon").length()>0){
            tv_hot_change.setText(FinalKit.fetchString(getContext(),"changeIcon"));
            tv_hot_change.setVisibility(View.VISIBLE);
        }else {
            tv_hot_change.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"movieIcon")!=null&&FinalKit.fetchString(getContext(),"movieIcon").length()>0){
            tv_hot_movie.setText(FinalKit.fetchString(getContext(),"movieIcon"));
            tv_hot_movie.setVisibility(View.VISIBLE);
        }else {
            tv_hot_movie.setVisibility(View.GONE);
        }
        if (FinalKit.fetchString(getContext(),"hotelIcon")!=null&&FinalKit.fetchString(getContext(),"hotelIcon").length()>0){
            tv_hot_hotel.setText(FinalKit.fetchString(getContext(),"hotelIcon"));
            tv_hot_hotel.setVisibility(View.VISIBLE);
        }else {
            tv_hot_hotel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        subscriptions.clear();
        // dialog is null when no parking request was ever made, since onSubmit creates it lazily.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * A single handler for the tile containers. Each case opens a screen directly, checks login
     * first, or starts a request whose callback picks the screen.
     */
    @OnClick({R.id.ll_parking,R.id.ll_read,R.id.ll_gps,R.id.ll_nearby,R.id.ll_normal,R.id.ll_redhat,R.id.ll_hotel,R.id.ll_change,R.id.ll_ticketoutlets,R.id.ll_movie,R.id.ll_travel,
            R.id.ll_subway,R.id.ll_food,R.id.ll_big,R.id.ll_times,R.id.ll_good,R.id.ll_last})
    public  void onViewClicked(View view){

        switch (view.getId()) {
            case R.id.ll_parking:
                // Only the parking and movie cases drop rapid repeat taps. Both start a network
                // request, and a double tap would otherwise send it twice.
                if(NoFastClickUtils.isFastClick()){
                    break;
                }
                // A logged-out user sees a toast and is sent to the login screen instead of
                // starting the request.
                if(BeanUser.isLogin(getContext())){
                    getHttp();
                }else {
                    ToastUtils.show("请先登录,才能使用停车优惠");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.ll_hotel://酒店
                // MySwitch.hotel picks between the hotel library's own entry screen and the
                // template page opened with mHotalId. Only the template path sends the event tag.
                if (MySwitch.hotel){
                    MainHotelActivity.open(getContext());
                }else {
                    FragmentToActivity.startActivity(getActivity(),Template.HOTEL.getName(),mHotalId);
                    setUMengEvent("shouye_hotel");
                }
                break;
            // The braces scope a local intent, so this case leaves the shared intent field
            // untouched.
            case R.id.ll_food: {
                Intent intent = new Intent(getContext(), FoodSearchActivity.class);
                startActivity(intent);
                setUMengEvent("shouye_food");
                break;
            }
            case R.id.ll_big:
                intent = new Intent(getContext(), BigScreenActivity.class);
                // Passes the stored "city" string; it may be null if nothing was stored under that
                // key.
                intent.putExtra("location", FinalKit.fetchString(getContext(),"city"));
                intent.putExtra("from", "shouye");
                startActivity(intent);
                setUMengEvent("shouye_bigscreen");
                break;
            case R.id.ll_times://路程
                intent = new Intent(getContext(), AddTripActivity.class);
                // Opens the same add-trip screen as other trip flows, with the "isTimes" flag set
                // to true.
                intent.putExtra("isTimes",true);
                startActivity(intent);
                break;
            case R.id.ll_good://好车
                intent = new Intent(getActivity(), OptimActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_ticketoutlets:
                Intent mintent1 = new Intent(getContext(), TicketOutletsMainActivity.class);
                // A coordinate of exactly 0 counts as "no location" and is replaced by a fixed
                // fallback string. Otherwise the double is concatenated to a string, for example
                // 31.25 becomes "31.25", so both extras are always Strings.
                mintent1.putExtra("lat" ,com.fendator.base.base.BaseFragment.mLat==0?"39.54":""+com.fendator.base.base.BaseFragment.mLat);
                mintent1.putExtra("lng" ,com.fendator.base.base.BaseFragment.mLon==0?"116.23":""+com.fendator.base.base.BaseFragment.mLon);
                // Null or empty location names fall back to fixed names, so the ticket outlet
                // screen always receives county, city and province values.
                mintent1.putExtra("county"  , TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mCityname)?"西城区":com.fendator.base.base.BaseFragment.mCityname);
                mintent1.putExtra("city"    , TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mCityCity)?"北京":com.fendator.base.base.BaseFragment.mCityCity);
                mintent1.putExtra("province", TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mProvince)?"北京":com.fendator.base.base.BaseFragment.mProvince);
                startActivity(mintent1);
                setUMengEvent("shouye_ticketoutlets");
                break;
            case R.id.ll_gps://导航
                startActivity(new Intent(getContext(), MainActivityGPS_DC.class));
                setUMengEvent("shouye_navigation");
                break;
            case R.id.ll_nearby://附近
                startActivity(new Intent(getContext(), AmapActivity.class));
                setUMengEvent("shouye_near");
                break;
            case R.id.ll_normal://帮助
                intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                // The current version name is appended to the help page query, along with a fixed
                // devOs value, so the page can match the installed build.
                String appVer = MyApk.getVersionName(getContext());
                intent.putExtra("url" ,"https://wifi.12306.cn/wifiapps/appHelpWeb/index.html?appName=zhongtiexing&appVer="+ appVer +"&devOs=0");
                startActivity(intent);
                break;
            case R.id.ll_subway:
                Intent mintent = new Intent(getContext(), MetroLineActivity.class);
                mintent.putExtra("lat" ,com.fendator.base.base.BaseFragment.mLat==0?"39.54":""+com.fendator.base.base.BaseFragment.mLat);
                mintent.putExtra("lng" ,com.fendator.base.base.BaseFragment.mLon==0?"116.23":""+com.fendator.base.base.BaseFragment.mLon);
                // Passes the city under the key "name". Its fallback string differs from the one
                // the ticket outlet case uses for "city".
                mintent.putExtra("name", TextUtils.isEmpty(com.fendator.base.base.BaseFragment.mCityCity)?"北京市":com.fendator.base.base.BaseFragment.mCityCity);
                startActivity(mintent);
                setUMengEvent("shouye_roteline");
                break;
            case R.id.ll_travel://行程
                intent = new Intent(getContext(), TravalChannelActivity.class);
                // mNewId comes from getAppInitParams and is "" if that reply has not arrived or
                // failed.
                intent.putExtra("mNewId",mNewId);
                startActivity(intent);
                setUMengEvent("shouye_travel");
                break;
            case R.id.ll_read: {//读书
                Intent intent = new Intent(getContext(), ReadMainActivity.class);
                // Passed under the key "nodeId"; it holds the init parameter's novel node, or ""
                // before it arrives.
                intent.putExtra("nodeId",mNovelId);
                startActivity(intent);
                setUMengEvent("shouye_novel");
                break;
            }
            case R.id.ll_redhat://小红帽
                // The event tag is sent whether or not the user is logged in, because
                // setUMengEvent comes after the if/else.
                if(BeanUser.isLogin(getContext())){
                    startActivity(new Intent(getContext(), SmallHatPayActivity.class));
                }else {
                    ToastUtils.show("请先登录,才能使用小红帽服务");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                setUMengEvent("shouye_redhat");
                break;
            case R.id.ll_change:
                // checkH5 queries the server, and its reply decides between the agreement page and
                // the change screen.
                if(BeanUser.isLogin(getContext())){
                    checkH5();
                }else {
                    ToastUtils.show("请先登录,才能使用换座服务");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                setUMengEvent("shouye_change");
                break;
            case R.id.ll_movie:
                if(NoFastClickUtils.isFastClick()){
                    break;
                }
                if(BeanUser.isLogin(getContext())){
                    // getCode asks for a session code; the movie page opens only after a
                    // successful reply.
                    getCode();
                }else {
                    ToastUtils.show("请先登录,才能使用电影服务");
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
        }
    }
    /**
     * Requests a session code with a fixed app key and the user's access token, off the main
     * thread. The reply is handled on the main thread. A status of 0 opens a web view whose query
     * carries result.getData() as the code. Any other status, and any error, is ignored without a
     * message, so the tap appears to do nothing.
     */
    private void getCode(){
        subscriptions.add(MyHttp.with(ApiService.class).getSessionCode("YOUR_MOVIE_APP_KEY", BeanUser.get(getContext()).getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MovieBean>() {
            @Override
            public void onCompleted() {
            }
            @Override
            public void onError(Throwable throwable) {
            }
            @Override
            public void onNext(MovieBean result) {
                if (result.getStatus()==0){
                    String url = "https://m.filmfly.cn/ven1039/movie/playing?code="+result.getData();
                    Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            }
        }));
    }
    private  void checkH5(){
        // MyHttp.progress(false) applies the library's progress handling to this request. The
        // Callback is an inner class of the object from MyHttp.get(), so it needs that instance;
        // requireNonNull turns a null instance into an immediate NullPointerException instead of a
        // failure inside the chain.
        subscriptions.add(MyHttp.with(com.fendator.change.library.ApiService.class).selectByUserId().compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<CheckResult>() {
            @Override
            public void onSuccess(CheckResult result) {
                if (result.getStatus()==0){
                    // isAgree 0 sends the user to the note screen with the server-provided url,
                    // and 1 opens the change screen directly. Any other value opens nothing.
                    if (result.getData().getIsAgree()==0){
                        intent = new Intent(getContext(), ChangeNoteCheckActivity.class);
                        intent.putExtra("url",result.getData().getUrl());
                        startActivity(intent);
                    }else if (result.getData().getIsAgree()==1){
                        startActivity(new Intent(getContext(), ChangeActivity.class));
                    }
                }else {
                    // A non-zero status shows the server's own message as the toast text.
                    ToastUtils.show(getContext(),result.getMessage());
                }

            }
        }));

    }
    /**
     * These start as "" rather than null, so the extras built from them hold a string even before
     * getAppInitParams replies.
     */
    private  String mNovelId="";
    private  String mHotalId="";
    private  String mNewId="";
    /**
     * Called with "android" and the app's version name. onNext overwrites all three ids from the
     * reply's data. On error the ids keep their previous values, which are "" on a first load.
     */
    private  void getAppInitParams(String devOs,String appVer){
        MyHttp.with(ApiService.class).getAppInitParam(devOs,appVer).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanAppInitParam>() {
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
                mNewId =  beanAppInitParam.getData().getNODE_NEWS();

            }
        });
    }
    /**
     * onSubmit shows the progress dialog before the request. It is dismissed in onError and after
     * onNext, never in onCompleted; leaving the view cancels the request and dismisses it.
     */
    public void getHttp(){
        // The dialog is shown before subscribing, so it is up while the request is in flight.
        onSubmit();
        subscriptions.add(MyHttp.with(ApiService.class).getSignuser().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanSignu>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {
                // Dismissing here keeps the dialog from staying on screen after a failure, since
                // onCompleted does nothing.
                dialog.dismiss();
            }

            @Override
            public void onNext(BeanSignu bean) {
                // Only status 0 leads anywhere: data 0 opens UserActivity, and any other data
                // value opens ParkingActivity. A non-zero status just dismisses the dialog with no
                // message.
                if(bean.getStatus()==0){
                    if(bean.getData()==0){
                        intent = new Intent(getContext(), UserActivity.class);
                        startActivity(intent);
                    }else {
                        intent = new Intent(getContext(), ParkingActivity.class);
                        startActivity(intent);
                    }
                }
                dialog.dismiss();
            }
        }));
    }

    /**
     * Reuses one dialog across requests and resets its message on each call. The dim amount of 0
     * leaves the screen behind undarkened, and touches outside the dialog cannot dismiss it.
     */
    private void onSubmit() {
        if(dialog==null){
            dialog = CustomProgressDialog.createDialog(getContext());
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
