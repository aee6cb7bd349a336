/*
 * Runs indoor station navigation through the EvvaVio SDK. onCreate finds the pager, then asks
 * EvvaVio for its essential permissions; once all are granted, initEvvaVioWithUIThread sets SDK
 * params, registers a listener, starts building matching and puts the SDK's root fragment into the
 * pager. The listener drives the rest: one matched building is initialized directly, several are
 * offered in a dialog, none falls back to strBDID, and locally loaded map data opens the main
 * page. Back-key releases are routed to EvvaVio.goBack, and onDestroy releases the wake lock
 * before finalizing the SDK.
 */
package com.travel.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.velsanix.map.factory.DXFactoryManager;
import com.locationmanager.DXIntegratedLocationManager;
import com.evvavio.api.DXAMapExtension;
import com.evvavio.api.DXBuildingInfo;
import com.evvavio.api.DXLocationPoint;
import com.evvavio.api.DXEvvaVioListener;
import com.evvavio.api.DXPermissionListener;
import com.evvavio.api.DXSelectDialogListener;
import com.evvavio.api.EvvaVio;
import com.travel.common.R;
import com.travel.common.nav.MainFragmentListener;
import com.travel.common.nav.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the EvvaVio root fragment in a NoScrollViewPager and holds a wake lock for as long as
 * it lives. It finishes when permissions are denied, no building is chosen, or station data cannot
 * be loaded.
 */
@SuppressLint("ResourceAsColor")
public class MainActivityGPS_DC extends FragmentActivity implements MainFragmentListener{

    /**
     * Passed to requestPermissions by verifyStoragePermissions; onRequestPermissionsResult handles
     * only results carrying this code.
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1;
    /**
     * All five are requested together, while verifyStoragePermissions checks only storage writing
     * and fine location before asking.
     */
    private static String[] PERMISSIONS_REQUEST = {
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE };

    public  static  final  String network_error="网络不畅，请稍后再试";
    public  static  final  String  data_error="网络不畅，请稍后再试";

    public static final boolean isShowBuild = true;
    /**
     * Named in the toast shown when no building matches and strBDID is used instead.
     */
    public static String strStationName = "北京南站";
    /**
     * Sent as the SDK's "Token" param in initEvvaVioWithUIThread.
     */
    public static String strToken = "YOUR_LOCATION_SDK_TOKEN";
    /**
     * Building id initialized when onBuildingDecided receives an empty list.
     */
    public static String strBDID = "B000A11DAN";
    protected String targetName;
    protected String targetLat;
    protected String targetLon;
    protected String targetFloorId;
    private NoScrollViewPager viewPager;
    private FragmentPagerAdapter mAdapter;
    /**
     * Backs the pager adapter: initEvvaVioWithUIThread appends the SDK root fragment, and getCount
     * and getItem read this list directly.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Set in onCreate after the permission check; every toast in the SDK listener uses it.
     */
    private Context mContext;

    /**
     * If either checked permission is missing, the whole set is requested and the answer arrives
     * in onRequestPermissionsResult; otherwise the SDK is initialized at once on the calling
     * thread.
     */
    public void verifyStoragePermissions(Activity activity){
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission2 = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if(permission!= PackageManager.PERMISSION_GRANTED ||permission2!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(activity,
                    PERMISSIONS_REQUEST,
                    PERMISSIONS_REQUEST_CODE);
        }else {
            initEvvaVioWithUIThread();
        }

    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Acquired in onCreate and released in onDestroy; null whenever it is not held or acquiring
     * failed.
     */
    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;

    @Override
    public void onDestroy() {
        // The field is cleared whether release succeeds or throws, so it is not released a second
        // time.
        if (wakeLock != null) {
            try {
                wakeLock.release();
                wakeLock = null;
            }catch (Exception e){
                wakeLock = null;
            }
        }
        EvvaVio.getInstance().finalize();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main_dc);

        initView();

        // This may call initEvvaVioWithUIThread, which sets the adapter on viewPager, so
        // initView must run first.
        verifyPermissionsAndCreateEvvaVio(this);
        mContext = this;

        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on; it is acquired with no timeout and lasts
        // until onDestroy releases it, tagged with this class's name.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, this
                    .getClass().getName());
            try {
                wakeLock.acquire();
            }catch (Exception e){
                wakeLock = null;
            }
        }




        // Takes effect only if the block above reset wakeLock to null after a failed acquire,
        // which gives one more try.
        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, this
                    .getClass().getName());
            try {
                wakeLock.acquire();
            }catch (Exception e){
                wakeLock = null;
            }
        }

    }

    /**
     * Only looks up the pager; its adapter is set later in initEvvaVioWithUIThread.
     */
    public void initView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.id_viewpager);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;

        // On back release, a fast repeat returns false without navigating; otherwise the SDK goes
        // back, and false is still returned.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {

            if (EvvaVio.isFastClick()) {
                return ret;
            }

            EvvaVio.getInstance().goBack();
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // back key down is swallowed; navigation happens on key up
        } else {
            // Every key other than back goes to the default dispatch, so only back is taken over.
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    public void OnMainFragmentHiddenChanged(boolean hidden) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        // Forwards every request and result code to the SDK unfiltered, after the framework has
        // handled it.
        EvvaVio.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes are ignored, and so are empty results, which Android delivers when
        // the request is interrupted.
        if (requestCode == PERMISSIONS_REQUEST_CODE && grantResults.length > 0) {

            List<String> deniedPermissionList = new ArrayList<String>();

            // Stops at the first denied entry: it shows a toast and finishes, so a single denial
            // out of five is enough to leave.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permissions[i]);

                    Toast.makeText(mContext, "权限被拒绝,不能使用站内导航", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }

            // Reaching here means every entry was granted.
            if (deniedPermissionList.isEmpty()) {
                initEvvaVio();
            } else {
                finish();
            }
        }
    }

    /**
     * runOnUiThread runs the call at once when already on the UI thread and posts it otherwise.
     */
    public  void  initEvvaVio(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initEvvaVioWithUIThread();
            }
        });
    }

    /**
     * Steps run in order: params first, then InitWithApp, then the listener, registered before
     * startBuildingDecided so building results reach it; the pager is filled last with the SDK
     * root fragment.
     */
    public  void  initEvvaVioWithUIThread() {
        final EvvaVio evvaVio = EvvaVio.getInstance();

        evvaVio.setParam("simulate", "false");
        evvaVio.setParam("Token", strToken);
        evvaVio.setParam("AutoNavigation", "true");
        evvaVio.setParam("wbrs", "true");
        evvaVio.setParam("logLevel", "10");
        evvaVio.setParam("userId", "555555");
        evvaVio.setParam("mainCss", "main_blue");
        evvaVio.setParam("permissionSettingPage", "1");

        evvaVio.InitWithApp(this, null);
        evvaVio.setEvvaVioListener(new DXEvvaVioListener() {
            @Override
            public boolean onPageGoBack(int nPageNo) {

                // Only page 0 finishes the activity; false is returned for every page.
                if (nPageNo == 0) {
                    finish();
                }
                return false;
            }

            @Override
            public void onMatchBuilding(boolean bResult) {
                // A failed station match logs an error and finishes.
                if(!bResult){
                    Log.e("daxinavi","station code error");
                    finish();
                }
            }

            @Override
            public void onBuildingDecided(final List<DXBuildingInfo> bdList) {
                EvvaVio.getInstance().dismissGifWindow();
                // Example: one entry initializes its bdid directly; three entries show a dialog of
                // their three cn names in list order, so selectIndex 2 initializes bdList.get(2);
                // an empty list falls back to strBDID with a toast.
                if (bdList.size() == 1) {
                    final DXBuildingInfo bdInfo = bdList.get(0);
                    evvaVio.Initialize(bdInfo.getBdid());
                } else if (bdList.size() > 1) {
                    final List<String> buildingNameList = new ArrayList<String>();
                    for(int i=0; i<bdList.size(); i++) {
                        buildingNameList.add(bdList.get(i).getCn_name());
                    }

                    evvaVio.showSelectDialog("请选择车站", buildingNameList, new DXSelectDialogListener() {
                        @Override
                        public void onSelectChanged(final int selectIndex) {
                            // Any negative index finishes the activity instead of initializing a
                            // building.
                            if (selectIndex >= 0) {
                                evvaVio.Initialize(bdList.get(selectIndex).getBdid());
                            } else {
                                finish();
                                return;
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "匹配车站失败，将自动进入"+strStationName, Toast.LENGTH_SHORT).show();
                    evvaVio.Initialize(strBDID);
                }
            }

            @Override
            public void onLocationManagerInit(final DXIntegratedLocationManager lmgr){
                // Hands the SDK's location manager to the AMap extension; onMapControllerInit does
                // the same with the map factory.
                DXAMapExtension.getInstance().createAMapLocation(lmgr);
            }

            @Override
            public void onMapControllerInit(final DXFactoryManager factory) {
                DXAMapExtension.getInstance().createAMapController(factory);
            }

            @Override
            public void onMapConfigDataStateChanged(Context context, int nState) {
                // Missing data and connection errors show a toast and finish; local data opens the
                // main page; the three update states do nothing, and so does any other value.
                if (nState == EvvaVio.DATA_NOT_EXIST) {
                    Toast.makeText(mContext, "网络不畅，请稍后再试", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (nState == EvvaVio.DATA_LOAD_FROM_LOCAL) {
                    evvaVio.showMainPage("");
                } else if (nState == EvvaVio.DATA_UPDATE_FROM_SERVER
                        || nState == EvvaVio.DATA_UPDATING
                        || nState == EvvaVio.DATA_UPDATE_INIT_FINISHED) {
                    // nothing to do while data is being updated
                } else if (nState == EvvaVio.NETWORK_CONNECTING_ERROR) {
                        Toast.makeText(mContext, "网络不畅，请稍后再试", Toast.LENGTH_SHORT).show();
                        finish();
                }
            }

            @Override
            public void onShareBtnClicked(String shareURL, HashMap<String, String> hostViewParams) {

            }

            @Override
            public void onChangeBuildingBtnClicked() {
            }

            @Override
            public void onPositionChanged(DXLocationPoint geoPoint) {

            }

            @Override
            public void onDidEnterRegion(String regionName) {
                // Shows a toast made of a prefix and the region name on entering; onDidExitRegion
                // does the same on leaving.
                String strTip = "进入" + regionName;
                Toast.makeText(mContext, strTip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDidExitRegion(String regionName) {
                String strTip = "离开" + regionName;
                Toast.makeText(mContext, strTip, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onMessageUpdate(int nCode, String strMessage) {
                // Every SDK message is shown as a short toast, whatever its code.
                Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
            }
        });

        EvvaVio.getInstance().startBuildingDecided();

        // Each call appends the root fragment, and the adapter's page count follows this list's
        // size.
        mFragments.add(evvaVio.getRootFragment());

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            // The empty override skips FragmentPagerAdapter's detach, so the root fragment stays
            // attached when its page is destroyed.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        viewPager.setAdapter(mAdapter);
    }

    public void verifyPermissionsAndCreateEvvaVio(Activity context) {
        EvvaVio.requestEssentialPermissions(context, new DXPermissionListener() {
            @Override
            public void hasPermission(List<String> list, boolean isAllGranted) {

                // Initialization runs only when every permission was granted; a partial grant
                // makes this callback do nothing.
                if (isAllGranted) {
                    initEvvaVioWithUIThread();
                }
            }
        });
    }



}
