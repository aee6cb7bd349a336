/*
 * Shows a station's departure or arrival board as a searchable list, with a station banner and
 * shortcut buttons. On creation it fetches the station catalogue and the intro for the intent's
 * station code in parallel. The catalogue reply resolves the display name to a station code and
 * posts loadDataRun, which fetches the board for stationCode, date and inOutState into lists.
 * Typing, the search button and each reload pass through filterData, which hands the adapter
 * either the full list or a filtered copy. Every board fetch runs through the shared handler,
 * which also owns the ten-second progress-dialog timeout.
 */
package com.torsanix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.act.StationActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.cache.Database;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.KeyboardUtil;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.act.AddTripActivity;
import com.linsh.utilseverywhere.ToastUtils;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.R;
import com.travel.common.activity.MainActivityGPS_DC;
import com.torsanix.adapter.SmallScreenAdapter;
import com.torsanix.bean.BigScreenInfo;
import com.torsanix.bean.BigScreenTrain;
import com.torsanix.bean.StationDetailBean;
import com.torsanix.gpslibrary.AmapActivity;
import com.torsanix.util.StationPinyinComparator;
import com.torsanix.util.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every id passed to onClick is matched in one switch, so a new clickable view needs both
 * setOnClickListener in onCreate and a case there.
 */
public class SmallScreenActivity extends MyBaseActivity implements View.OnClickListener {

    private XRecyclerView listView;
    private TextView bigscreenLocTv, titleTimeTv, titleWicketTv, titleStationTv, intoTv, outTv, tvEmpty, tv_short, tv_more;
    private EditTextWithDel inputText;
    private SmallScreenAdapter adapter;
    private LinearLayout inOutLL;
    private ImageButton searchBtn;
    private CustomProgressDialog dialog = null;
    private ImageView backTv,iv_banner,iv_times;
    private MyTopBar topBar;
    /**
     * Set when the station chooser is opened; it stops the pending catalogue reply from starting
     * its own board fetch, and each catalogue reply clears it.
     */
    private boolean isClickLoc = false;
    /**
     * 0 means departures and 1 means arrivals; loadDataRun sends "D" for 0 and "A" for anything
     * else, and the toggle flips between the two values.
     */
    public int inOutState = 0;
    /**
     * Station code from the intent, used only for the banner and intro request; the board itself
     * uses stationCode.
     */
    private String stationCode1;
    private Intent intent;
    private String location;
    private KeyboardUtil keyboardUtil;
    private KeyboardView keyboardView;
    /**
     * Board station code, replaced by the catalogue match, by setLocInfo or by a chooser result
     * before each fetch.
     */
    private String stationCode = "BXP";
    private String date = "";
    /**
     * Display name that initData matches against catalogue names; it may be rewritten to the
     * matched name or the stored choice.
     */
    private String loction = "北京西";
    /**
     * Null unless the intent has a "from" extra; it decides whether setLocInfo falls back to the
     * stored choice or to an empty code.
     */
    private String from = null;
    private ImageView wifi_periphery,iv_small_hat,iv_gps;
    private View fl_top;

    /**
     * Board loads and the dialog timeout are posted here, so removeCallbacks can drop a pending
     * duplicate before a new post.
     */
    private Handler handler = new Handler();
    /**
     * Loads the board for the current stationCode, date and direction; every refresh, direction
     * change and station change reposts this same instance.
     */
    Runnable loadDataRun = new Runnable() {
        @Override
        public void run() {
            // Showing the dialog also rearms the ten-second hidDialog timeout.
            showProgressDialog();
            MyHttp.with(ApiService.class).QueryBigScreenInfo(stationCode, date, inOutState == 0 ? "D" : "A")
                    .compose(MyHttp.progress(false))
                    .subscribe(MyHttp.get().new Callback<BigScreenInfo>() {

                        @Override
                        public void onError(Throwable e) {
                            if (App.TagON) {
                                Log.d("BIGSCREEN", "BigScreenInfo error:" + e.getMessage());
                            }
                            // On failure the old rows are dropped and filterData runs, so the
                            // adapter is left with an empty list rather than data for a previous
                            // station or direction.
                            Toast.makeText(getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            tvEmpty.setVisibility(View.VISIBLE);
                            hideProgressDialog();
                            listView.refreshComplete();
                            listView.setLoadingMoreEnabled(false);
                            lists.clear();
                            filterData(inputText.getText().toString());
                            super.onError(e);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            hideProgressDialog();
                            listView.refreshComplete();
                            listView.setLoadingMoreEnabled(false);
                        }

                        @Override
                        public void onSuccess(BigScreenInfo result) {
                            hideProgressDialog();
                            // Load-more stays off after each reply; the scroll listener turns it
                            // back on only when the user scrolls down.
                            listView.setLoadingMoreEnabled(false);
                            if (App.TagON) {
                                Log.d("BIGSCREEN", "BigScreenInfo result.getCode():" + result.getStatus());
                            }
                            listView.refreshComplete();
                            // Only status 0 replaces the rows; any other status keeps the previous
                            // list on screen and only shows a toast.
                            if (result.getStatus() == 0) {
                                tvEmpty.setVisibility(View.GONE);
                                lists.clear();
                                // A null data field still clears the list, which then falls into
                                // the empty-state branch below.
                                if (result.getData() != null) {
                                    lists.addAll(result.getData());
                                }
                                // Reapplies whatever is in the search box, so a typed train code
                                // stays filtered across reloads.
                                filterData(inputText.getText().toString());
                                if (lists == null || lists.size() == 0) {
                                    Toast.makeText(getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(getBaseContext(), "数据请求出错", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    };
    /**
     * Full board rows from the last successful fetch; the adapter is built on this list and
     * filterData chooses between it and searchLists.
     */
    private List<BigScreenInfo.Infos> lists;
    /**
     * Station catalogue from initData, used to resolve the name to a code and to fill the station
     * chooser.
     */
    private List<BigScreenTrain.Infos> tranIDlists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_screen);
        setUMengPageName("车站大屏");

        listView = (XRecyclerView) findViewById(R.id.bigscreen_listview);
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        listView.setBackgroundColor(Color.WHITE);
        backTv = (ImageView) findViewById(R.id.bigscreen_return);
        fl_top = findViewById(R.id.fl_top);
        iv_banner = findViewById(R.id.iv_banner);
        bigscreenLocTv = (TextView) findViewById(R.id.bigscreen_top_loc_tv);
        titleTimeTv = (TextView) findViewById(R.id.bigscreen_title_time);
        tv_short = (TextView) findViewById(R.id.tv_short);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        titleWicketTv = (TextView) findViewById(R.id.bigscreen_title_wicket);
        titleStationTv = (TextView) findViewById(R.id.bigscreen_title_station);
        inOutLL = (LinearLayout) findViewById(R.id.bigscreen_top_inout_ll);
        intoTv = (TextView) findViewById(R.id.bigscreen_top_in_tv);
        outTv = (TextView) findViewById(R.id.bigscreen_top_out_tv);
        iv_times = findViewById(R.id.iv_times);
        iv_times.setOnClickListener(this);
        wifi_periphery = findViewById(R.id.wifi_periphery);
        wifi_periphery.setOnClickListener(this);
        iv_small_hat = findViewById(R.id.iv_small_hat);
        iv_small_hat.setOnClickListener(this);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        iv_gps = findViewById(R.id.iv_gps);
        iv_gps.setOnClickListener(this);
        searchBtn = (ImageButton) findViewById(R.id.bigscreen_search_btn);
        inputText = (EditTextWithDel) findViewById(R.id.bigscreen_search_input);
        inputText.setShowLeft(false);
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);

        showKeyBoard();

        inOutLL.setOnClickListener(this);
        bigscreenLocTv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        backTv.setOnClickListener(this);
        // An intent location sets both the shown name and the name later matched against the
        // catalogue.
        if (getIntent().hasExtra("location")) {
            loction = getIntent().getStringExtra("location").trim();
            bigscreenLocTv.setText(loction);
        }
        if (getIntent().hasExtra("from")) {
            from = getIntent().getStringExtra("from").trim();
        }

        // The lists must exist before the adapter and before any network callback, since every
        // reply writes into them.
        lists = new ArrayList<BigScreenInfo.Infos>();
        tranIDlists = new ArrayList<BigScreenTrain.Infos>();
        adapter = new SmallScreenAdapter(this, lists);

        listView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listView.addItemDecoration(new SpacesItemDecoration(0));
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setItemViewCacheSize(20);
        listView.setDrawingCacheEnabled(true);
        listView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(true);
        listView.setLoadingMoreEnabled(false);
        listView.setRefreshProgressStyle(6);
        listView.setLoadingMoreProgressStyle(6);

        // Load-more is enabled only while scrolling down and disabled when a scroll event reports
        // no vertical movement; upward scrolls leave it unchanged.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0){
                    listView.setLoadingMoreEnabled(true);
                }
                else if (dy == 0){
                    listView.setLoadingMoreEnabled(false);
                }

            }
        });


        // Pull-to-refresh reruns the board fetch; load-more has no paging behind it.
        listView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                Log.i("BIGSCREEN", "onRefresh: ");
                // Dropping a queued load first keeps repeated pulls from starting more than one
                // fetch from the queue.
                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
            }

            @Override
            public void onLoadMore() {
                // After 500 ms the spinner is closed and load-more switched off; 200 ms later the
                // list is redrawn and load-more switched on again, with a toast saying there is
                // nothing more.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.loadMoreComplete();
                        listView.setLoadingMoreEnabled(false);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                                listView.setLoadingMoreEnabled(true);
                            }
                        }, 200);
                        T.show(SmallScreenActivity.this, "没有更多数据", Toast.LENGTH_SHORT);
                    }
                }, 500);
            }
        });

        // Filtering runs on every edit, so the list follows each typed or deleted character.
        inputText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        // Only characters from the wordAndNum string resource are accepted; DigitsKeyListener
        // drops any others as they are entered.
        inputText.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                char[] data = getStringData(R.string.wordAndNum).toCharArray();
                return data;
            }
        });
        // The intent's location extra is read again here, this time untrimmed, and used as the top
        // bar title.
        intent = getIntent();
        location = intent.getStringExtra("location");
        stationCode1 = intent.getStringExtra("stationCode");
        topBar.setTitle(location);
        showProgressDialog();
        // Today's date as yyyyMMdd, for example 20240115; it must be set before initData because
        // the catalogue reply posts loadDataRun, which sends it.
        date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        initData();

    }

    /**
     * Starts two independent requests, so their replies may come back in either order.
     */
    private void initData() {
        MyHttp.with(ApiService.class).QueryBigScreenTrainID()
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<BigScreenTrain>() {
                    @Override
                    public void onError(Throwable e) {
                        if (App.TagON) {
                            Log.d("BIGSCREEN", "BigScreenTrain  error:" + e.getMessage());
                        }
                        // Without a catalogue the stored or default station is used, and the board
                        // is still fetched unless the chooser was opened meanwhile.
                        setLocInfo();
                        if (!isClickLoc) {
                            handler.removeCallbacks(loadDataRun);
                            handler.post(loadDataRun);
                        }
                        isClickLoc = false;
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(BigScreenTrain result) {
                        isClickLoc = false;
                        BigScreenTrain.Infos selectInfo = null;
                        if (App.TagON) {
                            Log.d("BIGSCREEN", "BigScreenTrain  result.getCode():" + result.getStatus());
                        }

                        if (result.getStatus() == 0) {
                            tranIDlists.clear();
                            tranIDlists.addAll(result.getData());
                            // Removes every occurrence of that character from the name before
                            // matching, so a name given with it can still match a catalogue entry
                            // without it.
                            if (loction.contains("市")) {
                                loction = loction.replace("市", "");
                            }

                            // For a name "A" and entries "AB", "AC", "A", the match moves from
                            // "AB" to "AC" and stops at the exact "A"; with no exact entry the
                            // last prefix match, "AC", is kept.
                            for (BigScreenTrain.Infos bi : tranIDlists) {
                                if (bi.getStationName().startsWith(loction) || bi.getStationName().equals(loction)) {
                                    selectInfo = bi;// 直到找到完全相等的车站，否则保存最后一个前缀匹配的结果
                                    if (bi.getStationName().equals(loction)) {
                                        break;
                                    }
                                }
                            }
                        }

                        // No match falls back to setLocInfo; a match replaces both the shown name
                        // and the board station code.
                        if (selectInfo == null) {
                            setLocInfo();
                        } else {
                            loction = selectInfo.getStationName();
                            stationCode = selectInfo.getStationCode();
                            bigscreenLocTv.setText(loction);
                        }

                        // The board is fetched only when the user has not opened the chooser,
                        // whose result will trigger its own fetch.
                        if (!isClickLoc) {
                            handler.removeCallbacks(loadDataRun);
                            handler.post(loadDataRun);
                        }
                        isClickLoc = false;
                    }
                });

        // Uses the intent's stationCode extra, not the resolved board code, and reads only the
        // first data element.
        MyHttp.with(ApiService.class).getStationIntroductionByStationCode(stationCode1)
                .compose(MyHttp.progress(false))
                .subscribe(new MyHttp().new Callback<StationDetailBean>() {

                    @Override
                    public void onSuccess(StationDetailBean bean) {
                        if (bean.getStatus() == 0) {
                            String pictureUrl = bean.getData().get(0).getPictureUrl();
                            fl_top.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.ads_banner_default)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .error(R.drawable.ads_banner_default);
                            Glide.with(SmallScreenActivity.this).load(pictureUrl).apply(options).into(iv_banner);
                            // Removes the literal "&nbsp;" entities that would otherwise show as
                            // text.
                            tv_short.setText(bean.getData().get(0).getDescription().trim().replace("&nbsp;", ""));
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        MyToast.show(SmallScreenActivity.this, e.getMessage());
                    }
                });
    }

    /**
     * Chooses the board station when the catalogue gives no match.
     */
    private void setLocInfo() {
        // Without a "from" extra the code is emptied, so the next board fetch asks for an empty
        // station code.
        if (from == null) {
            stationCode = "";
        } else {
            // Reads the "code=name" pair that onActivityResult stores; indexOf greater than 0
            // requires at least one character before "=", so "BJ=Name" gives code "BJ" and name
            // "Name".
            String lastChooseInfo = Database.getString(this, BigScreenActivity.class.getName());
            if (!TextUtils.isEmpty(lastChooseInfo) && lastChooseInfo.indexOf("=") > 0) {
                String[] splits = lastChooseInfo.split("=");
                stationCode = splits[0];
                bigscreenLocTv.setText(splits[1]);
                loction = splits[1];
            } else {
                loction = "北京西";
                bigscreenLocTv.setText(loction);
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bigscreen_return:
                finish();
                setUMengEvent("bigscreen_exit");
                break;
            case R.id.bigscreen_top_loc_tv:
                // Marks that the chooser is open so a late catalogue reply does not also reload
                // the board.
                isClickLoc = true;
                Intent intent = new Intent(this, StationActivity.class);
                ArrayList<ContactSortModel> cities = new ArrayList<ContactSortModel>();

                int index = 0;
                for (BigScreenTrain.Infos bi : tranIDlists) {
                    ContactSortModel csm = new ContactSortModel();
                    csm.setPinyin(bi.getPinyin());
                    csm.setPinyinShort(bi.getPinyinShort());
                    // Sort letter is the upper-cased first character of the trimmed short pinyin,
                    // for example "bjx" gives "B"; an empty short pinyin would throw here.
                    csm.setSortLetters(("" + bi.getPinyinShort().trim().charAt(0)).toUpperCase());
                    csm.setStationCode(bi.getStationCode());
                    csm.setStationName(bi.getStationName());
                    csm.setStationOrder(bi.getStationOrder());
                    cities.add(csm);
                    index++;
                }
                StationPinyinComparator cpc = new StationPinyinComparator();
                Collections.sort(cities, cpc);

                intent.putExtra("bigscreenlist", cities);
                // Request code 4 is the one onActivityResult checks.
                startActivityForResult(intent, 4);
                setUMengEvent("bigscreen_choosestation");
                break;
            case R.id.bigscreen_search_btn:
                String inputString = inputText.getText().toString().trim();
                filterData(inputString);
                break;
            case R.id.bigscreen_top_inout_ll:
                // Flips 0 to 1 and any other value to 0, then relabels the headers and highlights
                // for departures or arrivals before reloading.
                inOutState = inOutState != 0 ? 0 : 1;
                if (inOutState == 0) {
                    titleStationTv.setText("终点站");
                    titleWicketTv.setText("候车室/检票口");
                    titleTimeTv.setText("发时");

                    intoTv.setBackgroundResource(R.drawable.btn_bigscreen_choose);
                    intoTv.setTextColor(Color.parseColor("#ffffffff"));

                    outTv.setTextColor(Color.parseColor("#000000"));
                    outTv.setBackground(null);
                } else {
                    titleStationTv.setText("始发站");
                    titleWicketTv.setText("出站口/站台");
                    titleTimeTv.setText("到时");

                    outTv.setBackgroundResource(R.drawable.btn_bigscreen_choose);
                    intoTv.setBackground(null);

                    outTv.setTextColor(Color.parseColor("#ffffffff"));
                    intoTv.setTextColor(Color.parseColor("#000000"));
                }

                setUMengEvent(inOutState == 0 ? "bigscreen_depart" : "bigscreen_arrive");
                // Drops a queued load for the old direction so only the new one runs from the
                // queue.
                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
                break;

            case R.id.iv_small_hat:
                // Not logged in opens the login screen instead of the pay screen.
                if (!BeanUser.isLogin(this)) {
                    ToastUtils.show("请先登录,才能使用小红帽服务");
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, SmallHatPayActivity.class));
                }
                setUMengEvent("shouye_redhat");
                break;
            case R.id.iv_times:
                Intent intent1 = new Intent(this, AddTripActivity.class);
                intent1.putExtra("isTimes", true);
                startActivity(intent1);
                break;
            case R.id.wifi_periphery:
                startActivity(new Intent(this, AmapActivity.class));
                setUMengEvent("shouye_near");
                break;
            case R.id.iv_gps:
                startActivity(new Intent(this, MainActivityGPS_DC.class));
                setUMengEvent("shouye_navigation");
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending timeout so its toast and dismiss do not run after the activity is
        // gone.
        handler.removeCallbacks(hidDialog);
        hideProgressDialog();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 2 with data from request 4 is handled; any other result leaves the
        // station unchanged.
        if (requestCode == 4 && resultCode == 2 && data != null) {
            ContactSortModel station = (ContactSortModel) data.getSerializableExtra("contactSortModel");
            stationCode = station.getStationCode();
            bigscreenLocTv.setText(station.getStationName());
            // Posts without removing earlier loads, unlike the other triggers.
            handler.post(loadDataRun);

            // Stored as "code=name" under the BigScreenActivity class name, the same key and
            // format setLocInfo reads.
            Database.putString(this, BigScreenActivity.class.getName(), stationCode + "=" + station.getStationName());
        }
    }

    /**
     * Reused for each filter; the adapter is given this list whenever the search text is not
     * empty.
     */
    List<BigScreenInfo.Infos> searchLists = new ArrayList<BigScreenInfo.Infos>();

    /**
     * Case-insensitive substring match on the display train code, so "g1" matches "G101" and
     * "G12".
     */
    private void filterData(String inputString) {
        searchLists.clear();
        if (!TextUtils.isEmpty(inputString)) {
            for (BigScreenInfo.Infos bsi : lists) {
                if (bsi.getDispTrainCode().toLowerCase().contains(inputString.toLowerCase())) {
                    searchLists.add(bsi);
                }
            }
            adapter.updateListView(searchLists);
        } else {
            adapter.updateListView(lists);
        }
        listView.setLoadingMoreEnabled(false);
        Log.i("BIGSCREEN", "fliter " + inputString);
    }

    /**
     * Creates the dialog once and reuses it; each call restarts the ten-second timer, so the
     * timeout counts from the most recent call.
     */
    public void showProgressDialog() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.setMessage("正在加载中，请稍后...");
            dialog.getWindow().setDimAmount(0);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        handler.removeCallbacks(hidDialog);
        handler.postDelayed(hidDialog, 10000);
    }
    /**
     * Also cancels the timeout, so a reply that arrives in time suppresses the timeout toast.
     */
    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        handler.removeCallbacks(hidDialog);
    }

    /**
     * Fires ten seconds after the last showProgressDialog unless hideProgressDialog runs first.
     */
    Runnable hidDialog = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
            T.show(SmallScreenActivity.this, "网络请求超时", Toast.LENGTH_LONG);
        }
    };

    public String getStringData(int id) {
        return getResources().getString(id);
    }

    /**
     * The custom keyboard is created on the first touch of the search box, when the system input
     * method is also hidden; later touches only show it again.
     */
    private void showKeyBoard() {
        inputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(SmallScreenActivity.this, inputText, keyboardView);
                    keyboardUtil.hideSoftInputMethod();//隐藏软件盘

                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                // Returning false leaves the touch to the edit box, so focus and cursor placement
                // still happen.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is showing, and closes the screen only on
        // the next press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        // Every key, back included, returns false.
        return false;
    }

}
