/*
 * Shows a paged, filterable hotel list. Search state comes from the launching Intent and later
 * from the keyword, date, city and four filter popups. Every filter or search change goes through
 * reload(). The pull-to-refresh handler then calls getHotelIds(), which merges the four query
 * lists and keyword state into a JSON query and asks for hotel ids. getHotelsByIds() then fetches
 * that page of hotels into the shared hotels list. Tapping a row runs getHotelInfo() and
 * getHotelRooms(), which fill the DB cache before opening the details screen. Scrolling prefetches
 * the same data without any UI.
 */
package com.fendator.hotel.library.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyCLick;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemHotelListAdapter;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanFilter;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.bean.BeanPriceStar;
import com.fendator.hotel.library.bean.BeanQueryHotel;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.PwFilter;
import com.fendator.hotel.library.dialog.PwLocation;
import com.fendator.hotel.library.dialog.PwPriceStar;
import com.fendator.hotel.library.dialog.PwSort;
import com.fendator.hotel.library.event.EventChangeCity;
import com.fendator.hotel.library.event.EventChangeDate;
import com.fendator.hotel.library.event.EventClearKeyword;
import com.fendator.hotel.library.event.EventHotKey;
import com.fendator.hotel.library.response.ResHotelInfo;
import com.fendator.hotel.library.response.ResHotelList;
import com.fendator.hotel.library.response.ResHotelListIds;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MenuFilter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Sort column sent to both list requests. It stays -1 until a sort choice exists, then
     * getHotelIds() takes it from the part before "_" in the sort item's value.
     */
    private int orderBy = -1;

    /**
     * Sort direction, taken from the part after "_" in the sort item's value. For example, "3_0"
     * gives orderBy 3 and desc 0.
     */
    private int desc = 1;

    /**
     * Landmark coordinates. getHotelsByIds() sends flag "1" only when both are above zero.
     */
    private double latitude;
    private double longitude;

    private int facility = 1;
    private String facilityList = "[\"1\",\"8\"]";
    private String queryHotelList = "[{\"itemType\":2,\"queryType\":2, \"itemValue\":2}]";
    private String keywordCode = "";
    private String cityCode = "";
    private String checkOutDate = "20181228";
    private String checkInDate = "20181217";
    private int hotelType = 1;
    private String keywordName = "";
    private int cistrictId;
    private int payType = 0;
    BeanPriceStar beanPrice;
    ArrayList<BeanPriceStar> beanStars;
    /**
     * These five request fields are only reset to their defaults in reset(); the shown code never
     * changes them otherwise.
     */
    private int contrl = 0;
    private int contrlExt = 0;
    private int queryBitMap = 0;
    /**
     * Next page to request. reload() and pull-to-refresh set it to 1, and it only advances after a
     * page that returned at least one hotel.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    protected TextView searchTextView;
    protected FrameLayout titlelayout;

    private MenuFilter menuFilter;
    /**
     * Default titles of the four menu slots, in the index order initMenuFilter() uses for its
     * popups.
     */
    private String[] menuTitles = {"位置区域", "价格星级", "人气优选", "筛选"};


    /**
     * Backing list of the adapter. It is cleared when page 1 arrives and appended to for later
     * pages.
     */
    private ArrayList<BeanHotel> hotels = new ArrayList<>();
    private ItemHotelListAdapter adapter;
    protected ListView listview;
    /**
     * Price/star title text. It arrives as an Intent extra and is rewritten on each price/star
     * confirm; showPwPriceStar() parses it when building its popup.
     */
    private String stars="";
    private String keywordcity;

    protected PtrClassicFrameLayout pullView;
    BeanCity.DataBean bean;
    DialogDatePicker datePicker;
    protected TextView cityName;
    protected TextView inDate;
    protected TextView outDate;
    protected LinearLayout noData;
    protected View line;
    PwLocation pwLocation;
    PwSort pwSort;
    PwFilter pwFilter;
    PwPriceStar pwPriceStar;

    protected ImageView clear;
    protected LinearLayout search;
    protected TextView map;
    private int queryType;
    private String keywordText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hotel_list);

        checkInDate=getIntent().getStringExtra("checkInDate");

        checkOutDate=getIntent().getStringExtra("checkOutDate");

        keywordText=getIntent().getStringExtra("keywordText");

        keywordName=getIntent().getStringExtra("keywordType");

        keywordCode=getIntent().getStringExtra("keywordCode");

        keywordcity=getIntent().getStringExtra("city");
        // queryType defaults to 1 here, while reset() sets it to 2.
        queryType=getIntent().getIntExtra("queryType",1);
        landmarkName=getIntent().getStringExtra("landmarkName");
        longitude=getIntent().getDoubleExtra("longitude",0);
        latitude=getIntent().getDoubleExtra("latitude",0);
        // Price/star query items from the caller are copied into priceStarQuery, so the first
        // request already applies them. Without the extra, the field gets a fresh empty list.
        queryHotelLists=(ArrayList<BeanQueryHotel>)getIntent().getSerializableExtra("queryHotelLists");
        if(queryHotelLists!=null){
            priceStarQuery.addAll(queryHotelLists);
        }else{
            queryHotelLists = new ArrayList<>();
        }
        // Missing string extras stay null. initView() and initMenuFilter() check keywordText and
        // stars for null before using them.
        cityCode=getIntent().getStringExtra("cityCode");
        stars=getIntent().getStringExtra("stars");
        // initView() must run after all extras are read, because it displays them and fires the
        // first reload.
        initView();
    }

    private void initView() {
        clear=(ImageView)findViewById(R.id.clear);
        clear.setOnClickListener(this);
        titlelayout=(FrameLayout)findViewById(R.id.titlelayout);

        menuFilter=(MenuFilter)findViewById(R.id.menu_filter);

        searchTextView=(TextView)findViewById(R.id.searchTextView);
        listview=(ListView)findViewById(R.id.listview);
        pullView=(PtrClassicFrameLayout)findViewById(R.id.pull_view);
        cityName=(TextView)findViewById(R.id.city_name);
        inDate=(TextView)findViewById(R.id.in_date);
        outDate=(TextView)findViewById(R.id.out_date);
        search=(LinearLayout)findViewById(R.id.search);
        search.setOnClickListener(this);

        map=(TextView)findViewById(R.id.map);
        map.setOnClickListener(this);

        line=findViewById(R.id.line);
        noData=(LinearLayout)findViewById(R.id.no_data);
        // Dates arrive as yyyyMMdd and are shown as MM-dd. If parsing fails, the remaining date
        // text is left untouched.
        try {
            inDate.setText(new SimpleDateFormat("MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(checkInDate)));
            outDate.setText(new SimpleDateFormat("MM-dd").format(new SimpleDateFormat("yyyyMMdd").parse(checkOutDate)));
        } catch (Exception e) {
        }
        searchTextView.setText(keywordText);
        // The clear button shows only when a keyword is present, so an empty or null keyword hides
        // it.
        if(keywordText!=null&&keywordText.length()>0){
            clear.setVisibility(View.VISIBLE);
        }else{
            clear.setVisibility(View.GONE);
        }
        cityName.setText(keywordcity);

        // The menu and list must be wired before reload(), since the first load fills the adapter
        // created in initListView().
        initMenuFilter();

        initListView();

        reload();
    }

    /**
     * Connects each menu slot to its popup and restores a preset price/star title.
     */
    private void initMenuFilter() {
        menuFilter.setData(menuTitles);
        menuFilter.setOnItemClickListener(new MenuFilter.ItemClickListener() {
            @Override
            public void onClick(int index) {
                // Taps that MyCLick.isFastClick(200) reports are ignored, so a quick double tap
                // does not open a popup twice.
                if (!MyCLick.isFastClick(200)) {
                    if (index == 0) {
                        showPwLocation();
                    }
                    if (index == 1) {
                        showPwPriceStar();
                    }
                    if (index == 2) {
                        showPwSort();
                    }
                    if (index == 3) {
                        showPwFilter();
                    }
                }
            }
        });
        // A blank or all-space stars value keeps the default title of slot 1.
        if(stars!=null&&!"".equals(stars.trim())){
            menuFilter.setTitle(1,stars);
        }
    }

    private void initListView() {
        adapter = new ItemHotelListAdapter(this, hotels);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // open=true makes the detail chain show a progress dialog and navigate when done.
                getHotelInfo(hotels.get(position).getHotelId(), true);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滚动停止后预取可见酒店的详情
                if (scrollState == SCROLL_STATE_IDLE) {
                    try {

                        // Prefetch covers positions from the first visible one up to, not
                        // including, the last visible one.
                        final int start = listview.getFirstVisiblePosition();
                        final int end = listview.getLastVisiblePosition();
                        final ArrayList<String> ids = new ArrayList<>();
                        for (int i = start; i < end; i++) {
                            ids.add(hotels.get(i).getHotelId());
                        }

                        // Prefetch passes open=false, so getHotelInfo() only fills the cache: no
                        // dialog, toast or navigation.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (String id : ids) {
                                    getHotelInfo(id, false);
                                }
                            }
                        }).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more keeps the current pageIndex, which onNext in getHotelsByIds() already
                // advanced past the last non-empty page.
                getHotelIds();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                getHotelIds();
            }
        });
    }

    /**
     * Common entry after any change to the search state. It scrolls to the top, restarts at page
     * 1, asks the base class to refresh pullView, and hides the empty-state view.
     */
    private void reload() {
        listview.setSelection(0);
        pageIndex = 1;
        refresh(pullView);
        noData.setVisibility(View.GONE);
    }

    public void showPwLocation() {
        MyLog.i("devuser", "listview h:" + listview.getHeight(), " noData h:" + noData.getHeight());
        if (pwLocation == null) {
            // Popup height is the list height while noData has zero height, otherwise noData plus
            // the divider line. The popup is built once and reused.
            pwLocation = new PwLocation(this, width, noData.getHeight() == 0 ? listview.getHeight() : (noData.getHeight() + line.getHeight()));
        }
        pwLocation.showAsDropDown(menuFilter, 0, 2);
        pwLocation.setFilter(menuFilter);
        // The listener is set again on every show; each one captures the same fields.
        pwLocation.setOnOkListener(new PwLocation.OkListener() {
            @Override
            public void ok(ArrayList<BeanFilter> bs) {
                menuFilter.reset();
                if (bs != null) {
                    ArrayList<BeanFilter> selects = new ArrayList<>();
                    for (int i = 0; i < bs.size(); i++) {
                        // Flattens the selected popup tree into the selected leaves, in tree
                        // order.
                        getSelectFilter(selects, bs.get(i));
                    }
                    String text = "";
                    // Titles are joined with commas. For example, leaves "A" and "B" give "A,B",
                    // and no leaves give the default slot title.
                    for (int i = 0; i < selects.size(); i++) {
                        text += selects.get(i).getTitle();
                        if (i < selects.size() - 1) {
                            text += ",";
                        }
                    }
                    MyLog.i(this, text);
                    if ("".equals(text)) {
                        text = "位置区域";
                    }
                    menuFilter.setTitle(0, text);

                    // The location list is rebuilt from scratch each time, with query type 2 and
                    // the leaf's code and coordinates.
                    locationsQuery.clear();
                    for (int i = 0; i < selects.size(); i++) {
                        locationsQuery.add(new BeanQueryHotel(selects.get(i).getTitle(), selects.get(i).getType(), 2, selects.get(i).getCode(),selects.get(i).getLongitude(),selects.get(i).getLatitude()));
                    }
                } else {
                    locationsQuery.clear();
                    menuFilter.setTitle(0, "位置区域");
                }

                reload();
            }

            @Override
            public void cancel() {
                menuFilter.reset();
                // Cancel clears the landmark state kept on the fields without reloading.
                flag="0";
                landmarkName="";
                longitude=0;
                latitude=0;
            }
        });
    }

    private void showPwPriceStar() {
        if (pwPriceStar == null) {
            pwPriceStar = new PwPriceStar(this, width, noData.getHeight() == 0 ? listview.getHeight() : (noData.getHeight() + line.getHeight()));
            // The preset stars text is parsed only when the popup is first built. Its last
            // comma-separated segment is taken as the price.
            if(stars!=null&&stars.contains("¥")){
                String[] ss=stars.split(",");
                String prices = ss[ss.length - 1];
                // "¥500以上" gives start and end of 500. "¥150-300" splits on "-" into 150 and 300.
                // A segment that is not numeric makes Integer.parseInt throw.
                if(prices.contains("以上")){
                    int v=Integer.parseInt(prices.replace("以上","").replace("¥",""));
                    pwPriceStar.initStartEndPrice(v,v);
                }else{
                    String[] se = prices.replace("¥","").split("-");
                    pwPriceStar.initStartEndPrice(Integer.parseInt(se[0]),Integer.parseInt(se[1]));
                }

            }

        }
        pwPriceStar.showAsDropDown(menuFilter, 0, 2);
        pwPriceStar.setFilter(menuFilter);
        pwPriceStar.setOnOkListener(new PwPriceStar.OkListener() {
            @Override
            public void ok(BeanPriceStar p, ArrayList<BeanPriceStar> ss) {
                menuFilter.reset();
                beanPrice = p;
                beanStars = ss;
                String text = "";
                if (ss != null) {
                    // Star names each get a trailing comma, then the price is appended with "¥".
                    // For example, stars X and Y with price 150-300 give "X,Y,¥150-300". With no
                    // price, the trailing comma is stripped to give "X,Y".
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
                if ("".equals(text)) {
                    text = "星级价格";
                }
                menuFilter.setTitle(1, text);
                stars=text;
                // The price item is added first, then one item per star. Coordinates are -1
                // because these items have no location.
                priceStarQuery.clear();
                if (p != null)
                    priceStarQuery.add(new BeanQueryHotel(p.getName(), p.getItemType(), 2, p.getCode(),-1,-1));
                if (ss != null) {
                    for (int i = 0; i < ss.size(); i++) {
                        priceStarQuery.add(new BeanQueryHotel(ss.get(i).getName(), ss.get(i).getItemType(), 2, ss.get(i).getCode(),-1,-1));
                    }
                }

                reload();
            }

            @Override
            public void cancel() {
                menuFilter.reset();
            }
        });
    }

    /**
     * Sort holds one choice. Each confirm replaces the single entry in sortQuery, which
     * getHotelIds() splits into orderBy and desc.
     */
    private void showPwSort() {
        if (pwSort == null) {
            pwSort = new PwSort(this, width, noData.getHeight() == 0 ? listview.getHeight() : (noData.getHeight() + line.getHeight()));
        }
        pwSort.showAsDropDown(menuFilter, 0, 2);
        pwSort.setFilter(menuFilter);
        pwSort.setOnOkListener(new PwSort.OkListener() {
            @Override
            public void ok(BeanFilter b) {
                menuFilter.reset();
                menuFilter.setTitle(2, b.getTitle());

                sortQuery.clear();
                // b is used without a null check, so the popup must always pass a selection to
                // ok().
                sortQuery.add(new BeanQueryHotel(b.getTitle(), b.getType(), 2, b.getCode(),b.getLongitude(),b.getLatitude()));
                reload();
            }

            @Override
            public void cancel() {
                menuFilter.reset();
            }
        });
    }

    /**
     * Same flow as the location popup, but for slot 3 and filterQuery.
     */
    private void showPwFilter() {
        if (pwFilter == null) {
            pwFilter = new PwFilter(this, width, noData.getHeight() == 0 ? listview.getHeight() : (noData.getHeight() + line.getHeight()));
        }
        pwFilter.showAsDropDown(menuFilter, 0, 2);
        pwFilter.setFilter(menuFilter);
        pwFilter.setOnOkListener(new PwFilter.OkListener() {
            @Override
            public void ok(ArrayList<BeanFilter> bs) {
                menuFilter.reset();
                if (bs != null) {
                    ArrayList<BeanFilter> selects = new ArrayList<>();
                    for (int i = 0; i < bs.size(); i++) {
                        getSelectFilter(selects, bs.get(i));
                    }
                    String text = "";
                    for (int i = 0; i < selects.size(); i++) {
                        text += selects.get(i).getTitle();
                        if (i < selects.size() - 1) {
                            text += ",";
                        }
                    }
                    MyLog.i(this, text);
                    if ("".equals(text)) {
                        text = "筛选";
                    }
                    menuFilter.setTitle(3, text);

                    filterQuery.clear();
                    for (int i = 0; i < selects.size(); i++) {
                        filterQuery.add(new BeanQueryHotel(selects.get(i).getTitle(),
                                selects.get(i).getType(), 2,
                                selects.get(i).getCode(),selects.get(i).getLongitude(),selects.get(i).getLatitude()
                        ));
                    }
                } else {
                    filterQuery.clear();
                    menuFilter.setTitle(3, "筛选");
                }


                reload();
            }

            @Override
            public void cancel() {
                menuFilter.reset();
            }
        });
    }

    /**
     * Depth-first walk. A node is collected only if it has no children and isOk() is true; a
     * parent is never collected, even if marked.
     */
    private void getSelectFilter(ArrayList<BeanFilter> selects, BeanFilter b) {
        if (b.getFilters().isEmpty() && b.isOk()) {
            selects.add(b);
        } else {
            for (int i = 0; i < b.getFilters().size(); i++) {
                getSelectFilter(selects, b.getFilters().get(i));
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The search box opens keyword selection with the current keyword and dates. The chosen
        // keyword comes back through the EventHotKey handler.
        if (view.getId() == com.fendator.hotel.library.R.id.search) {
            Intent intent = new Intent(this,KeySelectActivity.class);
            intent.putExtra("key",keywordText);
            intent.putExtra("checkInDate",checkInDate);
            intent.putExtra("checkOutDate",checkOutDate);
            startActivity(intent);

        }else if (view.getId() == R.id.map) {
            MyToast.show(this, "地图");
        }else if (view.getId() == R.id.clear) {
            // Clearing wipes every keyword and landmark field, tells other screens through
            // EventClearKeyword, and reloads without a keyword item.
            searchTextView.setText("");
            keywordText="";
            keywordName="";
            keywordCode="";
            landmarkName="";
            latitude=0;
            longitude=0;
            EventClearKeyword.post();
            clear.setVisibility(View.GONE);
            reload();
        }
    }


    /**
     * Applies a keyword picked elsewhere and reloads the list with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventHotKey(EventHotKey event) {
        BeanKey key = event.getKey();
        searchTextView.setText(key.getName());
        keywordText=key.getName();
        clear.setVisibility(View.VISIBLE);

        // For queryType 2, the key's type code is translated through this table. A type not in it
        // gives an empty keywordName, which keeps the keyword out of the request in getHotelIds().
        HashMap<String, String> maps = new HashMap<>();
        maps.put("2", "3");
        maps.put("3", "5");
        maps.put("4", "4");
        maps.put("5", "9");
        maps.put("6", "6");
        maps.put("7", "9");
        maps.put("8", "9");
        maps.put("9", "10");

        queryType=key.getQueryType();
        keywordName=key.getType()+"";
        if(key.getQueryType()==2){
            if(maps.containsKey(keywordName)){
                keywordName=maps.get(keywordName);
            }else{
                keywordName="";
            }
        }
        // Only the part after the first "_" is kept. For example, "abc_123" gives "123".
        String code=key.getCode();
        if(code.contains("_")){
            code=code.split("_")[1];
        }

        // Mapped type "9" uses a pipe-joined keyword code: latitude|longitude|4|9|code|name. Every
        // other type sends the bare code.
        if("9".equals(keywordName)){
            keywordCode=key.getLatitude()+"|"+key.getLongitude()+"|4|"+keywordName + "|" + code + "|" +key.getName();
        }else{
            keywordCode=code;
        }

        landmarkName=key.getName();
        latitude=key.getLatitude();
        longitude=key.getLongitude();
        reload();

    }

    /**
     * Combined price/star and filter items, rebuilt from scratch on each getHotelIds() call.
     * onCreate also sets it from the Intent extra.
     */
    ArrayList<BeanQueryHotel> queryHotelLists = new ArrayList<>();
    /**
     * Builds the hotel-id request for the current page from the location, sort, price/star, filter
     * and keyword state, then passes the ids on to getHotelsByIds().
     */
    private void getHotelIds() {
        ArrayList<String> facilityLists = new ArrayList<>();
        queryHotelLists.clear();
        queryHotelLists.addAll(priceStarQuery);
        queryHotelLists.addAll(filterQuery);

        if (sortQuery.size() > 0) {
            // Both halves of the sort value must be integers separated by "_", otherwise parseInt
            // or the index throws.
            orderBy = Integer.parseInt(sortQuery.get(0).getItemValue().split("_")[0]);
            desc = Integer.parseInt(sortQuery.get(0).getItemValue().split("_")[1]);
        }
        ArrayList<JsonObject> queryHotelJsons = new ArrayList<>();
        BeanQueryHotel zhixianjuli=null;
        BeanQueryHotel other=null;

        // Only the last type-9 location is kept as zhixianjuli, and only the last of any other
        // type as other; earlier ones are overwritten.
        for (int i = 0; i < locationsQuery.size(); i++) {
            if (locationsQuery.get(i).getItemType() == 9) {
                zhixianjuli = (BeanQueryHotel) locationsQuery.get(i).clone();
                zhixianjuli.setItemType(9);
            } else{
                other = (BeanQueryHotel) locationsQuery.get(i).clone();
                // Types 11 and 6 are renumbered to 9, while 5 and 4 keep their number, so later
                // branches test 9 for all three.
                if (other.getItemType()==5) {
                    other.setItemType(5);
                }else if(other.getItemType()==11){
                    other.setItemType(9);
                }else if(other.getItemType()==4){
                    other.setItemType(4);
                }else if(other.getItemType()==6){
                    other.setItemType(9);
                }
            }
        }
        // With a type-9 item, its value is sent behind an empty latitude and longitude ("||"
        // prefix). A second type-9 item then carries that value as its third field,
        // latitude|longitude|value|9|code|name.
        if(zhixianjuli!=null){
            MyLog.i("devuserlog","1");
            JsonObject jo=new JsonObject();
            jo.addProperty("itemType",zhixianjuli.getItemType());
            jo.addProperty("itemValue", "||"+zhixianjuli.getItemValue());
            jo.addProperty("queryType",zhixianjuli.getQueryType());
            queryHotelJsons.add(jo);
            if(other!=null){
                if (other.getItemType()==9) {
                    MyLog.i("devuserlog","2");
                    JsonObject jo1=new JsonObject();
                    jo1.addProperty("itemType",other.getItemType());
                    jo1.addProperty("itemValue", other.latitude +"|"+other.longitude+"|"+zhixianjuli.getItemValue()+"|"+other.itemType+"|"+(other.getItemValue().contains("_") ? other.getItemValue().split("_")[1] : other.getItemValue())+"|"+other.getName());
                    jo1.addProperty("queryType",zhixianjuli.getQueryType());
                    queryHotelJsons.add(jo1);
                }else{
                    MyLog.i("devuserlog","3");
                    JsonObject jo1=new JsonObject();
                    jo1.addProperty("itemType",other.getItemType());
                    jo1.addProperty("itemValue", other.getItemValue());
                    jo1.addProperty("queryType",other.getQueryType());
                    queryHotelJsons.add(jo1);
                }
                // The chosen location's name and coordinates are written to the fields, which
                // getHotelsByIds() uses to set flag.
                landmarkName=other.getName();
                longitude=other.longitude;
                latitude=other.latitude;
            }
        }else{
            // Without a type-9 item, the third field is the fixed "4", and queryType is sent as
            // the string "2".
            if(other!=null) {
                if(other.getItemType()==9){
                    MyLog.i("devuserlog","4");
                    JsonObject jo=new JsonObject();
                    jo.addProperty("itemType",other.getItemType());
                    jo.addProperty("itemValue", other.latitude +"|"+other.longitude+"|4|"+other.itemType+"|"+(other.getItemValue().contains("_") ? other.getItemValue().split("_")[1] : other.getItemValue())+"|"+other.getName());
                    jo.addProperty("queryType","2");
                    queryHotelJsons.add(jo);
                }else{
                    MyLog.i("devuserlog","5");
                    JsonObject jo=new JsonObject();
                    jo.addProperty("itemType",other.getItemType());
                    jo.addProperty("itemValue", other.getItemValue());
                    jo.addProperty("queryType",other.getQueryType());
                    queryHotelJsons.add(jo);
                }
                landmarkName=other.getName();
                longitude=other.longitude;
                latitude=other.latitude;
            }
        }

        // Items of the same type are merged into one with values joined by "|". For example, two
        // type-3 items "a" and "b" give one item "a|b".
        HashMap<String, BeanQueryHotel> queryHotelListsMaps = new HashMap<>();
        for (int i = 0; i < queryHotelLists.size(); i++) {
            BeanQueryHotel bean = queryHotelLists.get(i);
            BeanQueryHotel mapsBean = queryHotelListsMaps.get(bean.getItemType()+"");
            // Types 22 and 23 skip merging and go into the facility list, sent as a JSON array of
            // their values.
            if (bean.getItemType() == 22 || bean.getItemType() == 23) {
                facilityLists.add(bean.getItemValue());
            }
            else {
                if (mapsBean == null) {
                    // The first item of each type is cloned, so later appends are written to the
                    // copy stored in the map.
                    queryHotelListsMaps.put(bean.getItemType()+"", (BeanQueryHotel) bean.clone());
                } else {
                    mapsBean.setItemValue(mapsBean.getItemValue() + "|" + bean.getItemValue());
                }
            }

        }
        // HashMap iteration order is unspecified, so the merged items can appear in any order in
        // the JSON.
        for (BeanQueryHotel hotel : queryHotelListsMaps.values()) {
            JsonObject jo=new JsonObject();
            jo.addProperty("itemType",hotel.getItemType());
            jo.addProperty("itemValue",hotel.getItemValue());
            jo.addProperty("queryType",hotel.getQueryType());
            queryHotelJsons.add(jo);
        }

        // The keyword item is added only when both text and type are non-empty, and keywordName
        // must parse as an integer.
        if(keywordText!=null&&!"".equals(keywordText)&&keywordName!=null&&!"".equals(keywordName)){
            JsonObject jo=new JsonObject();
            jo.addProperty("itemType",Integer.parseInt(keywordName));
            jo.addProperty("itemValue",keywordCode);
            jo.addProperty("queryType",queryType);
            queryHotelJsons.add(jo);
        }



        MyLog.i(this, "queryHotelLists:" + new Gson().toJson(queryHotelJsons));
        try {
            final String queryHotel;
            // An empty query is sent as null. Otherwise the JSON array is URL-encoded as UTF-8
            // before it goes into the request.
            if (queryHotelJsons.isEmpty()) {
                queryHotel = null;
            } else {
                queryHotel=URLEncoder.encode(new Gson().toJson(queryHotelJsons),"utf-8");
            }
            MyHttp.with(ApiService.class).getHotelList(cityCode + "", cistrictId, checkInDate, checkOutDate, hotelType, keywordText, keywordName, queryHotel, facility, facilityLists.isEmpty() ? null : new Gson().toJson(facilityLists), payType, contrl, contrlExt, queryBitMap, desc, orderBy, pageIndex, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelListIds>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Each failure path ends the pull animation, so the list can be pulled again.
                    pullView.refreshComplete();
                    MyLog.i(HotelListActivity.this, "异常：" + e.getMessage());
                }

                @Override
                public void onNext(ResHotelListIds bean) {
                    if (bean == null || bean.getData() == null) {
                        pullView.refreshComplete();
                    } else {
                        // The encoded query and the id response are passed on, so the second
                        // request uses the same filters.
                        getHotelsByIds(bean.getData().getAllHotelIds(), queryHotel, bean);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private String landmarkName="";
    private String flag="";
    /**
     * Fetches hotel details for the given ids and writes them into the list for the current page.
     */
    private void getHotelsByIds(String hotelIds, String queryHotel, ResHotelListIds bean) {
        // flag depends on the landmark fields set by EventHotKey or getHotelIds(). Both
        // coordinates must be positive for "1".
        if(longitude>0&&latitude>0){
            flag="1";
        }else{
            flag="0";
        }
        // These locals shadow the fields of the same names. Only the server's current position
        // goes into this request, with "0" when it is absent.
        String landmarkName="";
        String longitude="0";
        String latitude="0";
        if(bean.getData().getCurrentPosotion()!=null){
            landmarkName=bean.getData().getCurrentPosotion().getPositionRemark();
            longitude=bean.getData().getCurrentPosotion().getLongitude();
            latitude=bean.getData().getCurrentPosotion().getLatitude();
        }
        MyHttp.with(ApiService.class).getHotelsByIds(hotelIds, queryHotel, cityCode + "", checkInDate, checkOutDate,flag,landmarkName,Double.parseDouble(longitude),Double.parseDouble(latitude), orderBy, desc).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                pullView.refreshComplete();
                MyLog.i(HotelListActivity.this, "异常：" + e.getMessage());
            }

            @Override
            public void onNext(ResHotelList bean) {
                // Page 1 clears the list before any status check, so a failed first page leaves
                // the list empty and shows noData.
                if (pageIndex == 1) {
                    hotels.clear();
                }
                if (bean != null && bean.getData() != null && bean.getStatus() == 0) {
                    // pageIndex advances only on a non-empty page, so load-more after an empty
                    // page asks for the same page again.
                    if (bean.getData().size() > 0) {
                        pageIndex++;
                    }
                    hotels.addAll(bean.getData());
                }

                noData.setVisibility(hotels.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                pullView.refreshComplete();
            }
        });
    }

    /**
     * Shared progress dialog, created on the first tapped row and reused for later taps.
     */
    ProgressDialog dialog;
    /**
     * Loads one hotel's details, using the DB cache before the network. When open is true it shows
     * progress and opens the details screen.
     */
    private void getHotelInfo(final String hotelId, final boolean open) {
        // A cached hotel skips both network calls and goes straight to the details screen. Rooms
        // are then not checked.
        BeanHotel hotel = DB.getHotel(this, hotelId);
        if (open) {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
            }
            dialog.setMessage("请稍后...");
        }
        // The dialog appears only on a cache miss with open true.
        if (hotel == null) {
            if (dialog != null) {
                if (open) {
                    dialog.show();
                }
            }
            MyHttp.with(ApiService.class).getHotelInfo(cityCode, hotelId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelInfo>() {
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
                public void onNext(ResHotelInfo bean) {
                    if (open) {
                        dialog.dismiss();
                    }
                    if (bean != null && bean.getStatus() == 0) {
                        // The hotel is cached first, then rooms are fetched, so the details screen
                        // opens only after both steps.
                        DB.putHotel(getApplicationContext(), bean.getData());
                        getHotelRooms(hotelId, open);
                    } else {
                        if (open) {
                            MyToast.show(getApplicationContext(), "查询酒店详情异常");
                        }
                    }
                }
            });
        } else {
            if (open) {
                openHotelInfoActivity(hotelId);
            }
        }
    }

    ResHotelRooms resHotelRooms = null;
    /**
     * Loads rooms from the DB cache or the network, then opens details if open is true.
     */
    private void getHotelRooms(final String hotelId, final boolean open) {
        ResHotelRooms rooms = DB.getResHotelRooms(this, hotelId);
        if (rooms == null) {
            MyHttp.with(ApiService.class).getHotelRooms(cityCode + "", hotelId, checkInDate, checkOutDate).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResHotelRooms>() {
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
                    // Rooms are cached only when data is present. The details screen still opens
                    // on a tap even if the rooms came back empty.
                    if (bean != null && bean.getData() != null) {
                        resHotelRooms = bean;
                        DB.putResHotelRooms(getApplicationContext(), hotelId, bean);
                    }
                    if (open) {
                        openHotelInfoActivity(hotelId);
                    }
                }
            });
        } else {
            if (open) {
                // On a cache hit, the dialog left from getHotelInfo() is dismissed before
                // navigating.
                dialog.dismiss();
            }
            if (open) {
                openHotelInfoActivity(hotelId);
            }
        }
    }

    /**
     * Only the id is passed on, in a fresh BeanHotel. The click is recorded in DB, and the adapter
     * is redrawn so the list reflects it.
     */
    private void openHotelInfoActivity(String hotelId) {
        BeanHotel hotel = new BeanHotel();
        hotel.setHotelId(hotelId);
        DB.putHotelClick(this, hotelId);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        HotelInfoActivity.open(getApplicationContext(), hotel, checkInDate, checkOutDate, "");
    }

    /**
     * Reuses one picker dialog and replaces its listener on each open. Results are stored as
     * yyyyMMdd for requests and shown as MM-dd.
     */
    public void selectDate(View view) {
        if (datePicker == null) {
            datePicker = new DialogDatePicker(this);
        }
        datePicker.setOnResultListener(new DialogDatePicker.OnResultListener() {
            @Override
            public void ok(long start, long end) {
                checkInDate = new SimpleDateFormat("yyyyMMdd").format(start);
                inDate.setText(new SimpleDateFormat("MM-dd").format(start));
                checkOutDate = new SimpleDateFormat("yyyyMMdd").format(end);
                outDate.setText(new SimpleDateFormat("MM-dd").format(end));
                reload();
            }
        });
        datePicker.show();
    }

    public void selectCity(View view) {
        Intent intent = new Intent(this, HotelCityActivity.class);
        intent.putExtra("city", bean);
        // Request code 1 is what onActivityResult() checks for a city choice.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String cCode = null;
        String cName = null;
        // Result code 2 returns a hot-city bean and 3 a full-city bean; both give a code and a
        // name.
        if (requestCode == 1 && resultCode == 2) {
            BeanHotcity.DataBean dataBean = (BeanHotcity.DataBean) data.getExtras().getSerializable("result");
            cCode = dataBean.getCityCode();
            cName = dataBean.getCityName();
        } else if (requestCode == 1 && resultCode == 3) {
            BeanCity.DataBean dataBean = (BeanCity.DataBean) data.getExtras().getSerializable("result");
            cCode = dataBean.getCityCode();
            cName = dataBean.getCityName();
        }
        // Only a city different from the one shown triggers a change. The code must be numeric for
        // Integer.valueOf and parseInt.
        if (cName != null && !cName.equals(cityName.getText().toString())) {
            cityCode = cCode;
            cityName.setText(cName);
            // DataConfig holds the app-wide city. EventChangeCity tells other listeners the new
            // name and code.
            DataConfig.cityName = cName;
            DataConfig.cityCode = Integer.valueOf(cityCode);
            EventChangeCity.post(cName, cityCode);
            DataConfig.init(this, Integer.parseInt(cityCode));
            reset();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Restores search defaults after a city change. Location, sort and filter popups are dropped
     * so they rebuild for the new city, while the price/star popup and priceStarQuery are kept.
     */
    private void reset() {
        keywordCode = "";
        cistrictId = 0;
        hotelType = 1;
        keywordText = "";
        keywordName = "";
        queryHotelList = "[{\"itemType\":2,\"queryType\":2, \"itemValue\":2}]";
        facility = 1;
        facilityList = "[\"1\",\"8\"]";
        payType = 0;
        contrl = 0;
        contrlExt = 0;
        queryBitMap = 0;
        pageIndex = 1;
        orderBy = -1;
        desc = 1;
        pageSize = 20;
        queryType=2;
        flag="0";
        landmarkName="";
        longitude=0;
        latitude=0;

        pwLocation = null;//位置
        pwSort = null;//排序
        pwFilter = null;//筛选
        locationsQuery.clear();
        queryHotelLists.clear();
        sortQuery.clear();
        filterQuery.clear();
        // performClick runs the clear branch of onClick(), which also posts EventClearKeyword and
        // reloads.
        clear.performClick();
        // initMenuFilter() runs again to reset the titles and keep any stars title.
        initMenuFilter();
        reload();
    }

    /**
     * The four query sources read by getHotelIds(): location, price/star, sort and filter. Each is
     * rebuilt by its own popup's confirm.
     */
    ArrayList<BeanQueryHotel> locationsQuery = new ArrayList<>();
    ArrayList<BeanQueryHotel> priceStarQuery = new ArrayList<>();
    ArrayList<BeanQueryHotel> sortQuery = new ArrayList<>();
    ArrayList<BeanQueryHotel> filterQuery = new ArrayList<>();



    /**
     * Date change from another screen, handled like selectDate() and followed by a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventChangeDate(EventChangeDate event) {
        checkInDate = new SimpleDateFormat("yyyyMMdd").format(event.getStart());
        inDate.setText(new SimpleDateFormat("MM-dd").format(event.getStart()));
        checkOutDate = new SimpleDateFormat("yyyyMMdd").format(event.getEnd());
        outDate.setText(new SimpleDateFormat("MM-dd").format(event.getEnd()));
        reload();
    }
}
