/*
 * Loads and lists the trains between two stations for one date, kept in timedate. query() shows
 * the progress dialog and starts a chain of requests: the left-ticket request (leftTicket, which
 * may redirect or fall back), parse, revival for the 复兴号 mark, prices for the fares, and finally
 * show. show() or showEmpty() ends every chain, dismisses the dialog and refills the shared lists
 * SpareTicketlist and SpareTicketheadlist. sortAndShow() orders them by sortType and splits them
 * between the two adapters. The date strip, the date picker and pull-to-refresh all change
 * timedate and call query() again.
 */
package com.drasania.trip.library.Activity;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fourmob.datetimepicker.date.CalendarDay;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyNetWork;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.drasania.trip.library.Adapter.TicketAdapter;
import com.drasania.trip.library.Adapter.TicketAdapterhean;
import com.drasania.trip.library.Adapter.TimeMyadaper;
import com.drasania.trip.library.ApiService;
import com.drasania.trip.library.Bean.CuoWuChaXuBean;
import com.drasania.trip.library.Bean.FuXinHaoBean;
import com.drasania.trip.library.Bean.Mybean;
import com.drasania.trip.library.Bean.PriceBean;
import com.drasania.trip.library.Bean.QueryResultDao;
import com.drasania.trip.library.Bean.SpareTicketBean;
import com.drasania.trip.library.Bean.TrmeBean;
import com.drasania.trip.library.R;
import com.drasania.trip.library.View.ToastUtil1;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 高铁 直达车票查询: the trains between two stations on one day with their seats and fares. The
 * 12306 left-ticket query gives the trains and seat counts (following its c_url redirect, and
 * queryA when query fails), the Fuxing list marks 复兴号 trains, the fare query gives the prices.
 * The 高铁/城际 and 卧铺 filters go through QueryResultDao; 复兴号 trains are listed first
 * (TicketAdapterhean), the others below (TicketAdapter). With the 复兴号 filter only they are listed.
 */
public class TrainTicketInQuiriesActivity extends MyBaseActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener {

    /**
     * The first path tried; QUERY_A_URL is used only when a request on this path fails without
     * naming a c_url.
     */
    private static final String QUERY_URL = ApiService.TRIP + ApiService.TRIP_Query;
    private static final String QUERY_A_URL = ApiService.TRIP + ApiService.TRIP_QueryA;

    private TextView textviewheader;
    private RecyclerView trainticlet_recyclerView;
    private RecyclerView train_head_recyclerView;
    private XRecyclerView train_xRecyclerView;
    private LinearLayout train_bottom_typeLayout;
    private LinearLayout train_liechexiangxi;
    private LinearLayout train_wuwang;
    private TextView train_fachetime, train_haoshitiem, train_price;
    private ImageView train_facheimage, train_haoshiimage, train_priceimage;

    private DatePickerDialog datePickerDialog;
    private TicketAdapter ticketAdapter;
    private TicketAdapterhean ticketAdapterhean;
    private TimeMyadaper timeMyadaper;
    /**
     * One entry per date from MyDate.get7date, filled once in inview and used by the date strip.
     */
    private final List<TrmeBean> trmeBeansList = new ArrayList<>();

    private ContactSortModel wifi_originating_place;
    private ContactSortModel wifi_destination;
    /** yyyy-MM-dd */
    private String timedate;
    /**
     * Index of the selected date in the strip, kept as a string; it is parsed to scroll the strip
     * and is null-tolerant there.
     */
    private String xiabiao;
    /** purpose code: "ADULT" or "0X00" (student) */
    private String wifi_renisCheckbox;
    /**
     * Filter flags where "1" means on: GaoTieWifi lists only 复兴号 trains, and GaoTieChengJi and
     * RuanWo are passed to QueryResultDao.
     */
    private String GaoTieWifi, GaoTieChengJi, RuanWo;

    /** the trains of the last query, after the filters */
    private final List<SpareTicketBean> SpareTicketlist = new ArrayList<>();
    /** the 复兴号 trains among them */
    private final List<SpareTicketBean> SpareTicketheadlist = new ArrayList<>();
    /** "S" departure, "T" duration, "P" price */
    private String sortType = "S";
    /**
     * Created on the first query and reused for later ones.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticket_in_quiries);
        setUMengPageName("车票查询");
        Intent intent = getIntent();
        timedate = intent.getStringExtra("timedate");
        xiabiao = intent.getStringExtra("xiabiao");
        // Both stations are dereferenced in inview and in every request, so the caller must pass
        // them.
        wifi_originating_place = (ContactSortModel) intent.getSerializableExtra("wifi_originating_place");
        wifi_destination = (ContactSortModel) intent.getSerializableExtra("wifi_destination");
        wifi_renisCheckbox = intent.getStringExtra("wifi_renisCheckbox");
        GaoTieWifi = intent.getStringExtra("GaoTieWifi");
        GaoTieChengJi = intent.getStringExtra("GaoTieChengJi");
        RuanWo = intent.getStringExtra("RuanWo");
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today; onClick sets its allowed range each time before showing it.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false);
        inview();
    }

    private void inview() {
        textviewheader = (TextView) findViewById(R.id.textviewheader);
        textviewheader.setText(wifi_originating_place.getStationName() + "—" + wifi_destination.getStationName());
        findViewById(R.id.imagereturn).setOnClickListener(this);
        findViewById(R.id.trainticlet_rl).setOnClickListener(this);
        trainticlet_recyclerView = (RecyclerView) findViewById(R.id.trainticlet_RecyclerView);
        train_head_recyclerView = (RecyclerView) findViewById(R.id.train_head_RecyclerView);
        train_xRecyclerView = (XRecyclerView) findViewById(R.id.train_XRecyclerView);
        train_bottom_typeLayout = (LinearLayout) findViewById(R.id.train_bottom_typeLayout);
        train_liechexiangxi = (LinearLayout) findViewById(R.id.train_liechexiangxi);
        train_wuwang = (LinearLayout) findViewById(R.id.train_wuwang);
        train_fachetime = (TextView) findViewById(R.id.train_fachetime);
        train_facheimage = (ImageView) findViewById(R.id.train_facheimage);
        train_haoshitiem = (TextView) findViewById(R.id.train_haoshitiem);
        train_haoshiimage = (ImageView) findViewById(R.id.train_haoshiimage);
        train_price = (TextView) findViewById(R.id.train_price);
        train_priceimage = (ImageView) findViewById(R.id.train_priceimage);
        findViewById(R.id.train_fachetimeLinearLayout).setOnClickListener(this);
        findViewById(R.id.train_haoshitiemLinearLayout).setOnClickListener(this);
        findViewById(R.id.train_priceLinearLayout).setOnClickListener(this);

        ticketAdapterhean = new TicketAdapterhean();
        // The adapter keeps the SpareTicketheadlist instance, which is later cleared and refilled
        // in place.
        ticketAdapterhean.GetTickAdaoterHean(SpareTicketheadlist, this, wifi_originating_place, wifi_destination, timedate, wifi_renisCheckbox);
        train_head_recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The head list does no nested scrolling of its own.
        train_head_recyclerView.setNestedScrollingEnabled(false);
        train_head_recyclerView.setAdapter(ticketAdapterhean);

        ticketAdapter = new TicketAdapter();
        train_xRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        train_xRecyclerView.setAdapter(ticketAdapter);
        // Only pull-to-refresh is used, and it repeats the query for the same date.
        train_xRecyclerView.setLoadingMoreEnabled(false);
        train_xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                query();
                // The refresh spinner is closed at once; the progress dialog opened by query()
                // covers the wait.
                train_xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                train_xRecyclerView.refreshComplete();
            }
        });

        List<String> date = MyDate.get7date();
        for (int i = 0; i < date.size(); i++) {
            // Each date string must have three "-" separated parts: year, month and day.
            String[] split = date.get(i).split("-");
            TrmeBean trmeBean = new TrmeBean();
            trmeBean.setDateYear(split[0]);
            trmeBean.setDateYue(split[1]);
            trmeBean.setDateRi(split[2]);
            trmeBeansList.add(trmeBean);
        }
        setDateStrip(xiabiao);
        // The first query uses the date and filters passed in the intent.
        query();
    }

    private void setDateStrip(String xiabiao) {
        // A new layout manager and adapter are built on each call, so the strip can be rebuilt
        // with a new selection after the picker.
        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        trainticlet_recyclerView.setLayoutManager(ms);
        timeMyadaper = new TimeMyadaper(trmeBeansList, this, timedate, xiabiao);
        trainticlet_recyclerView.setAdapter(timeMyadaper);
        timeMyadaper.setOnItemClickLitener(new TimeMyadaper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, TextView tv, int posi) {
                if (UtilsClick.isClickAllowed()) {
                    // A tap rebuilds timedate as year-month-day from the tapped entry;
                    // isClickAllowed drops taps that come too quickly.
                    timedate = trmeBeansList.get(posi).getDateYear() + "-" + trmeBeansList.get(posi).getDateYue() + "-"
                            + trmeBeansList.get(posi).getDateRi();
                    query();
                }
            }
        });
        try {
            // A null or non-numeric xiabiao throws NumberFormatException, which is caught, and the
            // strip keeps its position.
            trainticlet_recyclerView.scrollToPosition(Integer.parseInt(xiabiao));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imagereturn) {
            finish();
        } else if (id == R.id.trainticlet_rl) {
            // The range runs from today to 29 days later (INTERVAL_DAY is one day in milliseconds,
            // multiplied as a long), so 30 days can be picked.
            datePickerDialog.setDateConstraints(new CalendarDay(System.currentTimeMillis()),
                    new CalendarDay(System.currentTimeMillis() + 29 * AlarmManager.INTERVAL_DAY));
            datePickerDialog.setCloseOnSingleTapDay(false);
            datePickerDialog.show(getSupportFragmentManager(), "");
            setUMengEvent("ticketquery_date");
        } else if (id == R.id.train_fachetimeLinearLayout) {
            changeSort("S", train_fachetime, train_facheimage);
        } else if (id == R.id.train_haoshitiemLinearLayout) {
            changeSort("T", train_haoshitiem, train_haoshiimage);
        } else if (id == R.id.train_priceLinearLayout) {
            changeSort("P", train_price, train_priceimage);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear counts from 0, so it is raised by one before the date is formatted back as
        // yyyy-MM-dd.
        timedate = MyDate.getDateToString(MyDate.getStringToDate(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"), "yyyy-MM-dd");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Today is cut to midnight by formatting and re-parsing; MyDate.getDay turns the
            // absolute millisecond gap into the strip index.
            long today = format.parse(format.format(new Date())).getTime();
            xiabiao = "" + MyDate.getDay(Math.abs(format.parse(timedate).getTime() - today));
        } catch (ParseException e) {
            // An unparsable date selects the first strip entry.
            xiabiao = "0";
        }
        setDateStrip(xiabiao);
        query();
    }

    private void changeSort(String type, TextView textView, ImageView imageView) {
        // All three sort headers are reset before the chosen one is highlighted.
        TextView[] tvs = {train_fachetime, train_haoshitiem, train_price};
        ImageView[] ivs = {train_facheimage, train_haoshiimage, train_priceimage};
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setTextColor(getResources().getColor(R.color.mask));
            ivs[i].setImageResource(R.drawable.icon_daoxufals);
        }
        textView.setTextColor(getResources().getColor(R.color.colorAccent));
        imageView.setImageResource(R.drawable.icon_daoxu);
        sortType = type;
        // Sorting reuses the trains already loaded; no new request is made.
        sortAndShow();
    }

    /** Asks for the trains of timedate; the no-network view instead when offline. */
    public void query() {
        String wifiType = MyNetWork.getWifiType(this);
        // A null type or the no-connection text counts as offline; the previous list stays under
        // the no-network view and no request is sent.
        if (wifiType == null || wifiType.equals("无网络连接")) {
            train_wuwang.setVisibility(View.VISIBLE);
            return;
        }
        train_wuwang.setVisibility(View.GONE);
        // The dialog opened here is closed by show() or showEmpty(), which end every request
        // chain.
        onSubmit();
        leftTicket(QUERY_URL, true);
    }

    /**
     * One left-ticket request. A reply or a 302 error naming c_url is asked again at that path;
     * any other failure of the first path tries queryA once.
     */
    private void leftTicket(final String url, final boolean first) {
        // The path varies; the date, both station codes and the purpose code are sent unchanged on
        // every attempt.
        MyHttp.with(ApiService.class).GetTrainListView(url, timedate, wifi_originating_place.getStationCode(),
                wifi_destination.getStationCode(), wifi_renisCheckbox)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Mybean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.e(TAG, e.toString());
                        String cUrl = null;
                        if (e instanceof HttpException) {
                            try {
                                // The error body is parsed for a c_url; any failure to read or
                                // parse it leaves cUrl null.
                                String body = ((HttpException) e).response().errorBody().string();
                                CuoWuChaXuBean moved = new Gson().fromJson(body, CuoWuChaXuBean.class);
                                cUrl = moved == null ? null : moved.getC_url();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        // Worked order: the first path fails with no c_url, so queryA is tried
                        // with first=false; if that fails too, the empty view is shown. A
                        // redirected request also has first=false.
                        if (cUrl != null && !cUrl.equals("")) {
                            leftTicket(ApiService.TRIP + cUrl, false);
                        } else if (first) {
                            leftTicket(QUERY_A_URL, false);
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onNext(Mybean info) {
                        // A successful reply can also name c_url, and then the data in it is
                        // ignored and the named path is asked instead.
                        if (info.getC_url() != null && !info.getC_url().equals("")) {
                            leftTicket(ApiService.TRIP + info.getC_url(), false);
                        } else if (info.getData() == null || info.getData().getResult() == null || info.getData().getResult().isEmpty()) {
                            showEmpty();
                        } else {
                            // The parsed trains go on to revival, then prices, then show, each
                            // step passing the same list.
                            revival(parse(info.getData().getResult()));
                        }
                    }
                });
    }

    /** One SpareTicketBean per pipe-separated record (fields as 12306 numbers them). */
    private List<SpareTicketBean> parse(List<String> result) {
        List<SpareTicketBean> list = new ArrayList<>();
        for (String record : result) {
            // The pipe is escaped because split takes a regex; records with fewer than 37 fields
            // are skipped, as index 36 is the highest one read.
            String[] split = record.split("\\|");
            if (split.length < 37) {
                continue;
            }
            SpareTicketBean bean = new SpareTicketBean();
            bean.setButtonTextInfo(split[1]);
            bean.setTrainNo(split[2]);
            bean.setStationTrainCode(split[3]);
            bean.setStartStationTelecode(split[4]);
            bean.setEndStationTelecode(split[5]);
            bean.setFromStationTelecode(split[6]);
            bean.setToStationTelecode(split[7]);
            bean.setFromStationNo(split[6]);
            bean.setToStationNo(split[7]);
            bean.setStartTime(split[8]);
            bean.setArriveTime(split[9]);
            bean.setLishi(split[10]);
            bean.setIsSupportCard(split[18]);
            bean.setGrNum(split[21]);
            bean.setRwNum(split[23]);
            bean.setRzNum(split[24]);
            bean.setWzNum(split[26]);
            bean.setYwNum(split[28]);
            bean.setYzNum(split[29]);
            bean.setZeNum(split[30]);
            bean.setZyNum(split[31]);
            bean.setSwzNum(split[32]);
            bean.setSrrbNum(split[33]);
            bean.setExchangeTrainFlag(split[36]);
            list.add(bean);
        }
        return list;
    }

    /** Marks the 复兴号 trains; without the list no train is marked. */
    private void revival(final List<SpareTicketBean> list) {
        // The request sends an empty parameter map; the reply's data is checked for each train
        // code.
        MyHttp.with(ApiService.class).Revival_Train(new HashMap<String, String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FuXinHaoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Revival_Train: " + e);
                        // A failed request still continues to the fares, so the trains are listed
                        // unmarked.
                        prices(list);
                    }

                    @Override
                    public void onNext(FuXinHaoBean beans) {
                        // Without a list every train's mark stays unset, and show and sortAndShow
                        // then treat it as not 复兴号, since only "是" counts.
                        if (beans != null && beans.getData() != null) {
                            for (SpareTicketBean bean : list) {
                                bean.setFuxinghao(beans.getData().contains(bean.getStationTrainCode()) ? "是" : "无");
                            }
                        }
                        prices(list);
                    }
                });
    }

    /** Adds the fares and distance of each train (by train number); without them none is shown. */
    private void prices(final List<SpareTicketBean> list) {
        Map<String, String> map = new HashMap<>();
        map.put("fromStationCode", wifi_originating_place.getStationCode());
        map.put("toStationCode", wifi_destination.getStationCode());
        // The fare service takes the date without dashes, yyyyMMdd.
        map.put("trainDate", timedate.replaceAll("-", ""));
        MyHttp.with(ApiService.class).TrainTicketPriceList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PriceBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "TrainTicketPriceList: " + e);
                        // A failed fare request still shows the trains, without fares.
                        show(list);
                    }

                    @Override
                    public void onNext(PriceBean priceBean) {
                        if (priceBean != null && priceBean.getData() != null) {
                            // Each fare entry is matched by train number against every parsed
                            // train, so a train with no matching entry keeps its fares unset.
                            for (PriceBean.DataBean price : priceBean.getData()) {
                                for (SpareTicketBean bean : list) {
                                    if (bean.getTrainNo().equals(price.getTrainNo())) {
                                        bean.setBusinessAndSpecialSeat(fare(price.getBusinessAndSpecialSeat()));
                                        bean.setFirstClassSeats(fare(price.getFirstClassSeats()));
                                        bean.setSecondClassSeat(fare(price.getSecondClassSeat()));
                                        bean.setHighGradeSoftBerth(fare(price.getHighGradeSoftBerth()));
                                        bean.setMotorCarBerth(fare(price.getMotorCarBerth()));
                                        bean.setFirstBreth(fare(price.getFirstBreth()));
                                        bean.setSecondBreth(fare(price.getSecondBreth()));
                                        bean.setSoftBerth(fare(price.getSoftBerth()));
                                        bean.setHardBerth(fare(price.getHardBerth()));
                                        bean.setSoftSeat(fare(price.getSoftSeat()));
                                        bean.setHardSeat(fare(price.getHardSeat()));
                                        bean.setNoSeat(fare(price.getNoSeat()));
                                        bean.setDistance(price.getDistance());
                                    }
                                }
                            }
                        }
                        show(list);
                    }
                });
    }

    private static String fare(String value) {
        // A missing or empty fare is shown as "--".
        return value == null || value.equals("") ? "--" : value;
    }

    private void show(List<SpareTicketBean> list) {
        dismiss();
        SpareTicketlist.clear();
        // Any flag value other than "1" is passed to QueryResultDao as "0".
        SpareTicketlist.addAll(QueryResultDao.GetQueryresult(list, "1".equals(GaoTieChengJi) ? "1" : "0",
                "1".equals(RuanWo) ? "1" : "0"));
        int count = 0;
        // Counts the trains that will be listed: all of them when the 复兴号 filter is off, only
        // those marked "是" when it is on. For example, 10 trains with 3 marked give 3 with the
        // filter on and 10 with it off.
        for (SpareTicketBean bean : SpareTicketlist) {
            if ("是".equals(bean.getFuxinghao()) || !"1".equals(GaoTieWifi)) {
                count++;
            }
        }
        if (count == 0) {
            // A zero count clears both lists and shows the empty view, even when filtered trains
            // remain.
            showEmpty();
            return;
        }
        train_liechexiangxi.setVisibility(View.GONE);
        train_xRecyclerView.setVisibility(View.VISIBLE);
        train_bottom_typeLayout.setVisibility(View.VISIBLE);
        sortAndShow();
        // The toast reports the same count that decides between the list and the empty view.
        ToastUtil1.toast_3(this, count);
    }

    private void sortAndShow() {
        Collections.sort(SpareTicketlist, new Comparator<SpareTicketBean>() {
            @Override
            public int compare(SpareTicketBean a, SpareTicketBean b) {
                if ("P".equals(sortType)) {
                    return Float.compare(a.getPrice(), b.getPrice());
                } else if ("T".equals(sortType)) {
                    return a.getLishi().compareTo(b.getLishi());
                }
                return a.getStartTime().compareTo(b.getStartTime());
            }
        });
        List<SpareTicketBean> rest = new ArrayList<>();
        SpareTicketheadlist.clear();
        // The sorted list is split in order: marked trains go to the head list whatever the
        // filter, and the others go to the lower list only when the 复兴号 filter is off.
        for (SpareTicketBean bean : SpareTicketlist) {
            if ("是".equals(bean.getFuxinghao())) {
                SpareTicketheadlist.add(bean);
            } else if (!"1".equals(GaoTieWifi)) {
                rest.add(bean);
            }
        }
        ticketAdapterhean.GetTickAdaoterHean(SpareTicketheadlist, this, wifi_originating_place, wifi_destination, timedate, wifi_renisCheckbox);
        // The lower adapter also receives the head list along with its own trains.
        ticketAdapter.setTicketAdapter(rest, this, SpareTicketheadlist, wifi_originating_place, wifi_destination, timedate,
                null, wifi_renisCheckbox);
    }

    private void showEmpty() {
        dismiss();
        SpareTicketlist.clear();
        SpareTicketheadlist.clear();
        // The head list was cleared in place, so its adapter only needs to be notified.
        ticketAdapterhean.notifyDataSetChanged();
        // The lower adapter is given a fresh empty list, with the cleared head list.
        ticketAdapter.setTicketAdapter(new ArrayList<SpareTicketBean>(), this, SpareTicketheadlist, wifi_originating_place,
                wifi_destination, timedate, null, wifi_renisCheckbox);
        train_bottom_typeLayout.setVisibility(View.GONE);
        train_xRecyclerView.setVisibility(View.GONE);
        train_liechexiangxi.setVisibility(View.VISIBLE);
    }

    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        dialog.getWindow().setDimAmount(0f);
        // A touch outside the dialog doesn't close it; show() and showEmpty() close it through
        // dismiss().
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void dismiss() {
        // The guard covers a call made before the first query has created the dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
