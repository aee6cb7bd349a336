/*
 * Drives the hotel search home screen: it keeps the chosen city, stay dates, keyword and
 * price/star filters, shows them in the form, and passes them to HotelListActivity when search is
 * tapped. initView binds the views, seeds the dates to tonight only, resolves the city code from
 * the DB city list and asks the server for carousel banners. Filters change through the date and
 * price/star dialogs, the city screen's result, and EventBus events (city, date, hot keyword,
 * clear keyword) handled on the main thread. Many of these paths call the clear-keyword button's
 * click handler, so a city or keyword reset always blanks the keyword state the same way.
 */
package com.fendator.hotel.library.act.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.google.gson.Gson;
import com.fendator.base.act.MyBrowserActivity;
import com.fendator.base.base.BaseFragment;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyImageView;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelCityActivity;
import com.fendator.hotel.library.act.HotelListActivity;
import com.fendator.hotel.library.act.KeySelectActivity;
import com.fendator.hotel.library.bean.BannerBean;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.bean.BeanQueryHotel;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.DialogPriceStarBottom;
import com.fendator.hotel.library.event.EventChangeCity;
import com.fendator.hotel.library.event.EventChangeDate;
import com.fendator.hotel.library.event.EventClearKeyword;
import com.fendator.hotel.library.event.EventHotKey;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.utils.TimeCount;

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

public class HotelIndexFragment extends MyBaseFragment implements View.OnClickListener {
    /**
     * Static, so the code is shared by every instance and survives this fragment; it must stay a
     * decimal integer string because it is passed through Integer.parseInt before DataConfig.init.
     */
    public static String cityCode = "1";
    protected FrameLayout titlebar;
    protected LinearLayout location;
    protected Button searchAction;
    protected FrameLayout date;
    protected TextView startDate;
    protected TextView endDate;
    protected TextView priceStar;
    protected TextView key;
    protected TextView city;
    protected ImageView clearKeys;
    protected ImageView clearPriceStar;
    protected TextView dayNum;
    private LinearLayout linearLocation;
    /**
     * Empty until a hot keyword is chosen; clearing the keyword sets these to null rather than
     * back to "".
     */
    private String keywordCode = "";
    private String keywordType = "";
    /**
     * Passed to the list screen unchanged; it becomes the keyword's own query type once one is
     * chosen and is not reset when the keyword is cleared.
     */
    private int queryType = 1;

    private LinearLayout contentLayout;
    String[] splitCity;
    protected MyImageView banner;
    private AdsBanner adBanner;
    CustomProgressDialog mCustomProgressDialogdialog;
    /**
     * City list loaded from DB in initView; setCityCode and the locate button scan it to turn a
     * city name into a code.
     */
    BeanCity data;

    /**
     * Current selection from the price/star dialog; null when nothing is picked or after the clear
     * icon is tapped.
     */
    ArrayList<BeanPriceStar> beanStars;
    BeanPriceStar beanPrice;
    DialogPriceStarBottom psb;


    @Override
    public int initViewId() {
        return R.layout.fragment_hotel_index;
    }

    private String checkInDate = "20181217";
    private String checkOutDate = "20181228";
    private String keywordText = "";
    private String landmarkName;
    private double latitude;
    private double longitude;
    DialogDatePicker dialog;

    @Override
    public void initView() {
        // These DialogDatePicker statics are shared, so they are reset here before initDate seeds
        // the picker's range.
        DialogDatePicker.posi = 0;
        DialogDatePicker.top = 0;
        // Built before any click can reach selectPriceStar, which calls psb.show() without a null
        // check.
        initPriceStarDialog();
        EventBus.getDefault().register(this);
        titlebar = (FrameLayout) rootView.findViewById(R.id.titlebar);
        date = (FrameLayout) rootView.findViewById(R.id.date);
        startDate = (TextView) rootView.findViewById(R.id.start_date);
        endDate = (TextView) rootView.findViewById(R.id.end_date);
        searchAction = (Button) rootView.findViewById(R.id.searchAction);
        searchAction.setOnClickListener(this);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        key = (TextView) rootView.findViewById(R.id.key);
        key.setOnClickListener(this);
        priceStar = (TextView) rootView.findViewById(R.id.price_star);
        priceStar.setOnClickListener(this);
        city = (TextView) rootView.findViewById(R.id.city);
        location = (LinearLayout) rootView.findViewById(R.id.location);
        clearKeys = (ImageView) rootView.findViewById(R.id.clear_keys);
        // This listener must exist before setCityCode runs, because setCityCode clears the keyword
        // through clearKeys.performClick().
        clearKeys.setOnClickListener(this);
        clearPriceStar = (ImageView) rootView.findViewById(R.id.clear_price_star);
        clearPriceStar.setOnClickListener(this);
        dayNum = (TextView) rootView.findViewById(R.id.day_num);
        linearLocation = (LinearLayout) rootView.findViewById(R.id.linear_location);
        city.setOnClickListener(this);
        linearLocation.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        //轮播
        banner = (MyImageView) findViewById(R.id.banner);
        adBanner = (AdsBanner) findViewById(R.id.ad_banner);
        adBanner.setTitleView(8);
        adBanner.setOnItemClickListener(new AdsBanner.OnItemClickListener() {
            @Override
            public void onItemClick(AdsBeanBanner banner) {

                MyBrowserActivity.open(getContext(), banner.getTitle(), banner.getLink());
            }
        });
        banner.getViewTreeObserver();

        initDate();

        // With no located city the default is 北京; otherwise only the text before the first "市" is
        // kept, so a located name ending in 市 is shown without it.
        if (BaseFragment.mCityCity == null) {
            BaseFragment.mCityCity = "北京";
        } else {
            BaseFragment.mCityCity = BaseFragment.mCityCity.split("市")[0];
        }
        // Must be loaded before setCityCode, which does nothing while the list is null.
        data = DB.getCity(getContext());

        city.setText(BaseFragment.mCityCity + "");
        setCityCode();
        SetBanner();
    }

    /**
     * Sets check-in to today and check-out to tomorrow, both in the display text and as yyyyMMdd
     * strings for the search; the same times and a one-night count go into DialogDatePicker's
     * statics so the picker opens on this range.
     */
    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        startDate.setText(getDateText(calendar.getTimeInMillis()));
        checkInDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTimeInMillis());
        DialogDatePicker.startDate = calendar.getTimeInMillis();//初始化开始时间

        calendar.add(Calendar.DAY_OF_MONTH, 1);
        endDate.setText(getDateText(calendar.getTimeInMillis()));
        checkOutDate = new SimpleDateFormat("yyyyMMdd").format(calendar.getTimeInMillis());
        DialogDatePicker.endDate = calendar.getTimeInMillis();

        DialogDatePicker.dayNum = 1;
        dayNum.setText("1晚");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is built once and reused, so its listener is attached only on first use; later
     * picks keep the earlier dialog state.
     */
    private void selectDate() {
        if (dialog == null) {
            dialog = new DialogDatePicker(getActivity());
            dialog.setOnResultListener(new DialogDatePicker.OnResultListener() {
                @Override
                public void ok(long start, long end) {
                    // A range whose start equals its end would be zero nights, so it only shows a
                    // toast and leaves the old dates in place.
                    if (start != end) {
                        startDate.setText(getDateText(start));
                        endDate.setText(getDateText(end));
                        // The night count is read from the picker's static, not worked out from
                        // start and end here.
                        dayNum.setText(DialogDatePicker.dayNum + "晚");
                        checkInDate = new SimpleDateFormat("yyyyMMdd").format(start);
                        checkOutDate = new SimpleDateFormat("yyyyMMdd").format(end);
                    } else {
                        Toast.makeText(getContext(), "不能选择同一天", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.searchAction) {
            search();
        } else if (view.getId() == R.id.key) {
            // Sends the current keyword text and dates to the keyword screen; EventHotKey handles
            // keyword events posted on the bus.
            Intent intent = new Intent(getContext(), KeySelectActivity.class);
            intent.putExtra("key", key.getText().toString());
            intent.putExtra("checkInDate", checkInDate);
            intent.putExtra("checkOutDate", checkOutDate);
            startActivity(intent);
        } else if (view.getId() == R.id.price_star) {
            selectPriceStar();
        } else if (view.getId() == R.id.city) {
            Intent intent = new Intent(getContext(), HotelCityActivity.class);
            // Request code 1 is what onActivityResult matches before reading the chosen city.
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.clear_keys) {
            key.setText("");
            clearKeys.setVisibility(View.GONE);
            // Resets all three keyword fields together so search sends none of the old keyword
            // with a new city.
            keywordText = null;
            keywordType = null;
            keywordCode = null;
        } else if (view.getId() == R.id.clear_price_star) {
            priceStar.setText("");
            clearPriceStar.setVisibility(View.GONE);
            beanPrice = null;
            beanStars = null;
            // Resets the dialog too, so reopening it does not show the cleared choices.
            if (psb != null) psb.reset();
        } else if (view.getId() == R.id.linear_location) {
            // Resets to the located city only when there is a network connection and the shown
            // city differs from it; otherwise nothing changes, apart from a toast when offline.
            if (TimeCount.isNetworkConnected(getContext())) {

                String strCity = city.getText().toString();
                if (!strCity.equals(BaseFragment.mCityCity)) {
                    city.setText(BaseFragment.mCityCity);
                    if (BaseFragment.mCityCity.contains("市")) {
                        splitCity = BaseFragment.mCityCity.split("市");
                        DataConfig.cityName = splitCity[0];
                    } else {
                        DataConfig.cityName = BaseFragment.mCityCity;
                    }

                    // Keeps the code of the last matching name; with no match, or no city list,
                    // cityCode keeps its previous value.
                    for (int i = 0; data != null && i < data.getData().size(); i++) {
                        if (data.getData().get(i).getCityName().equals(DataConfig.cityName)) {
                            cityCode = data.getData().get(i).getCityCode();
                        }

                    }
                    DataConfig.init(getContext(), Integer.parseInt(cityCode));
                    clearKeys.performClick();
                }
            } else {
                Toast.makeText(getContext(), "没有网络定位失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs once from initView just after the city text was set to mCityCity, so the equality check
     * holds and the work depends only on the city list being loaded. It strips 市, looks up the
     * code by name, re-inits DataConfig with it and clears any keyword.
     */
    private void setCityCode() {
        String strCity = city.getText().toString();
        if (data != null) {
            if (strCity.equals(BaseFragment.mCityCity)) {
                city.setText(BaseFragment.mCityCity);
                if (BaseFragment.mCityCity.contains("市")) {
                    splitCity = BaseFragment.mCityCity.split("市");
                    DataConfig.cityName = splitCity[0];
                } else {
                    DataConfig.cityName = BaseFragment.mCityCity;
                }

                for (int i = 0; i < data.getData().size(); i++) {
                    if (data.getData().get(i).getCityName().equals(DataConfig.cityName)) {
                        cityCode = data.getData().get(i).getCityCode();
                    }

                }
                DataConfig.init(getContext(), Integer.parseInt(cityCode));
                clearKeys.performClick();
            }
        }
    }

    /**
     * Labels a time as month-day plus a relative word: a time on today gets 今天, on tomorrow 明天, on
     * the day after 后天, and any other day the weekday from MyDate.getWeek. Days are compared by
     * their formatted MM月dd日 text, not by elapsed milliseconds.
     */
    private String getDateText(long time) {
        String s;
        Calendar jin = Calendar.getInstance();
        jin.setTime(new Date());
        jin.add(Calendar.DAY_OF_YEAR, 0);
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        if (format.format(time).equals(format.format(jin.getTimeInMillis()))) {
            return format.format(time) + " 今天";
        }
        Calendar ming = Calendar.getInstance();
        ming.setTime(new Date());
        ming.add(Calendar.DAY_OF_YEAR, 1);
        if (format.format(time).equals(format.format(ming.getTimeInMillis()))) {
            return format.format(time) + " 明天";
        }
        Calendar hou = Calendar.getInstance();
        hou.setTime(new Date());
        hou.add(Calendar.DAY_OF_YEAR, 2);
        if (format.format(time).equals(format.format(hou.getTimeInMillis()))) {
            return format.format(time) + " 后天";
        }
        return format.format(time) + " " + MyDate.getWeek(time);
    }

    private void initPriceStarDialog() {
        psb = new DialogPriceStarBottom(getContext());
        psb.setOnOkListener(new DialogPriceStarBottom.OkListener() {
            @Override
            public void ok(BeanPriceStar p, ArrayList<BeanPriceStar> ss) {
                beanPrice = p;
                beanStars = ss;
                String text = "";
                if (ss != null) {
                    for (int i = 0; i < ss.size(); i++) {
                        text += ss.get(i).getName() + ",";
                    }
                }
                if (p != null) {
                    text += "¥" + p.getName();
                }
                if (text.endsWith(",")) {
                    text = text.substring(0, text.length() - 1);
                }
                priceStar.setText(text);
                clearPriceStar.setVisibility("".equals(text) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void selectPriceStar() {
        psb.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventHotKey(EventHotKey event) {
        BeanKey key = event.getKey();
        this.key.setText(key.getName());
        clearKeys.setVisibility(View.VISIBLE);
        keywordText = key.getName();
        // For query type 2 the item type is remapped through this table, and any type not listed
        // becomes empty. For example, type 5 maps to "9", which selects the composite code below;
        // types 7 and 8 map to "9" as well.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("2", "3");
        maps.put("3", "5");
        maps.put("4", "4");
        maps.put("5", "9");
        maps.put("6", "6");
        maps.put("7", "9");
        maps.put("8", "9");
        maps.put("9", "10");
        queryType = key.getQueryType();
        keywordType = key.getType() + "";
        if (key.getQueryType() == 2) {
            if (maps.containsKey(keywordType)) {
                keywordType = maps.get(keywordType);
            } else {
                keywordType = "";
            }
        }
        String code = key.getCode();
        // For a code with an underscore only the part after the first underscore is kept, so
        // "x_12" becomes "12".
        if (code.contains("_"))
            code = code.split("_")[1];

        // Type 9 needs a location as well as the code, so the code is packed as
        // latitude|longitude|4|type|code|name; every other type sends the bare code.
        if ("9".equals(keywordType)) {
            keywordCode = (key.getLatitude() + "|" + key.getLongitude() + "|4|" +
                    keywordType + "|" + code + "|" +
                    key.getName());
        } else {
            keywordCode = code;
        }

        landmarkName = key.getName();
        latitude = key.getLatitude();
        longitude = key.getLongitude();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    ArrayList<BeanQueryHotel> queryHotelLists = new ArrayList<>();

    /**
     * Rebuilds the filter list on each search: the price entry first, then one entry per selected
     * star, each with the fixed value 2 and both trailing values -1. It then passes the dates,
     * keyword fields, filters, city and location to HotelListActivity.
     */
    private void search() {
        queryHotelLists.clear();
        if (beanPrice != null) {
            queryHotelLists.add(new BeanQueryHotel(beanPrice.getName(), beanPrice.getItemType(), 2, beanPrice.getCode(), -1, -1));
        }
        if (beanStars != null) {
            for (int i = 0; i < beanStars.size(); i++) {
                queryHotelLists.add(new BeanQueryHotel(beanStars.get(i).getName(), beanStars.get(i).getItemType(), 2, beanStars.get(i).getCode(), -1, -1));
            }
        }
        // Logs the filters as JSON before the list screen is opened.
        MyLog.i(this, "帅选条件：" + new Gson().toJson(queryHotelLists));

        //开始搜索酒店
        Intent intent = new Intent(getActivity().getApplicationContext(), HotelListActivity.class);
        intent.putExtra("checkInDate", checkInDate);
        intent.putExtra("checkOutDate", checkOutDate);
        intent.putExtra("keywordText", keywordText);
        intent.putExtra("keywordType", keywordType);
        intent.putExtra("keywordCode", keywordCode);
        intent.putExtra("queryHotelLists", queryHotelLists);
        intent.putExtra("queryType", queryType);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("city", city.getText().toString());
        intent.putExtra("stars", priceStar.getText().toString());
        intent.putExtra("landmarkName", landmarkName);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String cCode = null;
        String cName = null;
        // Result code 2 carries a hot-city bean and 3 a bean from the full city list; both give a
        // code and a name, and any other result leaves cName null so nothing changes.
        if (requestCode == 1 && resultCode == 2) {
            BeanHotcity.DataBean d = (BeanHotcity.DataBean) data.getExtras().getSerializable("result");
            cCode = d.getCityCode();
            cName = d.getCityName();
        } else if (requestCode == 1 && resultCode == 3) {
            BeanCity.DataBean d = (BeanCity.DataBean) data.getExtras().getSerializable("result");
            cCode = d.getCityCode();
            cName = d.getCityName();
        }
        String citys = city.getText().toString();
        // Only a different city triggers the switch, and the keyword is cleared only when one is
        // set, judged by the clear icon being visible.
        if (cName != null && (!cName.equals(citys))) {
            cityCode = cCode;
            city.setText(cName);
            DataConfig.cityName = cName;
            DataConfig.init(getContext(), Integer.parseInt(cityCode));
            if (clearKeys.getVisibility() == View.VISIBLE)
                clearKeys.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventChangeCity(EventChangeCity event) {
        // Ignores an event for the city already shown; otherwise it switches the name and code and
        // clears the keyword, without calling DataConfig.init.
        if (!city.getText().toString().equals(event.cityName)) {
            city.setText(event.cityName);
            cityCode = event.cityCode;
            DataConfig.cityName = event.cityName;
            clearKeys.performClick();
        }
    }

    /**
     * Creates the loading dialog once and reuses it; it shows with no background dim and cannot be
     * dismissed by touching outside it.
     */
    private void onSubmit() {
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(getActivity());
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);//点击屏幕的其它地方时，不消失
        mCustomProgressDialogdialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventChangeDate(EventChangeDate event) {
        // Events whose start equals end are ignored, the same rule the date dialog's listener
        // keeps.
        if (event.getStart() != event.getEnd()) {
            startDate.setText(getDateText(event.getStart()));
            endDate.setText(getDateText(event.getEnd()));
            dayNum.setText(DialogDatePicker.dayNum + "晚");
            checkInDate = new SimpleDateFormat("yyyyMMdd").format(event.getStart());
            checkOutDate = new SimpleDateFormat("yyyyMMdd").format(event.getEnd());
        }
    }

    /**
     * Asks the server for the home carousel, sending the app version, OS and fixed banner and
     * position ids. The request runs on an IO thread and the result comes back on the main thread,
     * where it may touch the views.
     */
    public void SetBanner() {


        //获取版本号
        String versionName = MyApk.getVersionName(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("appVer", versionName);
        map.put("devOs", "android");
        map.put("bannerId", "4");
        map.put("advPositionId", "0033");

        MyHttp.with(ApiService.class)
                .getIndexBanner(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged, so the placeholder image stays and the
                        // carousel stays in its layout state.
                        Log.e(TAG, "onError: " + e.toString() + "banner轮播图");
                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        int order = 0;
                        // Maps each server banner to the ad widget's bean; the turn URL serves
                        // both as the link opened on tap and as the html value.
                        List<BannerBean.DataBean.BannersBean> banners = bannerBean.getData().getBanners();
                        ArrayList<AdsBeanBanner> adBeans = new ArrayList<>();
                        if (banners != null && banners.size() > 0) {
                            for (BannerBean.DataBean.BannersBean banner : banners) {
                                AdsBeanBanner adBeanBanner = new AdsBeanBanner();
                                adBeanBanner.setTitle(banner.getBannerTitle());
                                adBeanBanner.setImageUrl(banner.getBannerImgUrl());
                                adBeanBanner.setLink(banner.getBannerTurnUrl());
                                adBeanBanner.setType(banner.getBannerType());
                                adBeanBanner.setHtml(banner.getBannerTurnUrl());
                                adBeanBanner.setId(banner.getBannerItemId());
                                adBeans.add(adBeanBanner);
                            }
                        }

                        int size = adBanner.setBannerContent(order, adBeans);
                        // The placeholder is swapped for the carousel only when the widget reports
                        // at least one item; an empty or missing list leaves the placeholder
                        // showing.
                        if (size > 0) {
                            banner.setVisibility(View.GONE);
                            adBanner.setVisibility(View.VISIBLE);
                        }


                    }
                });


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventClearKeyword(EventClearKeyword event) {
        clearKeys.performClick();

    }
}
