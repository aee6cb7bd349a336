/*
 * Hosts the main tab screen: it builds a role-dependent list of H5-backed order tabs, keeps asking
 * for camera and storage permissions, and runs startup side tasks. The role string from
 * StorageUtil decides which fragments initFragments creates. The list is then handed to
 * changeRole, selected in the ViewPager, and checked by loadH5, which runs when the main thread is
 * idle and warms the H5 pages of fragment fields that are set but not in the current list.
 * onCreate also registers the scan receiver that onDestroy unregisters, stores the app version and
 * starts an update check on a worker thread. onResume asks for permissions again unless the
 * settings prompt is showing. The back key needs two presses within 1.5 s to finish the activity.
 */
package com.travel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.travel.R;
import com.travel.common.services.UpdateService;
import com.travel.common.storage.StorageUtil;
import com.travel.common.utils.ExitActivityUtil;
import com.travel.common.utils.Logger;
import com.travel.common.view.WarmDialog;
import com.travel.fragment.HistoryOrderFragment;
import com.travel.fragment.MainMeFragment;
import com.travel.fragment.MerchantOrderFragment;
import com.travel.fragment.ReturnedOrderFragment;
import com.travel.fragment.SelfOperateOrderFragment;
import com.travel.fragment.XingChengFragment;
import com.travel.h5.H5Update;
import com.travel.receiver.ScanReceiver;
import com.travel.tabpage.ChildTabFragment;
import com.travel.tabpage.IconTabPageIndicator;
import com.travel.tabpage.TabNavActivity;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends TabNavActivity {


    private static final String TAG = "TabActivity";
    /**
     * Holds the tabs built by the latest initFragments call, in tab order. Each call replaces the
     * list rather than extending it.
     */
    private List<ChildTabFragment> fragments;
    private final String TAG_TIME = TAG + "_TIME";

    /**
     * Set to the newest instance in onCreate so other code can reach the activity statically. It
     * is never cleared here.
     */
    public static Activity instance;
    public static final String ACTION_FINISH = "action.finish.TabActivity";

    /**
     * Time of the last back press in ms. The starting value of -1 puts the first press far outside
     * the 1500 ms window.
     */
    private long mLastClickBackKeyTims = -1;

    /**
     * Assigned in onCreate. upOrder reads it, so upOrder may run only after an instance has been
     * created.
     */
    public static IconTabPageIndicator mIndicator;


    /**
     * One request code serves both camera and storage. onRequestPermissionsResult does not look at
     * it and checks both permissions again itself.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    WarmDialog warmDialog;
    private ScanReceiver scanReceiver;

    // 角色类型代码
    public static final String station_sale = "2#";
    /**
     * A role piece is matched with contains after the '#' removed by split is added back, so each
     * code keeps its trailing '#'.
     */
    public static final String train_dis = "4#";
    public static final String train_sale = "6#";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Registers this activity with the shared screen stack kept by ExitActivityUtil.
        ExitActivityUtil.getScreenManager().pushActivity(this);
        // Both return values are discarded here; initFragments reads the role type again on its
        // own.
        StorageUtil.getCurrentRoleType(this);
        StorageUtil.getDuty(this);

        IntentFilter intentFilterScan = new IntentFilter();
        // Only this scan result action is delivered to ScanReceiver.
        intentFilterScan.addAction("com.ixletra.tlresult");
        scanReceiver = new ScanReceiver();
        // The overload that takes an export flag exists from Android 13 on; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only broadcasts sent from within this app are delivered.
            registerReceiver(scanReceiver, intentFilterScan, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(scanReceiver, intentFilterScan);
        }

        // The tab list must be built first, because changeRole, the ViewPager selection and loadH5
        // all read fragments and the fragment fields.
        initFragments();
        changeRole(fragments);

        doIdle();

        // Opens on the today-orders tab. indexOf finds it whether it is first in the list (station
        // role) or appended last (other roles).
        if (fragments != null && fragments.size() > 0) {
            mViewPager.setCurrentItem(fragments.indexOf(xingChengFragment));
        }
        // Stops the ViewPager from saving its page state, so a recreated activity starts on the
        // item chosen above rather than a restored one.
        mViewPager.setSaveEnabled(false);


        saveAppVersion();
        startCheckUpdate();
        // Stored in the static field that upOrder uses.
        mIndicator = (IconTabPageIndicator) findViewById(R.id.indicator);

        // Built once and reused for every permission prompt, so repeated denials reconfigure the
        // same dialog. It exists before onResume first runs.
        warmDialog = new WarmDialog(this);


    }

    /**
     * 申请必要权限
     */
    private void addPermission() {
        //申请的权限集合
        ArrayList<String> per = new ArrayList<>();
        // Collects only the permissions not yet granted, so the system dialog asks for nothing
        // already held. When both are granted, no request is made.
        int permissionCamera = ActivityCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            per.add(Manifest.permission.CAMERA);
        }
        int permissionWrite = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {

            per.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (per.size() > 0) {
            String[] permiss = new String[per.size()];
            per.toArray(permiss);
            ActivityCompat.requestPermissions(this, permiss, REQUEST_EXTERNAL_STORAGE);
        }
    }


    /**
     * Ignores requestCode and grantResults and checks both permissions again, so denying either
     * one leads to the settings prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 用户选择后的回调，权限再次判断
        verifyStoragePermissionsAgain(this);
    }

    public void verifyStoragePermissionsAgain(Activity activity) {
        // Check camera and write permissions
        int permissionCamera = ActivityCompat
                .checkSelfPermission(activity, Manifest.permission.CAMERA);
        int permissionWrite = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Either missing permission triggers the prompt. The dialog cannot be dismissed by back or
        // by touching outside it, which leaves the settings button as the way forward.
        if (permissionCamera != PackageManager.PERMISSION_GRANTED || permissionWrite != PackageManager.PERMISSION_GRANTED) {
            //未开启权限
            Toast.makeText(getApplicationContext(), "权限未开启会导致应用功能异常", Toast.LENGTH_SHORT).show();
            warmDialog.setCancelable(false);
            warmDialog.setCanceledOnTouchOutside(false);
            warmDialog.setMiddleButton("去开启权限");
            warmDialog.setTitle("温馨提示");
            warmDialog.setContent("需要去设置开启存储和相机权限");
            warmDialog.setOnCloseListener(new WarmDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    getAppDetailSettingIntent();//打开应用设置界面
                }
            });
            warmDialog.show();
        }
    }


    public void changeColor(View view) {

    }

    public void showDialog(View view) {

    }

    // 切换到第一个标签页
    public static void upOrder() {
        // Moves the indicator to the first tab. This relies on mIndicator having been set by
        // onCreate.
        mIndicator.setCurrentItem(0);
    }

    /**
     * 保存版本号
     */
    private void saveAppVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo info = null;
        try {
            // Flags of 0 request only basic package info, which already includes versionName.
            info = pm.getPackageInfo(getPackageName(), 0);
            StorageUtil.saveAppVersion(this, info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the error is only printed and no version is saved.
            e.printStackTrace();
        }

    }


    /**
     * 异步线程，检查是否需要升级
     */
    private void startCheckUpdate() {
        // Runs on a new thread so the service lookups and the update check stay off the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MicroApplicationContext mCtx = LauncherApplicationAgent
                        .getInstance().getMicroApplicationContext();
                try {
                    ConfigService configService = (ConfigService) mCtx
                            .findServiceByInterface(ConfigService.class
                                    .getName());
                    String mPaaSUpRpc = configService
                            .getConfig("mPaaS_Upgrade_Rpc");
                    // Returns early only when the switch holds something other than YES. For
                    // example, 'NO' returns here, while 'yes', an empty string or null fall
                    // through to checkUpdate.
                    if (!"YES".equalsIgnoreCase(mPaaSUpRpc)
                            && !TextUtils.isEmpty(mPaaSUpRpc)) {
                        Logger.event(Logger.MPAAS_12306, Logger.SEEDID_CheckUpdate,
                                "mPaaS_Upgrade_Rpc", null);

                        return;
                    }
                } catch (Throwable e) {
                    // A failed config lookup is logged and the update check still runs.
                    LoggerFactory.getTraceLogger().error(TAG, e);
                }
                UpdateService updateService = (UpdateService) mCtx
                        .findServiceByInterface(UpdateService.class
                                .getName());
                updateService.checkUpdate(TabActivity.this, false);
            }
        }).start();
    }


    @Override
    protected List<ChildTabFragment> initFragments() {
        // Creates a fresh list on each call, so onNewIntent rebuilds the tabs for the role stored
        // at that moment. The fragment fields keep their last objects.
        fragments = new ArrayList<>();
        String roleCode = StorageUtil.getCurrentRoleType(this); // 角色

        // The pieces lose their '#'. For example, '2#6#' gives ['2', '6'], which the next step
        // turns back into '2#' and '6#'.
        String[] split = roleCode.split("#");

        for (int i = 0; i < split.length; i++) {
            String s = split[i] + "#";
            // Branches are tried in order, so each piece adds at most one group. '2#' adds the
            // today, returned and history tabs, '6#' adds self-operated, and '4#' adds merchant.
            // With '2#6#' the list becomes today, returned, history, self-operated.
            if (s.contains(station_sale)) {
                // 今日订单
                xingChengFragment = new XingChengFragment("今日订单");
                xingChengFragment.setIconId(R.drawable.tabbar0);
                fragments.add(xingChengFragment);
                // The page arrives asynchronously. It is kept only if none has been set yet, so
                // whichever of this callback or loadH5 sets a page first wins.
                xingChengFragment.getH5AppViewAsync(this, new H5PageReadyListener() {
                    @Override
                    public void getH5Page(H5Page h5Page) {
                        if (TabActivity.this.xingChengFragment.getH5Page() == null) {
                            TabActivity.this.xingChengFragment.setH5Page(h5Page);
                        }
                    }
                });
                // Returned ticket
                returnedOrderFragment = new ReturnedOrderFragment("已退订单");
                returnedOrderFragment.setIconId(R.drawable.tabbar1);
                fragments.add(returnedOrderFragment);
                returnedOrderFragment.getH5AppViewAsync(this, new H5PageReadyListener() {
                    @Override
                    public void getH5Page(H5Page h5Page) {
                        if (TabActivity.this.returnedOrderFragment.getH5Page() == null) {
                            TabActivity.this.returnedOrderFragment.setH5Page(h5Page);
                        }
                    }
                });
                // History order
                historyOrderFragment = new HistoryOrderFragment("每月订单");
                historyOrderFragment.setIconId(R.drawable.tabbar2);
                fragments.add(historyOrderFragment);
                historyOrderFragment.getH5AppViewAsync(this, new H5PageReadyListener() {
                    @Override
                    public void getH5Page(H5Page h5Page) {
                        if (TabActivity.this.historyOrderFragment.getH5Page() == null) {
                            TabActivity.this.historyOrderFragment.setH5Page(h5Page);
                        }
                    }
                });
            } else if (s.contains(train_sale)) {
                // 自营订单
                selfOperateOrderFragment = new SelfOperateOrderFragment("自营订单");
                selfOperateOrderFragment.setIconId(R.drawable.tabbar4);
                fragments.add(selfOperateOrderFragment);
                selfOperateOrderFragment.getH5AppViewAsync(this, new H5PageReadyListener() {
                    @Override
                    public void getH5Page(H5Page h5Page) {
                        if (TabActivity.this.selfOperateOrderFragment.getH5Page() == null) {
                            TabActivity.this.selfOperateOrderFragment.setH5Page(h5Page);
                        }
                    }
                });


            } else if (s.contains(train_dis)) {
                // 商家订单
                merchantOrderFragment = new MerchantOrderFragment("商家订单");
                merchantOrderFragment.setIconId(R.drawable.tabbar5);
                fragments.add(merchantOrderFragment);
                merchantOrderFragment.getH5AppViewAsync(this, new H5PageReadyListener() {
                    @Override
                    public void getH5Page(H5Page h5Page) {
                        if (TabActivity.this.merchantOrderFragment.getH5Page() == null) {
                            TabActivity.this.merchantOrderFragment.setH5Page(h5Page);
                        }
                    }
                });
            }

        }


        // 今日订单 (the station role above has added it already)
        if (!fragments.contains(xingChengFragment)) {
        // For non-station roles, today's tab is appended last. An empty role splits to a single
        // piece, '#', which matches no code, so the list then holds only this tab.
        xingChengFragment = new XingChengFragment("今日订单");
        xingChengFragment.setIconId(R.drawable.tabbar0);
        fragments.add(xingChengFragment);
        // 利用SDK接口异步加载H5App
        xingChengFragment.getH5AppViewAsync(this, new H5PageReadyListener() {
            @Override
            public void getH5Page(H5Page h5Page) {
                if (xingChengFragment.getH5Page() == null) {
                    xingChengFragment.setH5Page(h5Page);
                }
            }
        });
        }

        return fragments;
    }

    //今日订单
    private XingChengFragment xingChengFragment;
    //已退订单
    private ReturnedOrderFragment returnedOrderFragment;
    //每月订单
    private HistoryOrderFragment historyOrderFragment;
    //自营订单
    private SelfOperateOrderFragment selfOperateOrderFragment;
    //商家订单
    private MerchantOrderFragment merchantOrderFragment;
    //我的
    private MainMeFragment mainMeFragment;


    @Override
    protected void onResume() {
        super.onResume();
        // Skips the permission request while the settings prompt is showing, so a new request does
        // not stack on top of it each time the activity resumes.
        if (warmDialog == null || !warmDialog.isShowing()) {
            addPermission();
        }

        H5Update.getInstance();
        H5Update.checkH5Update(null);
    }


    /**
     * Asks each fragment created so far to run checkApp. The null checks skip fields that
     * initFragments never set.
     */
    H5Update.Callback callback = new H5Update.Callback() {
        @Override
        public void callback() {
            if (xingChengFragment != null) {
                xingChengFragment.checkApp();
            }

            if (returnedOrderFragment != null) {
                returnedOrderFragment.checkApp();
            }
            if (historyOrderFragment != null) {
                historyOrderFragment.checkApp();
            }
            if (selfOperateOrderFragment != null) {
                selfOperateOrderFragment.checkApp();
            }
            if (merchantOrderFragment != null) {
                merchantOrderFragment.checkApp();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in onCreate.
        unregisterReceiver(scanReceiver);
        if (warmDialog != null && warmDialog.isShowing()) {
            // Dismissing the dialog here keeps its window from leaking with the destroyed
            // activity.
            warmDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Defaults to 2 when the extra is missing. The value is only logged.
        int type = intent.getIntExtra("message", 2);

        // Rebuilds the tab list from the role stored now and hands it to changeRole again.
        initFragments();
        changeRole(fragments);


        LoggerFactory.getTraceLogger().info(TAG, "去执行哪个：" + type);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Only a 'tab' extra equal to '2' acts here: it switches to page index 2 without animation
        // and cancels notification 101. The isEmpty check also covers a missing extra.
        if (!TextUtils.isEmpty(intent.getStringExtra("tab"))
                && "2".equals(intent.getStringExtra("tab"))) {
            mViewPager.setCurrentItem(2, false);
            notificationManager
                    .cancel(101);
        }
    }

    /**
     * 主线程空闲时预加载H5页面
     */
    public void doIdle() {
        try {
            // Looper.getQueue exists from API 23 on. Older versions fall back to a single delayed
            // post.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.getMainLooper().getQueue()
                        .addIdleHandler(new MessageQueue.IdleHandler() {
                            @Override
                            public boolean queueIdle() {
                                // loadH5 returns false on success, which removes the idle handler,
                                // and true after an error, which keeps it for the next idle
                                // moment.
                                return loadH5();
                            }
                        });
            } else {
                // The 500 ms post runs once and its loadH5 result is ignored, so an error is not
                // retried.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        loadH5();
                    }
                }, 500);
            }

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    /**
     * Synchronously creates H5 pages for fragment fields that are set, are absent from the current
     * list and still have no page. Tabs that are in the list are left to their asynchronous loads.
     */
    public boolean loadH5() {
        try {

            if (xingChengFragment != null && !fragments.contains(xingChengFragment)) {
                H5Page h5Page = xingChengFragment.getH5Page();
                if (h5Page == null) {
                    h5Page = xingChengFragment.getH5AppView(this);
                    xingChengFragment.setH5Page(h5Page);
                }
            }

            if (returnedOrderFragment != null && !fragments.contains(returnedOrderFragment)) {
                H5Page h5Page = returnedOrderFragment.getH5Page();
                if (h5Page == null) {
                    h5Page = returnedOrderFragment.getH5AppView(this);
                    returnedOrderFragment.setH5Page(h5Page);
                }
            }

            if (historyOrderFragment != null && !fragments.contains(historyOrderFragment)) {
                H5Page h5Page = historyOrderFragment.getH5Page();
                if (h5Page == null) {
                    h5Page = historyOrderFragment.getH5AppView(this);
                    historyOrderFragment.setH5Page(h5Page);
                }
            }

            if (selfOperateOrderFragment != null && !fragments.contains(selfOperateOrderFragment)) {
                H5Page h5Page = selfOperateOrderFragment.getH5Page();
                if (h5Page == null) {
                    h5Page = selfOperateOrderFragment.getH5AppView(this);
                    selfOperateOrderFragment.setH5Page(h5Page);
                }
            }

            if (merchantOrderFragment != null && !fragments.contains(merchantOrderFragment)) {
                H5Page h5Page = merchantOrderFragment.getH5Page();
                if (h5Page == null) {
                    h5Page = merchantOrderFragment.getH5AppView(this);
                    merchantOrderFragment.setH5Page(h5Page);
                }
            }

            LoggerFactory.getTraceLogger().info(TAG_TIME, "preload end");
            // Returning false tells the idle queue to drop this handler.
            return false;

        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
            // 出错时保留空闲回调，稍后重试
            return true;
        }

    }

    /**
     * 添加H5微应用的外部插件
     */
    private void addH5Plugin() {
        // Describes a page-scoped H5 plugin by bundle and class name, listening for the events in
        // the pipe-separated list.
        H5PluginConfig mPaaSH5Plugin = new H5PluginConfig();
        mPaaSH5Plugin.bundleName = "com-travel-launcher";
        mPaaSH5Plugin.className = "com.travel.plugins.MPaaSH5Plugin";
        mPaaSH5Plugin.scope = "page";

        mPaaSH5Plugin.setEvents("mPaaSTest|mPaaSDialog");

        H5Service h5Service = (H5Service) LauncherApplicationAgent
                .getInstance().getMicroApplicationContext()
                .findServiceByInterface(H5Service.class.getName());
        // The H5 service is found through the micro application context, the same way the other
        // services here are.
        h5Service.addPluginConfig(mPaaSH5Plugin);
    }

    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings screen start in its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open this app's details page through a package URI. Versions up to 8 use
        // the explicit settings component with the package name as an extra. Together the two
        // branches cover every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 返回键交给退出检查处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is always consumed by returning true, so the default finish does not run;
        // checkExitApp decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkExitApp();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 连续点击两次退出程序
     */
    private void checkExitApp() {
        long clickTime = System.currentTimeMillis();
        // A press counts as a second press only within 1500 ms of the previous one. Presses at
        // 10000 and 11200 ms differ by 1200, so the activity finishes. Presses at 10000 and 11800
        // ms differ by 1800, so the hint shows and 11800 becomes the new baseline. The -1 starting
        // value makes the first press show the hint, and so does a negative difference.
        long bettweenTime = clickTime - mLastClickBackKeyTims;
        mLastClickBackKeyTims = clickTime;
        if (bettweenTime >= 0 && bettweenTime <= 1500) {
            this.finish();
        } else {
            Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_LONG).show();
        }
    }

}
