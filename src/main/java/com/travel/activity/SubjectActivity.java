/*
 * Hosts the main tabbed screen and the start-up splash flow. onCreate shows a splash ad or, when
 * the ad reports no display time, a countdown overlay whose end (or its skip button) starts a
 * background update check. Four tab fragments are kept alive and switched by hiding and showing
 * them, and each switch is announced by a local broadcast. Storage and then calendar permissions
 * are requested in sequence, four launcher shortcuts routed through TranSitActivity are
 * republished on each resume, and EventBus handlers open H5 pages, close pages, switch tabs or
 * restart the ad.
 */
package com.travel.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.lanvoro.ads.library.act.AdsSplash2;
import com.lanvoro.ads.library.act.StartH5App;
import com.lanvoro.ads.library.service.AdsService;
import com.travel.R;
import com.travel.common.event.EventPopWindow;
import com.travel.common.event.EventStartH5Activity;
import com.travel.common.event.EventStartLauncherActivity;
import com.travel.common.services.UpdateService;
import com.travel.common.utils.Logger;
import com.travel.fragment.TabManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubjectActivity extends ServiceBaseFragmentActivity {
    /**
     * Request codes let onRequestPermissionsResult tell the storage answer from the calendar
     * answer; only the storage code triggers a follow-up request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_EXTERNAL_CALENDAR = 2;
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] PERMISSIONS_CALENDAR = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };
    /**
     * Fragment now visible in the container; replace compares against it to skip redundant
     * transactions and hides it before showing the next one.
     */
    private Fragment currentFragment;
    private List<Fragment> tabFragments;
    private SparseArray<Fragment> mFragmentSparseArray;
    private AdsSplash2 ads;

    private long receiveTime;
    private RadioGroup mTabRadioGroup;
    private String targetAction;
    private long mExitTime;
    private Button mSkip;
    private View include;
    /**
     * Set by the first countdown message, so it stays false when the ad took the splash and the
     * countdown never ran; AppEvent reads it before restarting the ad.
     */
    boolean  start=false;
    /**
     * Drives the overlay countdown on the main thread: each message shows the remaining seconds,
     * decrements timeRun and re-posts itself one second later. With timeRun at 3, the label reads
     * 3, 2, 1 at 0 s, 1 s and 2 s, and at 3 s the overlay is hidden and the update check starts.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            start=true;
            if (timeRun > 0) {
                mSkip.setText("跳过( " + timeRun + " )");
                timeRun--;
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                include.setVisibility(View.GONE);
                startCheckUpdate();
            }
        }
    };

    /**
     * Countdown length in seconds, consumed by the handler; it is not reset, so the countdown runs
     * once per activity instance.
     */
    private int timeRun = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        targetAction = getIntent().getStringExtra("targetAction");
        StateAppBar.translucentStatusBar(this, true);
//        只有在SDK不低于23的时候才改变状态栏中的Icon的颜色!!!
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //布局延伸到状态栏下，并显示为深色图标和黑色文本的状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // initView must run before showAds because showAds changes the visibility of the overlay
        // view that initView looks up.
        initView();
        showAds();

//        读取权限
        myPermission();
        // The calendar request waits until the storage request has been answered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            myPermissionCALENDAR();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // Runs for every storage answer, granted or denied, so the calendar prompt always
            // follows the storage prompt.
            myPermissionCALENDAR();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setDynamicShortcuts replaces the whole dynamic set, so republishing on every resume does
        // not pile up duplicates.
        createShortcut(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("ceshi", "onStop");
        // Static flag on TranSitActivity, raised whenever this screen stops being visible.
        TranSitActivity.Background = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("ceshi", "onRestart");
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public void createShortcut(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // Any failure while building or publishing shortcuts is only printed, so the screen
            // keeps working without launcher shortcuts.
            try {
                ShortcutManager mShortcutManager = getSystemService(ShortcutManager.class);
                List<ShortcutInfo> infoList = new ArrayList<ShortcutInfo>();
                // Each entry pairs a shortcut id with the same string as its target action; the
                // rank (1 to 4) orders the shortcuts in the launcher menu.
                infoList.add(createShortcutInfo("Largescreen", "大屏", 1, R.drawable.icon_largescreen, "Largescreen", activity));
                infoList.add(createShortcutInfo("Timetable", "时刻表", 2, R.drawable.icon_timetable, "Timetable", activity));
                infoList.add(createShortcutInfo("Catering", "订餐", 3, R.drawable.icon_catering, "Catering", activity));
                infoList.add(createShortcutInfo("Hotel", "酒店", 4, R.drawable.icon_hotel, "Hotel", activity));
                if (mShortcutManager != null) {
                    mShortcutManager.setDynamicShortcuts(infoList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null below API 25, but the only caller already checks that level, so the published
     * list never holds null.
     */
    private ShortcutInfo createShortcutInfo(String id, String label, int rank, int iconResId, String targetAction, Activity activity) {
        ShortcutInfo info = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconResId);
            // The short label prefixes a fixed word to the label, while the long label is the bare
            // label.
            info = new ShortcutInfo.Builder(this, id)
                    .setShortLabel("桌面" + label)
                    .setLongLabel(label)
                    .setRank(rank)
                    .setIcon(Icon.createWithBitmap(bitmap))
                    .setIntent(createIntent(targetAction, activity))
                    .build();
        }
        return info;
    }

    private Intent createIntent(String targetAction, Activity activity) {
        Log.i("ceshi", "Activity2 : " + activity);
        Intent intent = new Intent(activity, TranSitActivity.class);
        // ShortcutInfo rejects an intent with no action, so ACTION_MAIN is set even though
        // TranSitActivity only reads the targetAction extra.
        intent.setAction(Intent.ACTION_MAIN);
        intent.putExtra("targetAction", targetAction);
        return intent;
    }

    /**
     * 申请读写权限
     **/
    public void myPermission() {
        //读写权限
        int permissionWrite = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only WRITE_EXTERNAL_STORAGE is checked, but both read and write are requested together
        // in one prompt.
        if (permissionWrite != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    /**
     * 日历权限
     **/
    public void myPermissionCALENDAR() {
        int permissionWrite = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_CALENDAR);
        // As with storage, only the write permission decides whether the paired read/write
        // calendar prompt is shown.
        if (permissionWrite != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_CALENDAR,
                    REQUEST_EXTERNAL_CALENDAR
            );
        }
    }

    /**
     * 检查更新
     */
    private void startCheckUpdate() {
        // Runs off the main thread because service lookup and the update request may block. It can
        // be reached from the countdown end, the skip button and the ad close callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext microCtx = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                //由配置项"mPaaS_Upgrade_Rpc"控制是否检查更新
                try {
                    String mpaasUpgradeRpcFlag = ((ConfigService) microCtx.findServiceByInterface(ConfigService.class.getName())).getConfig("mPaaS_Upgrade_Rpc");
                    //如果"mPaaS_Upgrade_Rpc"项配置了非YES的值，不进行更新检查
                    if (!"YES".equalsIgnoreCase(mpaasUpgradeRpcFlag) && !TextUtils.isEmpty(mpaasUpgradeRpcFlag)) {
                        Logger.event(Logger.MPAAS_12306, Logger.SEEDID_CheckUpdate, "mPaaS_Upgrade_Rpc", null);
                        return;
                    }
                } catch (Throwable e) {
                    // A failure while reading the config is logged and the update check still
                    // proceeds.
                    LoggerFactory.getTraceLogger().error("SubjectActivity", e);
                }
                //进行更新检查
                UpdateService updateService = (UpdateService) microCtx.findServiceByInterface(UpdateService.class.getName());
                updateService.checkUpdate(SubjectActivity.this, false);
                //主动调用服务的checkupdate方法
            }
        }).start();
    }

    private void initView() {
        mTabRadioGroup = (RadioGroup) findViewById(R.id.tabs_rg);
        include = (View) findViewById(R.id.include);
        mSkip = (Button) findViewById(R.id.skip);
        mSkip.setVisibility(View.VISIBLE);
        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending countdown message so the handler cannot later hide the
                // overlay again and start a second update check.
                mHandler.removeMessages(0);
                include.setVisibility(View.GONE);
                startCheckUpdate();
            }
        });
        tabFragments = new ArrayList<>();
        // Tab order in this list must match the indices 0 to 3 used by the radio-button switch
        // below and by EventStartLauncherVisibility.
        tabFragments.addAll(TabManager.init(this));
        getShow(0);
        mTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids outside the four known tabs fall to the default case and leave the
                // current fragment unchanged.
                if (tabFragments != null) {
                    switch (checkedId) {
                        case R.id.today_tab:
                            getShow(0);
                            break;
                        case R.id.journey_tab:
                            getShow(1);
                            break;
                        case R.id.record_tab:
                            getShow(2);
                            break;
                        case R.id.settings_tab:
                            getShow(3);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    public void getShow(int index) {
        // The broadcast goes out before the fragment transaction, so listeners hear the index even
        // when the tab is already showing and replace does nothing.
        tabClickEvent(index);
        replace(R.id.fragment_container, tabFragments.get(index));
    }

    public void replace(int id, Fragment f) {

        // Selecting the already visible fragment is a no-op, so no empty transaction is committed.
        if (f != currentFragment) {

            FragmentTransaction mft = getSupportFragmentManager().beginTransaction();

            if (currentFragment != null)
                mft.hide(currentFragment);

            // Fragments are added once and later only hidden and shown, so each tab keeps its view
            // state between switches.
            if (f.isAdded())
                mft.show(f);
            else
                mft.add(id, f);

            // Allows the switch after onSaveInstanceState, for example when an EventBus event
            // arrives late, instead of throwing; the change may then be lost on restore.
            mft.commitAllowingStateLoss();

            currentFragment = f;
        }
    }

    private void showAds() {
        startService(new Intent(this, AdsService.class));
        ads = new AdsSplash2(this);
        // A positive time means the ad takes over the splash, so the overlay stays hidden; zero or
        // less shows the overlay and starts the countdown at once.
        int time = ads.initView();
        include.setVisibility(time > 0 ? View.GONE : View.VISIBLE);
        if (time <= 0) {
            mHandler.sendEmptyMessageDelayed(0, 0);
        }
        ads.setOnAdsListener(new AdsSplash2.AdsListener() {
            @Override
            public void onClose() {
                startCheckUpdate();
            }
        });
        ads.setOnSkipClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        if (ev.getAction() == KeyEvent.ACTION_DOWN) {
            if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // While the ad is showing, the back press is consumed here, so onKeyDown never
                // sees it. This relies on ads having been assigned in onCreate.
                if (ads.show) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StartH5App(StartH5App event) {
        // Expects a pipe-separated string with at least three fields. "x|app1|page" gives appId
        // "app1" and url "page"; the first field is ignored.
        String[] ss = event.getUrl().split("\\|");
        Bundle bundle = new Bundle();
        bundle.putString("appId", ss[1]);
        bundle.putString("url", ss[2]);
        bundle.putBoolean("sp", true);
        bundle.putBoolean("sl", true);
        bundle.putBoolean("sb", false);
        bundle.putBoolean("so", false);
        bundle.putBoolean("pd", false);
        // The title flag is derived from the URL text, so a URL containing ZGTL_SHOWTITLE turns
        // the title on.
        bundle.putBoolean("st", ss[2].contains("ZGTL_SHOWTITLE"));
        openH5Page(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventStartH5Activity(EventStartH5Activity event) {
        Log.i("打开H5", "EventStartH5Activity....");
        String appId = event.getEvent().getParam().getString("appId");
        String url = event.getEvent().getParam().getString("url");
        // Values are copied from the event's params into the short keys expected by openH5Page; pd
        // is always false here.
        Boolean showProgress = event.getEvent().getParam().getBoolean("showProgress");
        Boolean showLoading = event.getEvent().getParam().getBoolean("showLoading");
        Boolean showToolBar = event.getEvent().getParam().getBoolean("showToolBar");
        Boolean showOptionMenu = event.getEvent().getParam().getBoolean("showOptionMenu");

        Bundle bundle = new Bundle();
        bundle.putString("appId", appId);
        bundle.putString("url", url);
        bundle.putBoolean("sp", showProgress);
        bundle.putBoolean("sl", showLoading);
        bundle.putBoolean("sb", showToolBar);
        bundle.putBoolean("so", showOptionMenu);
        bundle.putBoolean("pd", false);
        bundle.putBoolean("st", url.contains("ZGTL_SHOWTITLE"));
        openH5Page(bundle);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventPopWindow(EventPopWindow event) {
        // Finishes the activity carried by the event, which need not be this one.
        event.getEvent().getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventStartLauncherVisibility(EventStartLauncherActivity event) {
        int index = event.getEvent().getParam().getIntValue("index");
        // performClick on the radio button fires onCheckedChanged, which runs getShow, so the
        // broadcast and fragment switch happen as for a user tap; index must be a valid child
        // position.
        mTabRadioGroup.getChildAt(index).performClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AppEvent(Intent intent) {
        if ("NEBULANOTIFY_APPEVENT".equals(intent.getAction())) {
            String type = intent.getStringExtra("type");
            Log.i("AppEvent", "AppEvent:type:" + type);
            // The ad restarts only on a resume notification and only after the countdown handler
            // has run at least once.
            if ("resume".equals(type) && ads != null && start) {
                ads.restart();
            }
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first back press always shows the toast; a second
            // press within 2000 ms exits.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                // finish() returns immediately, so the process is killed 300 ms later to let the
                // finish proceed before System.exit ends everything.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        System.exit(0);
                    }
                }, 300);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void tabClickEvent(int index) {
        Intent intent = new Intent("NEBULANOTIFY_TABCLICK");
        Bundle bundle = new Bundle();
        // The index travels as a string, so receivers must read it with getString rather than
        // getInt.
        bundle.putString("index", String.valueOf(index));
        intent.putExtras(bundle);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(intent);
    }
}
