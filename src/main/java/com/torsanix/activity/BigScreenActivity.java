/*
 * Shows a station's departure or arrival board, fetched from two backend queries that run in
 * sequence. On create it fetches the station list and matches it against the location passed in
 * the intent. If nothing matches, it falls back to a saved choice or a default. It then posts
 * loadDataRun, which fetches the board for stationCode, today's date and the chosen direction into
 * lists. filterData narrows that list by train code into the adapter. The isClickLoc flag
 * coordinates the station-list callback with the station picker's result so that the board is
 * loaded once the picker closes.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.fendator.base.act.StationActivity;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.cache.Database;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.KeyboardUtil;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.util.TrainsEvent;
import com.drasania.trip.library.View.SpacesItemDecoration;
import com.drasania.trip.library.View.WrapContentLinearLayoutManager;
import com.torsanix.ApiService;
import com.torsanix.App;
import com.torsanix.R;
import com.torsanix.adapter.SmallScreenAdapter;
import com.torsanix.bean.BigScreenInfo;
import com.torsanix.bean.BigScreenTrain;
import com.torsanix.util.StationPinyinComparator;
import com.torsanix.util.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车站大屏Activity
 **/
public class BigScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created lazily on first showProgressDialog and reused afterwards; every show arms a
     * ten-second timeout that hidDialog enforces.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Set when the user opens the station picker; while true, the station-list callback skips its
     * own board load and leaves it to onActivityResult.
     */
    private boolean isClickLoc = false;

    private XRecyclerView listView;
    private ImageView backTv;

    private TextView bigscreenLocTv;
    private TextView titleTimeTv;
    private TextView titleWicketTv;
    private TextView titleStationTv;
    private LinearLayout inOutLL;
    private TextView intoTv;
    private TextView outTv;
    private ImageButton searchBtn;
    private EditTextWithDel inputText;

    private SmallScreenAdapter adapter;
    /**
     * 0：发车信息(D)，1：到达信息(A)
     */
    public int inOutState = 0;

    /**
     * Code sent to the board query; replaced by the matched, saved or picked station, and set to
     * empty by setLocInfo when no "from" extra was given.
     */
    public String stationCode = "BXP";
    /**
     * Filled once in onCreate as today's date in yyyyMMdd form (for example 20240315); later
     * refreshes reuse it, so the board stays on the day the screen was opened.
     */
    private String date = "";
    /**
     * Display name used for prefix matching against the station list; it only becomes the matched
     * station's full name after initData succeeds.
     */
    private String loction = "北京西";
    /**
     * Full board rows from the latest successful query; the adapter is given either this list or
     * the filtered searchLists.
     */
    private List<BigScreenInfo.Infos> lists;
    /**
     * Station list from initData; it is the source for the picker and stays empty until that
     * request succeeds.
     */
    private List<BigScreenTrain.Infos> tranIDlists;
    private String from = null;
    /**
     * Runs every load, delayed load-more step and the dialog timeout on the main thread, which
     * lets pending loads be removed before a new one is posted.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigscreen);
        setUMengPageName("车站大屏");

        listView = (XRecyclerView) findViewById(R.id.bigscreen_listview);
        listView.setBackgroundColor(Color.WHITE);

        backTv = (ImageView) findViewById(R.id.bigscreen_return);
        bigscreenLocTv = (TextView) findViewById(R.id.bigscreen_top_loc_tv);
        titleTimeTv = (TextView) findViewById(R.id.bigscreen_title_time);
        titleWicketTv = (TextView) findViewById(R.id.bigscreen_title_wicket);
        titleStationTv = (TextView) findViewById(R.id.bigscreen_title_station);
        inOutLL = (LinearLayout) findViewById(R.id.bigscreen_top_inout_ll);
        intoTv = (TextView) findViewById(R.id.bigscreen_top_in_tv);
        outTv = (TextView) findViewById(R.id.bigscreen_top_out_tv);
        searchBtn = (ImageButton) findViewById(R.id.bigscreen_search_btn);
        inputText = (EditTextWithDel) findViewById(R.id.bigscreen_search_input);
        inputText.setShowLeft(false);
        //自定义的键盘View
        keyboardView = (KeyboardView) findViewById(R.id.keyboard_view);
        //显示键盘
        showKeyBoard();

        inOutLL.setOnClickListener(this);
        bigscreenLocTv.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        backTv.setOnClickListener(this);
        intoTv.setOnClickListener(this);
        outTv.setOnClickListener(this);
        // The "市" suffix is stripped only from names longer than two characters: "北京市" becomes
        // "北京", which can then prefix-match stations such as "北京西".
        if (getIntent().hasExtra("location") && getIntent().getStringExtra("location") != null) {
            loction = getIntent().getStringExtra("location").trim();
            if (loction.length() > 2 && loction.contains("市"))
                loction = loction.replace("市", "");
            bigscreenLocTv.setText(loction);
        }
        if (getIntent().hasExtra("from"))
            from = getIntent().getStringExtra("from").trim();

        lists = new ArrayList<>();
        tranIDlists = new ArrayList<>();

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
        // Load-more is enabled only while the list scrolls downward, so the load-more footer can
        // trigger only after a downward drag.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    listView.setLoadingMoreEnabled(true);
                } else if (dy == 0) {
                    listView.setLoadingMoreEnabled(false);
                }
            }
        });

        listView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Log.i("BIGSCREEN", "onRefresh: ");
                // Removing a queued load before posting keeps repeated pulls from stacking several
                // identical requests.
                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
            }

            @Override
            public void onLoadMore() {
                // No paging exists; after 500 ms the footer is closed and load-more disabled, and
                // 200 ms later the adapter is refreshed and load-more re-enabled, with a
                // no-more-data notice.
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
                        T.show(BigScreenActivity.this, "没有更多数据", 0);

                    }
                }, 500);
            }
        });
        //搜索框的文本变化实时监听
        inputText.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Filtering runs on every keystroke against the rows already loaded; no new request is
            // made.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                //这里根据需求，添加匹配规则
                filterData(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });

        //限制输入的数字和字母
        inputText.setKeyListener(new DigitsKeyListener() {
            // Limits typed characters to those in the wordAndNum string resource; the returned
            // input type changes how the field treats input, not which characters are accepted.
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

        // The dialog is shown before the station-list request, and its ten-second timeout starts
        // counting from here.
        showProgressDialog();
        date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        initData();
    }

    private void initData() {
        // First of the two sequential requests; each branch of the callback ends by posting
        // loadDataRun unless the picker is open.
        MyHttp.with(ApiService.class).QueryBigScreenTrainID()
                .compose(MyHttp.progress(false))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<BigScreenTrain>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure no station list is available, so the saved or default station
                        // from setLocInfo is used, and the board is still loaded for it.
                        if (App.TagON)
                            Log.d("BIGSCREEN", "BigScreenTrain  error:" + e.getMessage());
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
                        //根据车站列表匹配当前站点，再调大屏列表数据
                        BigScreenTrain.Infos selectInfo = null;
                        if (App.TagON)
                            Log.d("BIGSCREEN", "BigScreenTrain  result.getCode():" + result.getStatus());
                        // Only a status of 0 replaces the cached station list; any other status
                        // keeps the previous list and goes to the fallback below.
                        if (result.getStatus() == 0) {
                            tranIDlists.clear();
                            tranIDlists.addAll(result.getData());
                            //北京市 判断下格式
                            if (loction.contains("市"))
                                loction = loction.replace("市", "");
                            // Prefix matching keeps the last station whose name starts with
                            // loction, and an exact name match stops the loop at once. For "北京", a
                            // list holding "北京西" then "北京南" selects "北京南", but a station named
                            // exactly "北京" wins wherever it appears.
                            for (BigScreenTrain.Infos bi : tranIDlists) {
                                //默认截取
                                if (bi.getStationName().startsWith(loction) || bi.getStationName().equals(loction)) {
                                    selectInfo = bi;
                                    //优先匹配
                                    if (bi.getStationName().equals(loction))
                                        break;
                                }
                            }
                        }
                        //未匹配到，使用上次选择的站点或默认站点
                        if (selectInfo == null) {
                            setLocInfo();
                        } else {
                            loction = selectInfo.getStationName();
                            stationCode = selectInfo.getStationCode();
                            bigscreenLocTv.setText(loction);
                        }

                        // If the picker was opened while this request ran, loading is left to
                        // onActivityResult; resetting the flag afterwards lets a later picker
                        // close load normally.
                        if (!isClickLoc) {
                            handler.removeCallbacks(loadDataRun);
                            handler.post(loadDataRun);
                        }
                        isClickLoc = false;
                    }
                });

    }


    /**
     * Fallback used when no station matched or the list request failed. Without a "from" extra,
     * stationCode becomes empty and the label is left as it was.
     */
    private void setLocInfo(){
        if(from==null) {
            stationCode = "";
        } else {

                // The stored value has the form "code=name", written by onActivityResult; it is
                // used only when "=" appears after the first character.
                String lastChooseInfo = Database.getString(this, BigScreenActivity.class.getName());
                if (!TextUtils.isEmpty(lastChooseInfo) && lastChooseInfo.indexOf("=") > 0) {
                    String[] splits = lastChooseInfo.split("=");

                    stationCode = splits[0];
                    bigscreenLocTv.setText(splits[1]);
                    loction = splits[1];
                }else {
                    // With no stored choice, only the name is reset to the default; stationCode
                    // keeps whatever value it already held.
                    loction = "北京西";
                    bigscreenLocTv.setText(loction);
                }

        }

    }

    /**
     * One listener serves the back arrow, the station label, the search button and both direction
     * tabs; the inOutLL registration has no matching case here.
     */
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
                //选择站点
                {
                    isClickLoc = true;
                    // The custom keyboard is hidden first, so it is not left visible while the
                    // picker screen is open.
                    if (keyboardUtil != null && keyboardUtil.isShow())
                        keyboardUtil.hideKeyboard();
                    Intent intent = new Intent(this, StationActivity.class);
                    ArrayList<ContactSortModel> cities = new ArrayList<>();
                    int i = 0;
                    // Each cached station is converted into a picker row, with its first
                    // pinyin-short letter, upper-cased, as the index letter. An empty cache
                    // produces an empty picker.
                    for (BigScreenTrain.Infos bi : tranIDlists) {
                        ContactSortModel csm = new ContactSortModel();
                        csm.setPinyin(bi.getPinyin());
                        csm.setPinyinShort(bi.getPinyinShort());
                        csm.setSortLetters(("" + bi.getPinyinShort().trim().charAt(0)).toUpperCase());
                        csm.setStationCode(bi.getStationCode());
                        csm.setStationName(bi.getStationName());
                        csm.setStationOrder(bi.getStationOrder());
                        cities.add(csm);
                        i++;
                    }
                    StationPinyinComparator cpc = new StationPinyinComparator();
                    // Sorted by StationPinyinComparator before being handed over, so the picker
                    // receives the rows already in that order.
                    Collections.sort(cities, cpc);
                    intent.putExtra("bigscreenlist", cities);
                    // Request code 4 is checked in onActivityResult, which expects result code 2
                    // with a "contactSortModel" extra when a station was chosen.
                    startActivityForResult(intent, 4);
                    setUMengEvent("bigscreen_choosestation");
                    break;
                }
            case R.id.bigscreen_search_btn:
                //搜索
                {
                    String inputString = inputText.getText().toString().trim();
                    filterData(inputString);

                    break;
                }
            case R.id.bigscreen_top_in_tv:
                //发车信息
                {
                    // The direction tabs set inOutState, which loadDataRun sends as "D"
                    // (departures) or "A" (arrivals), and relabel the column headers to match.
                    inOutState = 0;
                    titleStationTv.setText("终点站");
                    titleWicketTv.setText("候车室/检票口");
                    titleTimeTv.setText("发时");
                    intoTv.setTextColor(getResources().getColor(R.color.white));
                    outTv.setTextColor(getResources().getColor(R.color.text_black));
                    setUMengEvent(inOutState == 0 ? "bigscreen_depart" : "bigscreen_arrive");
                    // A direction switch replaces any queued load, so only the latest direction is
                    // fetched.
                    handler.removeCallbacks(loadDataRun);
                    handler.post(loadDataRun);
                    break;
                }
            case R.id.bigscreen_top_out_tv:
                //到达信息
                {
                    inOutState = 1;
                    titleStationTv.setText("始发站");
                    titleWicketTv.setText("出站口/站台");
                    titleTimeTv.setText("到时");
                    outTv.setTextColor(getResources().getColor(R.color.white));
                    intoTv.setTextColor(getResources().getColor(R.color.text_black));
                    setUMengEvent(inOutState == 0 ? "bigscreen_depart" : "bigscreen_arrive");
                    handler.removeCallbacks(loadDataRun);
                    handler.post(loadDataRun);
                    break;
                }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending timeout so the timeout notice is not shown while the screen is
        // stopped; a dialog still showing stays open.
        handler.removeCallbacks(hidDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen station is loaded at once and saved as "code=name" under this class's name,
        // which setLocInfo reads on a later visit.
        if (requestCode == 4 && resultCode == 2 && data != null) {
            ContactSortModel station = (ContactSortModel) data.getSerializableExtra("contactSortModel");
            stationCode = station.getStationCode();
            bigscreenLocTv.setText(station.getStationName());
            // This post does not remove an already queued load first, so a load posted by the
            // station-list callback could run as well.
            handler.post(loadDataRun);
            Database.putString(this, BigScreenActivity.class.getName(), stationCode + "=" + station.getStationName());
        } else if (requestCode == 4) {
            // No station chosen: load now if the station-list callback already skipped its load.
            if (!isClickLoc) {
                handler.removeCallbacks(loadDataRun);
                handler.post(loadDataRun);
            }
            isClickLoc = false;
        }

    }

    //网络请求大屏数据
    Runnable loadDataRun = new Runnable() {
        @Override
        public void run() {
            // Each load re-shows the dialog and restarts its ten-second timeout; every callback
            // path below hides it again.
            showProgressDialog();
            // The query uses the current stationCode, the date fixed in onCreate and the direction
            // letter; an empty stationCode from setLocInfo is still sent.
            MyHttp.with(ApiService.class).QueryBigScreenInfo(stationCode, date, inOutState == 0 ? "D" : "A")
                    .compose(MyHttp.progress(false))
                    .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<BigScreenInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            if (App.TagON)
                                Log.d("BIGSCREEN", "BigScreenInfo error:" + e.getMessage());
                            Toast.makeText(BigScreenActivity.this.getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            hideProgressDialog();
                            listView.refreshComplete();
                            listView.setLoadingMoreEnabled(false);
                            // On failure the old rows are cleared and re-filtered, so the screen
                            // shows an empty board rather than stale rows from another station.
                            lists.clear();
                            filterData(inputText.getText().toString());
                            super.onError(e);

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            hideProgressDialog();
                            listView.refreshComplete();
                            // Completion closes the pull-to-refresh indicator as well as
                            // onSuccess, so the indicator is closed whichever callback fires.
                            listView.setLoadingMoreEnabled(false);
                        }

                        @Override
                        public void onSuccess(BigScreenInfo result) {
                            hideProgressDialog();
                            listView.setLoadingMoreEnabled(false);
                            if (App.TagON)
                                Log.d("BIGSCREEN", "BigScreenInfo result.getCode():" + result.getStatus());
                            listView.refreshComplete();
                            // A non-zero status keeps the previous rows on screen and only reports
                            // an error.
                            if (result.getStatus() == 0) {
                                lists.clear();
                                if (result.getData() != null)
                                    lists.addAll(result.getData());
                                // Re-applies the current search text, so a search typed before the
                                // refresh still narrows the new rows.
                                filterData(inputText.getText().toString());
                                if (lists == null || lists.size() == 0)
                                    Toast.makeText(BigScreenActivity.this.getBaseContext(), "暂无数据", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(BigScreenActivity.this.getBaseContext(), "数据请求出错", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
        }
    };
    /**
     * Reused for every search: it is cleared and refilled in place, so the adapter may keep the
     * same list instance between filters.
     */
    List<BigScreenInfo.Infos> searchLists = new ArrayList<>();

    /**
     * @Description : 按搜索栏内容查询，如搜索G1，则将显示车次包含G1的数据
     * @Param : str 查询内容
     */
    private void filterData(String str) {
        // Matching is a case-insensitive substring test on the display train code: "g1" keeps G1,
        // G101 and G1234, and empty text shows the full list.
        searchLists.clear();
        if (!TextUtils.isEmpty(str)) {
            for (BigScreenInfo.Infos bsi : lists) {
                if (bsi.getDispTrainCode().toLowerCase().contains(str.toLowerCase())) {
                    searchLists.add(bsi);
                }
            }
            adapter.updateListView(searchLists);

        } else {
            adapter.updateListView(lists);
        }
        // Load-more is switched off after every filter, so the footer cannot trigger right after
        // the list is swapped.
        listView.setLoadingMoreEnabled(false);
        Log.i("BIGSCREEN", "fliter " + str);
    }

    /**
     * Any TrainsEvent delivered on the main thread closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent event) {
        finish();
    }

    /**
     * Fires ten seconds after the last showProgressDialog unless hideProgressDialog removed it
     * first, and then closes the dialog with a timeout notice.
     */
    Runnable hidDialog = new Runnable() {
        @Override
        public void run() {
            hideProgressDialog();
            T.show(BigScreenActivity.this, "网络请求超时", 1);
        }
    };

    public void showProgressDialog() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
            // A dim amount of 0 leaves the board behind the dialog undimmed; touches outside do
            // not cancel it.
            dialog.getWindow().setDimAmount(0f);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.setMessage("正在加载中，请稍后...");
            dialog.getWindow().setDimAmount(0f);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        // Re-arming rather than adding the timeout means overlapping loads share one deadline,
        // counted from the most recent show.
        handler.removeCallbacks(hidDialog);
        handler.postDelayed(hidDialog, 1000 * 10);
    }

    /**
     * Safe to call when no dialog was created or it is already hidden; it always removes the
     * pending timeout.
     */
    public void hideProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        handler.removeCallbacks(hidDialog);
    }

    public String getStringData(int id) {
        return getResources().getString(id);
    }

    private KeyboardUtil keyboardUtil;
    private KeyboardView keyboardView;

    /**
     * The custom keyboard is created on the first touch of the search field, which also suppresses
     * the system input method for it; later touches only show it again.
     */
    private void showKeyBoard() {
        inputText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (keyboardUtil == null) {
                    keyboardUtil = new KeyboardUtil(BigScreenActivity.this, inputText, keyboardView);
                    keyboardUtil.hideSoftInputMethod();
                    keyboardUtil.showKeyboard();
                } else {
                    keyboardUtil.showKeyboard();
                }
                // Returning false lets the field handle the touch as well, so focus and cursor
                // placement still work.
                return false;
            }
        });
    }

    /**
     * Back first closes the custom keyboard if it is showing, and only a second press leaves the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardUtil != null && keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            } else {
                finish();
            }
        }
        return false;
    }
}
