/*
 * Main screen with four bottom tabs. Each tab is a fragment stored in a map under its tab title
 * string, and selecting an item swaps the matching fragment into the content container. The bus
 * handlers marked @Subscribe open other screens, switch to a tab or clear the saved login. The
 * "jump" extra, checked in onCreate and onNewIntent, returns the screen to the first tab. Each
 * resume shows the floating menu and may start WifiService. Leaving the screen takes two back
 * presses within one second.
 */
package com.torsanix.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.view.EventPlay;
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.bean.JourneyBeanBase;
import com.fendator.base.event.EventChangeActivity;
import com.fendator.base.event.EventCityJume;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventFoodActivity;
import com.fendator.base.event.EventHatActivity;
import com.fendator.base.event.EventJump;
import com.fendator.base.event.EventLogin;
import com.fendator.base.event.EventLoginActivity;
import com.fendator.base.event.EventNovelPay;
import com.fendator.base.event.EventOrderActivity;
import com.torsanix.event.EventReleaseChangeActivity;
import com.fendator.base.event.EventScreenActivity;
import com.fendator.base.event.EventSmallScreenActivity;
import com.fendator.base.event.EventToFood;
import com.fendator.base.event.EventToHotelLogin;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.event.EventToMouthCard;
import com.fendator.base.utils.MyLog;
import com.fendator.change.library.activity.ChangeActivity;
import com.fendator.change.library.activity.ReleaseChangeActivity;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.trips.library.util.TrainsEvent;
import com.my.pay.PayDialog;
import com.torsanix.App;
import com.torsanix.HttpConfig;
import com.torsanix.R;
import com.torsanix.bean.ExplorationAppsBean;
import com.torsanix.fragment.HomeFragment;
import com.torsanix.fragment.LoginFragment;
import com.torsanix.fragment.MainFragment;
import com.torsanix.fragment.TravelFragment2;
import com.torsanix.service.WifiService;
import com.torsanix.util.LibraryConfig;
import com.torsanix.view.FloatMenu;
import com.torsanix.view.VerticalScrollLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private VerticalScrollLayout mFliping;

    /**
     * Uses reflection on the private mShiftingMode field of the navigation menu view so that items
     * do not use shifting mode. If that field is absent, the error is logged and the view keeps
     * its default behaviour.
     */
    public static class BottomNavigationViewHelper {

        @SuppressLint("RestrictedApi")
        public static void disableShiftMode(BottomNavigationView view) {
            // Assumes the first child of the navigation view is its menu view; any other child
            // type fails this cast.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                // Restores the field's accessibility flag once the value has been written.
                shiftingMode.setAccessible(false);
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    item.setShifting(false);
                    // set once again checked value, so view will be updated
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                Log.e("BNVHelper", "没有mShiftingMode这个成员变量", e);
            } catch (IllegalAccessException e) {
                Log.e("BNVHelper", "无法修改mShiftingMode的值", e);
            }
        }
    }

    protected BottomNavigationView navigation;
    /**
     * Keyed by the tab title strings from resources, while selection looks fragments up by
     * item.getTitle(). Menu titles must therefore equal these strings, or get returns null and a
     * null fragment is passed to replace.
     */
    public HashMap<String, Fragment> tabFragments = new HashMap<>();
    private FloatMenu floatMenu = null;
    /**
     * Holds the title of the most recently selected tab as text.
     */
    public String currentTabStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        setUMengPageName("12306生活主页");
        initView();
        // Must run after initView, because it may call setSelectedItemId on navigation.
        initFragment();
        checkVersion();
        showFloatMenu();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a "jump" request when an existing instance receives a new Intent; only the value
        // "myjourney" is acted on.
        String jump = intent.getStringExtra("jump");
        if (jump != null && jump.equals("myjourney")) {
            replaceFragment(tabFragments.get(getString(R.string.app_tab1)));
            navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
        }
    }

    private void initView() {
        navigation = (BottomNavigationView) findViewById(R.id.navigation);

        navigation.setItemIconTintList(null);
        floatMenu = new FloatMenu(this);

        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The list is only used to turn the title into an index for the analytics event.
                // For example, the third tab gives "main_tab_2", and a title not in the list gives
                // "main_tab_-1".
                ArrayList<String> tabList = new ArrayList<>();
                tabList.add(getString(R.string.app_tab1));
                tabList.add(getString(R.string.app_tab2));
                tabList.add(getString(R.string.app_tab3));
                tabList.add(getString(R.string.app_tab4));
                currentTabStr = item.getTitle() + "";
                setUMengEvent("main_tab_" + tabList.indexOf(currentTabStr));
                // Posts plain String events; subscribers that take a String receive them and
                // decide whether the month-card button shows.
                if (currentTabStr.equals(getString(R.string.app_tab3))) {
                    // 显示购买月卡按钮
                    EventBus.getDefault().post("showMonthCard");
                } else {
                    EventBus.getDefault().post("removeNovelMonthCard");
                }
                replaceFragment(tabFragments.get(item.getTitle()));
                return true;
            }
        });
        // Runs after the listener is set and after the view is found, because it reads the view's
        // first child.
        BottomNavigationViewHelper.disableShiftMode(navigation);
    }

    private void showFloatMenu() {
        if(floatMenu!=null){
            floatMenu.show();
        }
    }

    private void initFragment() {
        tabFragments.put(getString(R.string.app_tab1), new HomeFragment());
        tabFragments.put(getString(R.string.app_tab2), new TravelFragment2());
        tabFragments.put(getString(R.string.app_tab3), new MainFragment());
        tabFragments.put(getString(R.string.app_tab4), new LoginFragment());
        // The first tab is always shown first; a "myjourney" jump then also marks the first menu
        // item as selected.
        replaceFragment(tabFragments.get(getString(R.string.app_tab1)));
        String jump = getIntent().getStringExtra("jump");
        if (jump != null && jump.equals("myjourney")) {
            replaceFragment(tabFragments.get(getString(R.string.app_tab1)));
            navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
        }
    }

    private void replaceFragment(Fragment f) {
        replace(R.id.contentContainer, f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFloatMenu();
        autoStartWifiService();
    }

    private void autoStartWifiService() {
        // Runs only while WifiService.wifiState.CRNeT_WiFi is false. A start time of 0 means this
        // instance has not started the service yet. After that, a new start happens only once more
        // than 600000 ms have passed: a resume 5 minutes later does nothing, one 11 minutes later
        // starts the service and resets the time.
        if (!WifiService.wifiState.CRNeT_WiFi) {
            if (startWifiServiceTime == 0) {
                WifiService.start(this);
                startWifiServiceTime = System.currentTimeMillis();
            } else {

                long thisTime = System.currentTimeMillis();
                if (thisTime - startWifiServiceTime > 10 * 60 * 1000) {
                    WifiService.start(this);
                    startWifiServiceTime = System.currentTimeMillis();
                }

            }

        }

    }

    /**
     * Starts at 0, so the first back press always shows the toast, since currentTime - 0 is at
     * least 1000.
     */
    private long touchTime;
    private long startWifiServiceTime;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    long currentTime = System.currentTimeMillis();
                    // With presses at t and t+700 ms the second one finishes; a second press at
                    // t+1200 ms shows the toast again and becomes the new reference time.
                    if ((currentTime - touchTime) >= 1 * 1000) {//两次点击间隔1秒
                        Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                        touchTime = currentTime;
                    } else {
                        finish();
                    }
                    // Only the ACTION_DOWN of the back key is consumed; its up action and all
                    // other keys go to the default dispatch.
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    //-------------------------------------------------------以下为activity跳转区
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMouthCard(EventToMouthCard event) {
        // Always passes the novel page URL. The novel and common config beans and the type are
        // attached only when a "novel" config exists.
        Intent intent = new Intent(getBaseContext(), CordovaWebViewActivity.class);

        String path = "novel";
        String url = "novel/index.html?local=yueka";
        ExplorationAppsBean mbean = LibraryConfig.getConfig(getApplicationContext(), path);
        if (mbean != null) {
            ExplorationAppsBean commonBean = LibraryConfig.getConfig(getApplicationContext(), "common");
            Log.e("DEVPAY", "commonBean:" + commonBean);
            intent.putExtra("commonBean", commonBean);
            intent.putExtra("mbean", mbean);
            intent.putExtra("type", mbean.type);
        }
        intent.putExtra("url", url);

        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void novelPay(EventNovelPay event) {
        // The dialog is built on the activity App reports as current rather than on this one, and
        // uses the user's stored access token.
        PayDialog dialog = new PayDialog(App.get().getCurrentActivity(), "", event.productCodes, event.price, BeanUser.get(this).getAccessToken());
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toLogin(EventToLogin event) {
        MyLog.i("this", "去登录.....");
        Intent intent = new Intent(this, LoginActivity.class);
        // The "from" extra tells LoginActivity which screen asked for login; toHotelLogin passes a
        // different value.
        intent.putExtra("from", "NovelJuanChapterActivity");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toHotelLogin(EventToHotelLogin event) {
        MyLog.i("this", "去登录.....");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("from", "HotelOrderFragment");
        startActivity(intent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventLogin(EventLogin event) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent s) {
        // Switches the content to the first tab and marks its menu item as selected.
        replaceFragment(tabFragments.get(getString(R.string.app_tab1)));
        navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOrderActivity(EventOrderActivity orderActivity) {
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("index", orderActivity.position);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventHatActivity(EventHatActivity eventHatActivity) {
        Intent intent = new Intent(this, SmallHatPayActivity.class);
        startActivity(intent);
    }

    /**
     * Sticky, so the last EventJump posted is also delivered on registration. Only the content
     * switches to the second tab; the selected menu item is not changed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void EventJump(EventJump jump) {
        replaceFragment(tabFragments.get(getString(R.string.app_tab2)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventLoginActivity(EventLoginActivity loginActivity) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventScreenActivity(EventScreenActivity screenActivity) {
        Intent intent = new Intent(this, BigScreenActivity.class);
        intent.putExtra("location", screenActivity.getStation());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventSmallScreenActivity(EventSmallScreenActivity smallScreenActivity) {
        Intent intent = new Intent(this, SmallScreenActivity.class);
        intent.putExtra("location", smallScreenActivity.getStation());
        intent.putExtra("stationCode", smallScreenActivity.getStationCode());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventChangeActivity(EventChangeActivity changeActivity) {
        Intent intent = new Intent(this, ChangeActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventFootActivity(EventToFood footActivity) {
        Intent intent = new Intent(this, FoodSearchActivity.class);
        intent.putExtra("trainNo", footActivity.getmTrainNo());
        intent.putExtra("date", footActivity.getmDate());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCityJume(EventCityJume activity) {
        Intent intent = new Intent(this, DingWeiCityActivity.class);
        // The "city" extra is always the string "1".
        intent.putExtra("city", "1");
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventReleaseChangeActivity(EventReleaseChangeActivity changeActivity) {
        JourneyBeanBase.DataBean dataBean = changeActivity.getmBean();
        Intent intent = new Intent(this, ReleaseChangeActivity.class);
        intent.putExtra("journeyBean", dataBean);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventFoodActivity(EventFoodActivity eventFoodActivity) {
        Intent intent = new Intent(this, FoodSearchActivity.class);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventExit(EventExit activity) {
        // Clears the train number, login flag and access token, then saves the user as JSON.
        // HttpConfig.init runs after that save.
        BeanUser user = BeanUser.get(this);
        user.setTrainNo("");
        user.setLogin(false);
        user.setAccessToken("");
        MyLog.i("devSetToken", "004");
        BeanUser.save(this, new Gson().toJson(user));
        HttpConfig.init(this);
        MyLog.i("devTest", "EventExit....");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPlay(EventPlay activity) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Main2Activity(EventPlay event) {
        // Each EventPlay reaches both this method and eventPlay; only this one acts, by starting
        // MainActivity.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
