/*
 * Shows AMap's navigation view and drives from the start point to the end point. The steps run in
 * this order. onCreate registers this activity with the view and with the AMapNavi instance. Once
 * the view reports it is loaded, a drive route is requested. On the int[] success callback,
 * guidance starts in the mode chosen by mType, and a cancel from the view finishes the activity.
 * The lifecycle methods are forwarded to the view, and onDestroy stops and releases navigation.
 * Most listener methods exist only because the two interfaces require them, and do nothing.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.enums.NaviType;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.torlevio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app driving navigation from the "start" to the "end" NaviLatLng extras. Extra "type" 0 guides
 * with the device's position, any other value runs the emulator along the route.
 */
public class ParkingNavigationActivity extends AppCompatActivity implements AMapNaviListener, AMapNaviViewListener {
    private static final String TAG = "ParkingNavigation";
    private AMapNaviView mAMapNaviView;
    private AMapNavi mAMapNavi;
    private NaviLatLng mStart;
    private NaviLatLng mEnd;
    /**
     * Read from extra "type" with a default of 0, so a missing extra means guidance from the
     * device's position.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_navigation);
        mStart = getIntent().getParcelableExtra("start");
        mEnd = getIntent().getParcelableExtra("end");
        mType = getIntent().getIntExtra("type", 0);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.setAMapNaviViewListener(this);
        // The view must get the saved state here and every lifecycle call afterwards, as onResume,
        // onPause and onDestroy do.
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        // Route and guidance callbacks from the AMapNavi instance now reach this activity.
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAMapNaviView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAMapNaviView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAMapNaviView.onDestroy();
        // Guidance is stopped before the navigation instance is released.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
    }

    @Override
    public void onInitNaviFailure() {
        // Only a toast is shown. The activity stays open with no route.
        Toast.makeText(this, "导航初始化失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onNaviViewLoaded() {
        // A missing extra leaves its list empty rather than adding null.
        List<NaviLatLng> from = new ArrayList<>();
        List<NaviLatLng> to = new ArrayList<>();
        if (mStart != null) {
            from.add(mStart);
        }
        if (mEnd != null) {
            to.add(mEnd);
        }
        // No waypoints are passed, and DRIVING_DEFAULT is AMap's default strategy. The answer
        // comes back through the route callbacks, and only the int[] overloads act on it.
        AMapNavi.getInstance(getApplicationContext()).calculateDriveRoute(from, to, new ArrayList<NaviLatLng>(), AMapNavi.DRIVING_DEFAULT);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        // mType 0 gives NaviType.GPS, which follows the device's position. Any other value, for
        // example 1, gives NaviType.EMULATOR, which simulates driving the route.
        mAMapNavi.startNavi(mType == 0 ? NaviType.GPS : NaviType.EMULATOR);
    }

    @Override
    public void onCalculateRouteFailure(int errorInfo) {
        // The raw error code is logged, the user sees only a toast, and the screen stays open.
        Log.e(TAG, "onCalculateRouteFailure: " + errorInfo);
        Toast.makeText(this, "路线规划失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Left empty. Guidance starts from the int[] overload only.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
    }

    /**
     * Left empty. Failures are reported by the int[] overload.
     */
    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
    }

    @Override
    public void onArriveDestination() {
        // Arrival only shows a toast. The activity stays open until the user cancels or goes back.
        Toast.makeText(this, "已到达目的地", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNaviCancel() {
        // A cancel from the view closes the activity, and onDestroy then stops navigation.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // Returning false means the back click is not consumed here.
        return false;
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onTrafficStatusUpdate() {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onGetNavigationText(int type, String text) {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    /**
     * Nothing happens when an emulator run ends, and the screen stays open.
     */
    @Override
    public void onEndEmulatorNavi() {
    }

    /**
     * Rerouting after leaving the route is left to AMapNavi.
     */
    @Override
    public void onReCalculateRouteForYaw() {
    }

    /**
     * Rerouting for traffic is also left to AMapNavi.
     */
    @Override
    public void onReCalculateRouteForTrafficJam() {
    }

    @Override
    public void onArrivedWayPoint(int wayID) {
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviinfo) {
    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] infos) {
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo start, AMapNaviCameraInfo end, int status) {
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) {
    }

    @Override
    public void showCross(AMapNaviCross cross) {
    }

    @Override
    public void hideCross() {
    }

    @Override
    public void showModeCross(AMapModelCross cross) {
    }

    @Override
    public void hideModeCross() {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {
    }

    @Override
    public void showLaneInfo(AMapLaneInfo laneInfo) {
    }

    @Override
    public void hideLaneInfo() {
    }

    @Override
    public void notifyParallelRoad(int parallelRoadType) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {
    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo info) {
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat stat) {
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) {
    }

    @Override
    public void onPlayRing(int type) {
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData data) {
    }

    @Override
    public void onNaviSetting() {
    }

    @Override
    public void onNaviMapMode(int mode) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean locked) {
    }

    @Override
    public void onMapTypeChanged(int type) {
    }

    @Override
    public void onNaviViewShowMode(int mode) {
    }
}
