/*
 * Shows one-change train journeys between an origin and a destination through a transit station
 * passed in the Intent, for one travel date. The Intent extras are read first. inview then wires
 * the views and calls setPricejiexi1, which fetches the transit combinations with the current sort
 * letter and hands them to the adapter. It then runs one seat-availability query per leg
 * (setjiexiSpareticket), and setjiexiFuxinhao merges each leg's records into the adapter rows' f_
 * and t_ fields. The date strip, the date picker, pull-to-refresh and the sort tabs each reset the
 * shared query state and call setPricejiexi1 again, whose progress dialog must exist before any
 * callback dismisses it.
 */
package com.drasania.trip.library.Activity;

import android.app.AlarmManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyNetWork;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.drasania.trip.library.Adapter.TicketAdapterhean;
import com.drasania.trip.library.Adapter.TicketTransitAdapter;
import com.drasania.trip.library.Adapter.TimeMyadaper;
import com.drasania.trip.library.ApiService;
import com.drasania.trip.library.Bean.CuoWuChaXuBean;
import com.drasania.trip.library.Bean.FuXinHaoBean;
import com.drasania.trip.library.Bean.Mybean;
import com.drasania.trip.library.Bean.SpareTicketBean;
import com.drasania.trip.library.Bean.TransitCity;
import com.drasania.trip.library.Bean.TransitTickets;
import com.drasania.trip.library.Bean.TrmeBean;
import com.drasania.trip.library.R;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 高铁 中转车票查询
 */

public class TrainTicketTransitInQuiriesActivity extends MyBaseActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    private ImageView imagereturn;
    private TextView textviewheader;
    private Calendar calendar;
    /**
     * Created once in onCreate and reused; the allowed date range is set again each time it is
     * opened from onClick.
     */
    private DatePickerDialog datePickerDialog;
    private Intent intent;

    /**
     * Horizontal strip of selectable dates, filled from trmeBeansList by getDate.
     */
    private RecyclerView trainticlet_recyclerView;
    private LinearLayout trainticlet_rl;

    /**
     * 顶部
     */
    private RelativeLayout train_title;
    //底部布局
    private XRecyclerView train_xRecyclerView;
    /**
     * 顶部
     */
    private TextView tv_transit_title_zz;
    private TextView train_waittime;
    private ImageView train_waitimage;
    private TextView train_luchengitiem;
    private ImageView train_luchengimage;
    private TextView train_haoshitiem;
    private ImageView train_haoshiimage;
    private TextView train_fachetime;
    private ImageView train_facheimage;
    private TextView train_price;
    private ImageView train_priceimage;

    /**
     * Panel shown instead of the list when a transit query fails or returns no rows, or when a leg
     * query yields an empty result.
     */
    private LinearLayout train_liechexiangxi;

    /**
     * Sort bar, shown only after a transit query returns at least one row and hidden again before
     * each new date query.
     */
    private LinearLayout train_bottom_typeLayout;

    /**
     * Offline panel, made visible when no network type is found or when a redirected leg query
     * fails.
     */
    private LinearLayout train_wuwang;//无网

    private TicketTransitAdapter ticketTransitAdapter;

    /**
     * One entry per date produced by getTiem; a click position in the date strip indexes this list
     * directly.
     */
    List<TrmeBean> trmeBeansList =new ArrayList<>();
    private TimeMyadaper timeMyadaper;
    private TicketAdapterhean ticketAdapterhean;

    /**
     * 查询日期
     */
    private String timedate;
    /**
     * 出发地
     */
    private ContactSortModel wifi_originating_place;
    /**
     * 目的地
     */
    private ContactSortModel wifi_destination;
    /**
     * 0 成人 1 学生
     */
    private String GaoTieWifi;
    /**
     * 是否复兴号
     */
    String flasfuxinghao = "无";
    private String wifi_renisCheckbox;
    //日期下标
    private String xiabaio;
    /**
     * 高铁 高级软卧 传递
     */
    private String GaoTieChengJi, RuanWo;

    /**
     * Rebuilt from scratch by setjiexiFuxinhao for each leg response, so after both legs answer it
     * holds only the records of the leg that answered last.
     */
    List<SpareTicketBean> SpareTicketheadlist = new ArrayList<>();
    List<SpareTicketBean> SpareTicketlist = new ArrayList<>();

    int space = 15;
    boolean flas = true;
    boolean flas2 = true;
    String mTime = null;
    /**
     * 滚动后是否需要再次定位
     */
    private boolean move = false;

    /**
     * 座位详情
     */
    private List<SpareTicketBean> mspareTicket = null;


    /**
     * Transit station from the Intent; its stationTelecode is sent to the transit query and is the
     * split point for both leg queries, so it must be non-null before setPricejiexi1 runs.
     */
    private TransitCity.Data transiStation;

    int mTimer = 1;
    /**
     * Progress dialog created lazily by onSubmit and reused; the network callbacks dismiss it.
     */
    private CustomProgressDialog dialog = null;
    /**
     * One-letter sort code sent with the transit query; changeState maps the five tabs to W, L, T,
     * S and P, and the default W matches the first tab.
     */
    private String sortType = "W";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transi_train_ticket_in_quiries);
        setUMengPageName("车票查询");
        calendar = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);

        // The origin, destination and transit extras are dereferenced later without checks, so the
        // caller must supply all three.
        intent = getIntent();
        timedate = intent.getStringExtra("timedate");
        wifi_originating_place = (ContactSortModel) intent.getSerializableExtra("wifi_originating_place");
        wifi_destination = (ContactSortModel) intent.getSerializableExtra("wifi_destination");
        // Any value other than "0X00", including a missing extra, counts as adult; "0X00" gives
        // "1", anything else gives "0".
        GaoTieWifi = "0X00".equals(intent.getStringExtra("wifi_renisCheckbox")) ? "1" : "0";
        transiStation = (TransitCity.Data) intent.getSerializableExtra("transit");
        // wifi_renisCheckbox becomes the purpose code sent with every leg query: ADULT for "0",
        // "0X00" for "1".
        if (GaoTieWifi.equals("0")) {
            //成人
            wifi_renisCheckbox = "ADULT";
        } else if (GaoTieWifi.equals("1")) {
            //0X00 为学生
            wifi_renisCheckbox = "0X00";
        }
        // Index of the selected date in the strip, kept as a string; GetZhiDing parses it, so it
        // must hold digits.
        xiabaio = intent.getStringExtra("xiabiao");
        GaoTieChengJi = intent.getStringExtra("GaoTieChengJi");
        RuanWo = intent.getStringExtra("RuanWo");
        // Must run after the extras are read, because the title and the first query use the
        // stations and the date.
        inview();
    }

    private void inview() {
        // Created here because onRefresh and onDateSet clear it later.
        mspareTicket = new ArrayList<>();
        Log.e("TAG", "run: dsdsdsdsd1");
        train_bottom_typeLayout = (LinearLayout) findViewById(R.id.train_bottom_typeLayout);
        train_bottom_typeLayout.setVisibility(View.GONE);

        train_twe = (LinearLayout) findViewById(R.id.train_twe);

        train_title = (RelativeLayout) findViewById(R.id.train_title);

        imagereturn = (ImageView) findViewById(R.id.imagereturn);
        textviewheader = (TextView) findViewById(R.id.textviewheader);
        tv_transit_title_zz = (TextView) findViewById(R.id.tv_transit_title_zz);
        // Title is built from the two station names, so both station extras must be present.
        textviewheader.setText(wifi_originating_place.getStationName() + "—" + wifi_destination.getStationName());
        tv_transit_title_zz.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_transit_title_zz.setVisibility(View.GONE);//隐藏中转查询入口


        trainticlet_recyclerView = (RecyclerView) findViewById(R.id.trainticlet_RecyclerView);

        trainticlet_rl = (LinearLayout) findViewById(R.id.trainticlet_rl);

        train_xRecyclerView = (XRecyclerView) findViewById(R.id.train_XRecyclerView);
        /**
         * 排序选项
         */
        train_waittime = (TextView) findViewById(R.id.train_waittime);
        train_waitimage = (ImageView) findViewById(R.id.train_waitimage);
        train_luchengitiem = (TextView) findViewById(R.id.train_luchengitiem);
        train_luchengimage = (ImageView) findViewById(R.id.train_luchengimage);
        train_haoshitiem = (TextView) findViewById(R.id.train_haoshitiem);
        train_haoshiimage = (ImageView) findViewById(R.id.train_haoshiimage);
        train_fachetime = (TextView) findViewById(R.id.train_fachetime);
        train_facheimage = (ImageView) findViewById(R.id.train_facheimage);
        train_price = (TextView) findViewById(R.id.train_price);
        train_priceimage = (ImageView) findViewById(R.id.train_priceimage);

        train_liechexiangxi = (LinearLayout) findViewById(R.id.train_liechexiangxi);
        train_wuwang = (LinearLayout) findViewById(R.id.train_wuwang);//无网络状态
        imagereturn.setOnClickListener(this);
        trainticlet_rl.setOnClickListener(this);


        train_waittimeLinearLayout = (LinearLayout) findViewById(R.id.train_waittimeLinearLayout);
        train_luchengtiemLinearLayout = (LinearLayout) findViewById(R.id.train_luchengtiemLinearLayout);
        train_haoshitiemLinearLayout = (LinearLayout) findViewById(R.id.train_haoshitiemLinearLayout);
        train_fachetimeLinearLayout = (LinearLayout) findViewById(R.id.train_fachetimeLinearLayout);
        train_priceLinearLayout = (LinearLayout) findViewById(R.id.train_priceLinearLayout);
        train_waittimeLinearLayout.setOnClickListener(this);
        train_luchengtiemLinearLayout.setOnClickListener(this);
        train_haoshitiemLinearLayout.setOnClickListener(this);
        train_fachetimeLinearLayout.setOnClickListener(this);
        train_priceLinearLayout.setOnClickListener(this);
        tv_transit_title_zz.setOnClickListener(this);

        ticketAdapterhean = new TicketAdapterhean();
        // Owns the list of transit rows that setjiexiFuxinhao scans and updates in place.
        ticketTransitAdapter = new TicketTransitAdapter(this);
        train_xRecyclerView.setAdapter(ticketTransitAdapter);
        train_xRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // A pull to refresh resets the shared lists and flags and queries the same date again.
        // refreshComplete is called at once, not when the answer arrives, because the query is
        // asynchronous; the progress dialog covers the wait.
        train_xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                SpareTicketlist.clear();
                SpareTicketheadlist.clear();
                mspareTicket.clear();
                flasfuxinghao = "无";
                flas = true;
                flas2 = true;
                Log.e("TAG", "onRefresh: " + timedate);
                setPricejiexi1(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), timedate);
                train_xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // All rows arrive in one response, so load-more only stops the indicator.
                train_xRecyclerView.refreshComplete();
            }
        });

        // Order matters: getTiem fills trmeBeansList before getDate builds the strip adapter over
        // it, and the first query runs last so the strip already shows the selected index.
        getTiem();
        getDate(xiabaio);
        setPricejiexi1(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), timedate);
    }

    /**
     * Appends to trmeBeansList without clearing it, so it is called only once, from inview.
     */
    public void getTiem() {
        List<String> date = MyDate.get7date();
        for (int i = 0; i < date.size(); i++) {
            // Each date string must split into year, month and day on hyphens; a string with fewer
            // than three parts throws here.
            String[] split = date.get(i).split("-");
            TrmeBean trmeBean = new TrmeBean();
            trmeBean.setDateYear(split[0]);
            trmeBean.setDateYue(split[1]);
            trmeBean.setDateRi(split[2]);
            trmeBeansList.add(trmeBean);
        }

    }

    /**
     * Replaces the strip's layout manager and adapter on each call, marking the given index as
     * selected, then scrolls to it; called from inview and again from onDateSet.
     */
    public void getDate(final String xiabaio) {
        final LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        trainticlet_recyclerView.setLayoutManager(ms);
        timeMyadaper = new TimeMyadaper(trmeBeansList, this, timedate, xiabaio);
        trainticlet_recyclerView.setItemAnimator(new DefaultItemAnimator());
        trainticlet_recyclerView.setAdapter(timeMyadaper);
        timeMyadaper.setOnItemClickLitener(new TimeMyadaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TextView tv, int posi) {
                try {
                    // The work runs only when UtilsClick.isClickAllowed() returns true. Other taps
                    // are ignored.
                    if (UtilsClick.isClickAllowed()) {
                        // Panels from the previous answer are hidden first so a stale empty,
                        // offline or sorted state does not stay on screen while the new query
                        // runs.
                        train_bottom_typeLayout.setVisibility(View.GONE);
                        train_wuwang.setVisibility(View.GONE);
                        train_liechexiangxi.setVisibility(View.GONE);
                        SpareTicketheadlist.clear();
                        SpareTicketlist.clear();
                        flas = true;
                        flas2 = true;
                        flasfuxinghao = "无";

                        // Rebuilds the query date from the clicked entry's parts joined with
                        // hyphens, the same form setPricejiexi1 later strips hyphens from.
                        timedate = trmeBeansList.get(posi).getDateYear() + "-"
                                + trmeBeansList.get(posi).getDateYue() + "-"
                                + trmeBeansList.get(posi).getDateRi();

                        setPricejiexi1(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), timedate);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        GetZhiDing(xiabaio);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imagereturn) {
            finish();
        } else if (id == R.id.trainticlet_rl) {
            // The picker allows today up to 29 days later: INTERVAL_DAY is one day in
            // milliseconds, so the upper bound is now + 29 × 86,400,000 ms.
            datePickerDialog.setDateConstraints(
                    new CalendarDay(System.currentTimeMillis()),
                    new CalendarDay(System.currentTimeMillis() + 29 * AlarmManager.INTERVAL_DAY)
            );
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getSupportFragmentManager(), "");
            setUMengEvent("ticketquery_date");
        } else if (id == R.id.train_waittimeLinearLayout) {
            // Each sort tab goes through changeState, which recolours the tabs and queries again
            // only if the sort letter changes.
            changeState(train_waittime, train_waitimage);
        } else if (id == R.id.train_luchengtiemLinearLayout) {
            changeState(train_luchengitiem, train_luchengimage);
        } else if (id == R.id.train_haoshitiemLinearLayout) {
            changeState(train_haoshitiem, train_haoshiimage);
        } else if (id == R.id.train_fachetimeLinearLayout) {
            changeState(train_fachetime, train_facheimage);
        } else if (id == R.id.train_priceLinearLayout) {
            changeState(train_price, train_priceimage);
        } else if (id == R.id.tv_transit_title_zz) {
            // This entry is hidden in inview, so this branch runs only if the view is made
            // visible.
            startQuery();
        }
    }

    /**
     * Opens the direct-ticket screen when a network is available. It forwards this screen's
     * original Intent extras rather than the current state, so a date picked here is not carried
     * over.
     */
    private void startQuery() {
        if (FinalKit.isNetworkAvailable(this)) {
            setUMengEvent("shouye_select");
            Intent tick = new Intent(TrainTicketTransitInQuiriesActivity.this, TrainTicketInQuiriesActivity.class);
            tick.putExtra("wifi_renisCheckbox", getIntent().getStringExtra("wifi_renisCheckbox"));
            tick.putExtra("timedate", getIntent().getStringExtra("timedate"));
            tick.putExtra("xiabiao", "" + getIntent().getStringExtra("xiabiao"));
            tick.putExtra("wifi_originating_place", getIntent().getSerializableExtra("wifi_originating_place"));
            tick.putExtra("wifi_destination", getIntent().getSerializableExtra("wifi_destination"));
            tick.putExtra("GaoTieWifi", "" + GaoTieWifi);
            tick.putExtra("GaoTieChengJi", "" + GaoTieChengJi);
            tick.putExtra("RuanWo", "" + RuanWo);
            startActivity(tick);
        } else {
            Toast.makeText(this, "网络不见了,\n请检查网络后重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets all five tab labels and icons to the inactive look, highlights the tapped one, then
     * updates sortType from the parallel arrays.
     */
    private void changeState(TextView textView, ImageView imageView) {
        train_waittime.setTextColor(getResources().getColorStateList(R.color.mask));
        train_waitimage.setImageResource(R.drawable.icon_daoxufals);

        train_luchengitiem.setTextColor(getResources().getColorStateList(R.color.mask));
        train_luchengimage.setImageResource(R.drawable.icon_daoxufals);

        train_haoshitiem.setTextColor(getResources().getColorStateList(R.color.mask));
        train_haoshiimage.setImageResource(R.drawable.icon_daoxufals);

        train_fachetime.setTextColor(getResources().getColorStateList(R.color.mask));
        train_facheimage.setImageResource(R.drawable.icon_daoxufals);

        train_price.setTextColor(getResources().getColorStateList(R.color.mask));
        train_priceimage.setImageResource(R.drawable.icon_daoxufals);

        textView.setTextColor(getResources().getColorStateList(R.color.colorAccent));
        imageView.setImageResource(R.drawable.icon_daoxu);
        // Tabs and sort letters are matched by array position; tapping train_price while sortType
        // is W sets P and queries again.
        TextView[] tvs = {train_waittime, train_luchengitiem, train_haoshitiem, train_fachetime, train_price};
        String[] types = {"W", "L", "T", "S", "P"};
        for (int i = 0; i < tvs.length; i++) {
            // Tapping the tab that is already active only recolours it, with no new request.
            if (tvs[i] == textView && !sortType.equals(types[i])) {
                sortType = types[i];
                setPricejiexi1(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), timedate);
            }
        }
    }


    /**
     * Main query: shows the progress dialog, checks connectivity, fetches the transit
     * combinations, and on success starts one seat query per leg.
     */
    public void setPricejiexi1(final String startCode, final String endCode, final String timedate) {

        Log.e("TICKET", "中转: " + transiStation.stationName+"  "+timedate);
        try {
            onSubmit();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Connectivity is judged by the network-type text from MyNetWork; a null value or the
        // no-connection text takes the offline branch.
        String wifiType = MyNetWork.getWifiType(this);
        if (wifiType != null && !wifiType.equals("无网络连接")) {

            // The date is sent without hyphens, so yyyy-MM-dd becomes yyyyMMdd, together with the
            // transit telecode and the current sort letter.
            Observable<TransitTickets> ob = MyHttp.with(ApiService.class).queryTransitOption(startCode, endCode, transiStation.stationTelecode, timedate.replaceAll("-", ""), sortType);
            ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TransitTickets>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed transit query hides the list and the sort bar and shows the
                            // empty panel, not the offline panel.
                            dialog.dismiss();
                            train_bottom_typeLayout.setVisibility(View.GONE);
                            train_liechexiangxi.setVisibility(View.VISIBLE);
                            train_xRecyclerView.setVisibility(View.GONE);
                            train_wuwang.setVisibility(View.GONE);
                        }

                        @Override
                        public void onNext(TransitTickets bean) {
                            dialog.dismiss();
                            train_wuwang.setVisibility(View.GONE);
                            // A null bean, null data or empty data all count as no result and take
                            // the else branch.
                            if (bean != null && bean.data != null && bean.data.size() != 0) {
                                Log.i("TICKET", "res size " + bean.data.size() + " ");
                                train_bottom_typeLayout.setVisibility(View.VISIBLE);
                                train_liechexiangxi.setVisibility(View.GONE);
                                train_xRecyclerView.setVisibility(View.VISIBLE);
                                // setData must come before the leg queries, because
                                // setjiexiFuxinhao finds rows to update by scanning the adapter's
                                // list.
                                ticketTransitAdapter.setData(bean.data);
                                //查询第一截余票
                                setjiexiSpareticket(startCode, transiStation.stationTelecode, timedate);
                                //查询第二截余票
                                setjiexiSpareticket(transiStation.stationTelecode, endCode, timedate);
                            } else {
                                train_bottom_typeLayout.setVisibility(View.GONE);
                                train_liechexiangxi.setVisibility(View.VISIBLE);
                                train_xRecyclerView.setVisibility(View.GONE);
                            }
                        }
                    });

        } else {
            // With no network the request is skipped; the dialog opened by onSubmit is closed and
            // the offline panel shown, and the current list is left as it is.
            dialog.dismiss();
            train_wuwang.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载时的dialog
     */
    private void onSubmit() {

        // The dialog is created on first use and reused afterwards, so repeated queries update and
        // re-show one instance.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // A dim amount of zero leaves the screen behind the dialog undarkened, and touches outside
        // it do not close it.
        dialog.getWindow().setDimAmount(0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // A picked date starts a new query, so the seat lists and flags are reset exactly as on
        // refresh and strip clicks.
        SpareTicketheadlist.clear();
        SpareTicketlist.clear();
        mspareTicket.clear();
        flas = true;
        flas2 = true;
        flasfuxinghao = "无";

        // monthOfYear is zero-based, hence the +1. Parsing and then formatting again with the
        // yyyy-MM-dd pattern gives the string used as the query date.
        long stringToDate = MyDate.getStringToDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd");

        String dateToString = MyDate.getDateToString(stringToDate, "yyyy-MM-dd");

        Log.e("TAG", "onDateSet: " + monthOfYear + "." + dayOfMonth);
        Date d = new Date();
        // Today and the picked date are both parsed from yyyy-MM-dd strings, so both fall at
        // midnight and their difference covers whole days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sdf.format(d);

        DateFormat.getDateInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//小写的mm表示的是分钟
        java.util.Date date1 = null;
        java.util.Date date2 = null;

        try {
            date1 = df.parse(format);
            date2 = df.parse(dateToString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long t1 = date1.getTime();
        long t2 = date2.getTime();
        // The absolute gap is used; the picker's lower bound is today, so the picked date is never
        // earlier. A date three days ahead gives 3 × 86,400,000 ms.
        long t = Math.abs(t2 - t1);

        // MyDate.getDay turns the millisecond gap into a day count, which becomes the strip index
        // of the picked date.
        int day = MyDate.getDay(t);
        Log.e("TAG", "onDateSet: " + day);
        xiabaio = "" + day;
        // getDate rebuilds the strip with the new selected index and scrolls to it; GetZhiDing
        // then scrolls again with the same index.
        getDate("" + xiabaio);
        GetZhiDing("" + day);

        Log.e("TAG", "onDateSet:点击日期后 " + xiabaio);

        // timedate is updated before the query so later refreshes and sort changes reuse the
        // picked date.
        timedate = dateToString;
        setPricejiexi1(wifi_originating_place.getStationCode(), wifi_destination.getStationCode(), timedate);
    }

    private LinearLayout train_priceLinearLayout;
    private LinearLayout train_fachetimeLinearLayout;
    private LinearLayout train_waittimeLinearLayout;
    private LinearLayout train_luchengtiemLinearLayout;
    private LinearLayout train_haoshitiemLinearLayout;
    private LinearLayout train_twe;

    /**
     * Scrolls the date strip so the item at the given index becomes visible; xiao must be a
     * decimal string, or parseInt throws NumberFormatException.
     */
    public void GetZhiDing(String xiao) {
        //将选中的日期项移动到可见位置
        final LinearLayoutManager manager = (LinearLayoutManager) trainticlet_recyclerView.getLayoutManager();
        int fir = (manager).findFirstVisibleItemPosition();
        int end = (manager).findLastVisibleItemPosition();
        final int p = Integer.parseInt(xiao);
        if (p <= fir) {//要跳转的位置 <= 首次可见item位置，直接跳转
            trainticlet_recyclerView.scrollToPosition(p);
        } else if (p <= end) {//要跳转的位置在第一个和最后一个可见item之间，获取要跳转项的top，并移动
            // getChildAt counts only attached children, so the target's child index is p - fir;
            // with the first visible item at 2 and p = 4, child 2 is used.
            int top = trainticlet_recyclerView.getChildAt(p - fir).getTop();
            trainticlet_recyclerView.scrollBy(0, top);
        } else {//要跳转的位置 > 末次可见item位置，直接跳转，同时打开move开关
            // A target past the last visible item is first brought into view by scrollToPosition;
            // the move flag lets the scroll listener adjust it once the layout has settled.
            trainticlet_recyclerView.scrollToPosition(p);
            move = true;
        }
        // A new listener is added on each call; each one reads the shared move flag, and the first
        // to see it set clears it and adjusts.
        trainticlet_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (move) {
                    move = false;
                    // Distance from the first visible item to the target; for example, with p = 6
                    // and the first visible item at 4, the child at index 2 is measured.
                    int n = p - manager.findFirstVisibleItemPosition();//从定位置项目和跳转项目标识之间的距离
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        int top = recyclerView.getChildAt(n).getTop();
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
    }

    /**
     * 使用默认配置，忽略系统字体缩放等设置
     */
    @Override
    public Resources getResources() {
        // Every resource lookup in this activity goes through here, and the configuration is reset
        // to defaults on each call, so a system font scale does not enlarge the text.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * 解析  车票信息 1
     */
    public void setjiexiSpareticket(final String startCode, final String endCode, final String timedate) {
        Map<String, String> map = new HashMap<>();
        map.put("leftTicketDTO.train_date", timedate);
        map.put("leftTicketDTO.from_station", startCode);
        map.put("leftTicketDTO.to_station", endCode);
        map.put("purpose_codes", wifi_renisCheckbox);
        // Seat query for one leg; the date keeps its hyphens here, and the purpose code
        // distinguishes adult from student tickets.
        MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/leftTicket/query",timedate,startCode, endCode, wifi_renisCheckbox) .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Mybean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        MyLog.e(this,e.toString());
                        // A redirect is detected by looking for 302 in the error text, and the
                        // error is then cast to HttpException to read its body.
                        if(e.toString().contains("302")) {
                            HttpException httpException = (HttpException) e;
                            okhttp3.ResponseBody responseBody = httpException.response().errorBody();
                            try {
                                // The error body is parsed as JSON to get c_url, and the request
                                // is sent again to the base path joined with that value.
                                String ss = new String(responseBody.bytes());
                                CuoWuChaXuBean cuoWuChaXuBean = new Gson().fromJson(ss, CuoWuChaXuBean.class);

                                MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/"+cuoWuChaXuBean.getC_url(),timedate,startCode, endCode, wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<Mybean>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                MyLog.e(this,e.toString());
                                            }

                                            @Override
                                            public void onNext(Mybean s) {
                                                MyLog.e(this, s.getData().getResult().toString() + "");
                                                List<String> result = s.getData().getResult();
                                                if (result != null && result.size() > 0) {
                                                    setjiexiFuxinhao(result);
                                                }
                                            }
                                        });

                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        else {
                            // Any other failure is retried once against a second query path.
                            MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/leftTicket/queryA",timedate,startCode, endCode, wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Mybean>() {
                                        @Override
                                        public void onCompleted() {
                                        }
                                        @Override
                                        public void onError(final Throwable e) {
                                            try {
                                                // Only an HTTP error body can carry a redirect path
                                                // here; other error types end this branch without a
                                                // retry or a message.
                                                if(e instanceof HttpException){
                                                    HttpException httpException = (HttpException) e;
                                                    ResponseBody responseBody = httpException.response().errorBody();
                                                    String ss = new String(responseBody.bytes());
                                                    CuoWuChaXuBean cuoWuChaXuBean = new Gson().fromJson(ss, CuoWuChaXuBean.class);
                                                    MyLog.e(this,cuoWuChaXuBean.getC_url()+"ddd");
                                                    MyLog.e(TAG,"https://kyfw.12306.cn/otn/"+cuoWuChaXuBean.getC_url());
                                                    MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/"+cuoWuChaXuBean.getC_url(),timedate,startCode, endCode, wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                            .subscribe(new Observer<Mybean>() {
                                                                @Override
                                                                public void onCompleted() {
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    MyLog.e(this,e.toString());
                                                                }

                                                                @Override
                                                                public void onNext(Mybean s) {
                                                                    MyLog.e(this, s.getData().getResult().toString() + "");
                                                                    List<String> result = s.getData().getResult();
                                                                    if (result != null && result.size() > 0) {
                                                                        setjiexiFuxinhao(result);
                                                                    } else {
                                                                        train_liechexiangxi.setVisibility(View.VISIBLE);
                                                                    }
                                                                }
                                                            });
                                                }
                                            }
                                            catch (Exception e1){
                                                e1.printStackTrace();
                                                // A failure while reading or parsing the error body
                                                // ends the leg query with a toast.
                                                Toast.makeText(TrainTicketTransitInQuiriesActivity.this, "余票查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onNext(Mybean s) {
                                            // A successful response can still carry a non-empty
                                            // c_url, meaning the records must be fetched from that
                                            // path instead of read from this body.
                                            if (s.getC_url() != null && !s.getC_url().equals("")) {
                                                MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/"+s.getC_url(),timedate,startCode, endCode, wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Observer<Mybean>() {
                                                            @Override
                                                            public void onCompleted() {
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                // If the redirected query fails here, the list and
                                                                // the empty panel are hidden and the offline panel
                                                                // is shown.
                                                                dialog.dismiss();
                                                                train_liechexiangxi.setVisibility(View.GONE);
                                                                train_xRecyclerView.setVisibility(View.GONE);
                                                                train_wuwang.setVisibility(View.VISIBLE);
                                                            }

                                                            @Override
                                                            public void onNext(Mybean s) {
                                                                MyLog.e(this, s.getData().getResult().toString() + "");
                                                                List<String> result = s.getData().getResult();
                                                                if (result != null && result.size() > 0) {
                                                                    setjiexiFuxinhao(result);
                                                                }
                                                            }
                                                        });
                                            } else {
                                                MyLog.e(this, s.getData().getResult().toString() + "");
                                                List<String> result = s.getData().getResult();
                                                if (result != null && result.size() > 0) {
                                                    setjiexiFuxinhao(result);
                                                }
                                            }

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onNext(Mybean info) {
                        Log.e(TAG, "onNext: "+new Gson().toJson(info));
                        // Same redirect rule on the first response: a non-empty c_url sends a
                        // second request, otherwise the records in this body are used directly.
                        if (info.getC_url() != null && !info.getC_url().equals("")) {
                            MyHttp.with(ApiService.class).GetTrainListView("https://kyfw.12306.cn/otn/"+info.getC_url(),timedate,startCode, endCode, wifi_renisCheckbox).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<Mybean>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            MyLog.e(this, e.toString());
                                            Toast.makeText(TrainTicketTransitInQuiriesActivity.this, "余票查询失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onNext(Mybean s) {
                                            MyLog.e(this, s.getData().getResult().toString() + "");
                                            List<String> result = s.getData().getResult();
                                            if (result != null && result.size() > 0) {
                                                setjiexiFuxinhao(result);
                                            }
                                        }
                                    });
                        } else {
                            MyLog.e(this, info.getData().getResult().toString() + "");
                            List<String> result = info.getData().getResult();
                            // An empty result closes the dialog and shows the empty panel; a
                            // non-empty one is merged into the rows.
                            if (result.isEmpty()) {
                                dialog.dismiss();
                                train_liechexiangxi.setVisibility(View.VISIBLE);
                            } else {
                                setjiexiFuxinhao(result);
                            }


                        }

                    }
                });
    }

    /**
     * 查询复兴号并解析余票数据
     */
    public void setjiexiFuxinhao(final List<String> result) {
        // Fetches a list of train codes for the 复兴号 marker, then parses one leg's records and
        // copies their seat counts into the matching transit rows.
        Log.e("TAG", "setPricejiexi: 请求复习号查询开始");
        // Both legs call this method, so each call clears the lists; the merged seat text survives
        // because it is stored on the adapter's rows, not in these lists.
        SpareTicketlist.clear();
        SpareTicketheadlist.clear();
        mspareTicket.clear();

        Map<String, String> map = new HashMap<>();

        // The request sends an empty parameter map; the response's data is read as a list of train
        // codes.
        Observable<FuXinHaoBean> observable = MyHttp.with(ApiService.class).Revival_Train(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<FuXinHaoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("TAG", "onError: " + e.toString() + "dsdsdsd复兴好");
                // As on the direct-ticket screen, a failed request still merges the leg's seats,
                // with no train marked 复兴号.
                if (e instanceof IOException || e instanceof HttpException) {
                    onNext(new FuXinHaoBean());
                }
            }

            @Override
            public void onNext(FuXinHaoBean beans) {
                // Missing data is treated as an empty list, so no train is marked as 复兴号 and the
                // seat merge still runs.
                List<String> data1 = beans.getData() != null ? beans.getData() : new ArrayList<String>();
                for (int i = 0; i < result.size(); i++) {
                    Log.e("TICKET","result: "+ result.get(i));
                    // The pipe is escaped because split takes a regular expression. Each record
                    // must have at least 37 fields, since index 36 is read below.
                    String[] split = result.get(i).split("\\|");
                    SpareTicketBean spareTicketBean = new SpareTicketBean();
                    // The flag is reset for every record and becomes 是 only when the record's
                    // train code (field 3) appears in the fetched list.
                    flasfuxinghao = "无";
                    for (int j = 0; j < data1.size(); j++) {
                        if (data1.get(j).equals(split[3])) {
                            flasfuxinghao = "是";
                        }
                    }
                    spareTicketBean.setButtonTextInfo(split[1]);

                    //获取车次
                    spareTicketBean.setTrainNo(split[2]);

                    //获取编号
                    spareTicketBean.setStationTrainCode(split[3]);

                    //出发站的电报吗
                    spareTicketBean.setStartStationTelecode(split[4]);

                    //目的地的电报吗
                    spareTicketBean.setEndStationTelecode(split[5]);

                    //出发站的电报吗
                    spareTicketBean.setFromStationTelecode(split[6]);

                    //目的地的电报吗
                    spareTicketBean.setToStationTelecode(split[7]);

                    //出发站的电报吗
                    spareTicketBean.setFromStationNo(split[6]);

                    //目的地的电报吗
                    spareTicketBean.setToStationNo(split[7]);

                    //获取发车的时间
                    spareTicketBean.setStartTime(split[8]);

                    //获取到达时间
                    spareTicketBean.setArriveTime(split[9]);

                    //获取历时时长
                    spareTicketBean.setLishi(split[10]);

                    //乘车人身份证
                    spareTicketBean.setIsSupportCard(split[18]);

                    //商务  32
                    spareTicketBean.setSwzNum(split[32]);

                    //动卧、特等 31
                    spareTicketBean.setZyNum(split[31]);

                    //二等 30
                    spareTicketBean.setZeNum(split[30]);

                    //高软 21
                    spareTicketBean.setGrNum("" + split[21]);

                    //软卧 23
                    spareTicketBean.setRwNum("" + split[23]);

                    //软席 33
                    spareTicketBean.setSrrbNum("" + split[33]);

                    //硬卧 28
                    spareTicketBean.setYwNum(split[28]);

                    //软座 24
                    spareTicketBean.setRzNum(split[24]);

                    //硬座 29
                    spareTicketBean.setYzNum(split[29]);

                    //无座
                    spareTicketBean.setWzNum(split[26]);
                    spareTicketBean.setExchangeTrainFlag(split[36]);
                    // A record is matched to a transit row by train code plus both station
                    // telecodes, so the same train on the other leg, or between other stations,
                    // does not match.
                    for (TransitTickets.Data d : ticketTransitAdapter.list) {
                        // First leg: the train is the row's first train and runs from the row's
                        // origin to the transit station; its counts go into the f_ fields.
                        if (d.stationTrainCode1.equals(spareTicketBean.getStationTrainCode()) &&
                                d.fromStationTelecode.equals(spareTicketBean.getFromStationTelecode()) &&
                                d.transitStationTelecode.equals(spareTicketBean.getToStationTelecode())) {
                            d.f_yzNum = changeNum2String(spareTicketBean.getYzNum());
                            d.f_rzNum = changeNum2String(spareTicketBean.getRzNum());
                            d.f_ywNum = changeNum2String(spareTicketBean.getYwNum());
                            d.f_rwNum = changeNum2String(spareTicketBean.getRwNum());
                            d.f_wzNum = changeNum2String(spareTicketBean.getWzNum());
                            d.f_grNum = changeNum2String(spareTicketBean.getGrNum());
                            d.f_zyNum = changeNum2String(spareTicketBean.getZyNum());
                            d.f_zeNum = changeNum2String(spareTicketBean.getZeNum());
                            d.f_swzNum = changeNum2String(spareTicketBean.getSwzNum());

                        } else if (d.stationTrainCode2.equals(spareTicketBean.getStationTrainCode()) &&
                                d.transitStationTelecode.equals(spareTicketBean.getFromStationTelecode()) &&
                                d.toStationTelecode.equals(spareTicketBean.getToStationTelecode())) {
                            // Second leg: the train is the row's second train and runs from the
                            // transit station to the row's destination; its counts go into the t_
                            // fields.
                            d.t_yzNum = changeNum2String(spareTicketBean.getYzNum());
                            d.t_rzNum = changeNum2String(spareTicketBean.getRzNum());
                            d.t_ywNum = changeNum2String(spareTicketBean.getYwNum());
                            d.t_rwNum = changeNum2String(spareTicketBean.getRwNum());
                            d.t_wzNum = changeNum2String(spareTicketBean.getWzNum());
                            d.t_grNum = changeNum2String(spareTicketBean.getGrNum());
                            d.t_zyNum = changeNum2String(spareTicketBean.getZyNum());
                            d.t_zeNum = changeNum2String(spareTicketBean.getZeNum());
                            d.t_swzNum = changeNum2String(spareTicketBean.getSwzNum());
                        }
                    }
                    Log.e("TICKET", spareTicketBean.getTrainNo() + "  GrNum: " + spareTicketBean.getGrNum() + "  WzNum: " + spareTicketBean.getWzNum() + "  ZyNum: " + spareTicketBean.getZyNum() + "  ");
                    // Each parsed record is kept in SpareTicketlist, whether or not it matched a
                    // row.
                    SpareTicketlist.add(spareTicketBean);
                }
                // The adapter is refreshed once after all records are merged; with an empty result
                // nothing is redrawn.
                if (SpareTicketlist.size() > 0) {
                    ticketTransitAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Turns a raw seat value into the bracketed label shown on a row. Examples: "25" gives "(有)",
     * "12" gives "(12张)", "3" gives "(" + coloured "3张" + ")", and "有" or "无" are just wrapped in
     * brackets.
     */
    private String changeNum2String(String num) {
        String htmlString = "";
        // A null, empty or literal "null" value yields an empty string, so nothing is shown for
        // that seat class.
        if (TextUtils.isEmpty(num) || "null".equals(num)) {
        } else if ("有".equals(num)) {
            htmlString = "(" + num + ")";
        } else if ("无".equals(num)) {
            htmlString = "(" + num + ")";
        } else {
            try {
                int i = Integer.parseInt(num.trim());
                // Counts of 20 or more are shown as 有, counts from 10 to 19 as the number, and
                // anything lower as the number inside a coloured font tag.
                if (i >= 20) {
                    htmlString = "(" + "有" + ")";
                } else if (i >= 10) {
                    htmlString = "(" + i + "张" + ")";
                } else {
                    htmlString = "(" + "<font color=\"#F56358\">" + i + "张</font>" + ")";
                }
            } catch (Exception e) {
                // A value that is not a plain integer after trimming is shown as it is, in
                // brackets.
                htmlString = "(" + num + ")";
            }
        }
        return htmlString;
    }


}
