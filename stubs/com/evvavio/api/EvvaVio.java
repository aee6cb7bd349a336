// Stand-in for the indoor navigation SDK's entry point (com.evvavio.api.EvvaVio). The real SDK matches the
// station from the server and its map data; this one matches against the building data it ships in the
// app's assets (indoor_navi/buildings.json): the host activity's extra "strBDID" names a building,
// "stationCode" a station's telegraph code; with neither, every building is offered. Initialize(bdid)
// loads that building, starts the location manager and the map controller through the host's listener and
// reports the data state. Region enter/exit: a fix within REGION_RADIUS metres of the building's centre.
package com.evvavio.api;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.evvavio.core.RouteManager;
import com.evvavio.utlis.UiStyle;
import com.locationmanager.DXIntegratedLocationManager;
import com.locationmanager.IndoorLocationListener;
import com.velsanix.app.AppContext;
import com.velsanix.bluetooth.BluetoothLocator;
import com.velsanix.bluetooth.IndoorStartListener;
import com.velsanix.foundation.utils.GeoPoint;
import com.velsanix.foundation.utils.IndoorLocationHolder;
import com.velsanix.foundation.utils.SdkConfig;
import com.velsanix.map.factory.DXFactoryManager;
import com.velsanix.map.interfaces.Command;
import com.velsanix.navigation.location.common.PositionResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EvvaVio {
    public static final int DATA_NOT_EXIST = 0;
    public static final int DATA_LOAD_FROM_LOCAL = 1;
    public static final int DATA_UPDATE_FROM_SERVER = 2;
    public static final int DATA_UPDATING = 3;
    public static final int DATA_UPDATE_INIT_FINISHED = 4;
    public static final int NETWORK_CONNECTING_ERROR = 5;
    public static final String BUILDINGS_ASSET = "indoor_navi/buildings.json";
    public static final float REGION_RADIUS = 500f;
    static final int PERMISSIONS_REQUEST_CODE = 1;
    static final String[] ESSENTIAL_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static EvvaVio instance;
    private static long lastClickTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private DXEvvaVioListener listener;
    private DXRootFragment rootFragment;
    private DXFactoryManager factoryManager;
    private DXBuildingInfo building;
    private Dialog gifWindow;
    private Boolean insideRegion;

    private final IndoorLocationListener positionForwarder = new IndoorLocationListener() {
        @Override
        public void onIndoorLocationUpdate(PositionResult result) {
            if (listener == null || building == null) {
                return;
            }
            listener.onPositionChanged(new DXLocationPoint(result.x, result.y, IndoorLocationHolder.getInstance().floorId));
            boolean inside = new GeoPoint(result.x, result.y).distanceTo(new GeoPoint(building.getLon(), building.getLat())) <= REGION_RADIUS;
            if (insideRegion == null || insideRegion != inside) {
                insideRegion = inside;
                if (inside) {
                    listener.onDidEnterRegion(building.getCn_name());
                } else {
                    listener.onDidExitRegion(building.getCn_name());
                }
            }
        }
    };

    private final IndoorStartListener indoorStartListener = new IndoorStartListener() {
        @Override
        public void onIndoorLocationStart(int resultCode) {
            if (resultCode != 0 && listener != null) {
                listener.onMessageUpdate(resultCode, "蓝牙未打开，无法使用室内定位");
            }
        }
    };

    public static synchronized EvvaVio getInstance() {
        if (instance == null) {
            instance = new EvvaVio();
        }
        return instance;
    }

    /** A second tap within 500 ms of the last one is a fast click. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** Asks for what the SDK cannot work without; the answer to a request reaches the activity (code 1). */
    public static void requestEssentialPermissions(Activity activity, DXPermissionListener listener) {
        List<String> granted = new ArrayList<String>();
        List<String> missing = new ArrayList<String>();
        for (String p : ESSENTIAL_PERMISSIONS) {
            if (ActivityCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            listener.hasPermission(granted, true);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
            listener.hasPermission(granted, false);
        }
    }

    public void setParam(String key, String value) {
        SdkConfig.getInstance().setParam(key, value);
    }

    public void InitWithApp(Activity activity, String appKey) {
        this.activity = activity;
        AppContext.setContext(activity);
        UiStyle.initDensity(activity);
        rootFragment = new DXRootFragment();
        factoryManager = null;
        building = null;
        insideRegion = null;
    }

    public void setEvvaVioListener(DXEvvaVioListener listener) {
        this.listener = listener;
    }

    public DXEvvaVioListener getListener() {
        return listener;
    }

    public Fragment getRootFragment() {
        return rootFragment;
    }

    DXRootFragment getRoot() {
        return rootFragment;
    }

    public DXFactoryManager getFactoryManager() {
        return factoryManager;
    }

    public DXBuildingInfo getCurrentBuilding() {
        return building;
    }

    /** The buildings of the SDK's data; none when it cannot be read. */
    public List<DXBuildingInfo> loadBuildings() {
        List<DXBuildingInfo> list = new ArrayList<DXBuildingInfo>();
        Context context = AppContext.getContext();
        if (context == null) {
            return list;
        }
        try {
            InputStream in = context.getAssets().open(BUILDINGS_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                JSONArray pois = o.optJSONArray("pois");
                list.add(new DXBuildingInfo(o.getString("bdid"), o.getString("cn_name"), o.optString("stationCode"),
                        o.getDouble("lon"), o.getDouble("lat"), pois == null ? "[]" : pois.toString()));
            }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    private DXBuildingInfo findBuilding(String bdid) {
        for (DXBuildingInfo b : loadBuildings()) {
            if (b.getBdid().equals(bdid)) {
                return b;
            }
        }
        return null;
    }

    public void startBuildingDecided() {
        if (activity != null && !activity.isFinishing()) {
            gifWindow = new AlertDialog.Builder(activity).setMessage("正在匹配车站…").setCancelable(false).create();
            gifWindow.show();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null || activity == null) {
                    return;
                }
                Intent intent = activity.getIntent();
                String bdid = intent == null ? null : intent.getStringExtra("strBDID");
                String stationCode = intent == null ? null : intent.getStringExtra("stationCode");
                List<DXBuildingInfo> all = loadBuildings();
                List<DXBuildingInfo> matched = new ArrayList<DXBuildingInfo>();
                for (DXBuildingInfo b : all) {
                    if (bdid != null ? b.getBdid().equals(bdid)
                            : stationCode == null || stationCode.equalsIgnoreCase(b.getStationCode())) {
                        matched.add(b);
                    }
                }
                if (stationCode != null && bdid == null && matched.isEmpty()) {
                    dismissGifWindow();
                    listener.onMatchBuilding(false);
                    return;
                }
                listener.onMatchBuilding(true);
                listener.onBuildingDecided(matched);
            }
        });
    }

    public void dismissGifWindow() {
        if (gifWindow != null) {
            gifWindow.dismiss();
            gifWindow = null;
        }
    }

    public void showSelectDialog(String title, List<String> items, final DXSelectDialogListener l) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        l.onSelectChanged(which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        l.onSelectChanged(-1);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /** Loads the building: location manager, map controller, then the data state goes to the host. */
    public void Initialize(String bdid) {
        if (listener == null) {
            return;
        }
        building = findBuilding(bdid);
        SdkConfig.getInstance().setDataFolder(bdid);
        if (building == null) {
            listener.onMapConfigDataStateChanged(activity, DATA_NOT_EXIST);
            return;
        }
        insideRegion = null;
        DXIntegratedLocationManager lmgr = DXIntegratedLocationManager.getInstance();
        lmgr.setInitialPosition(building.getLon(), building.getLat());
        lmgr.addIndoorLocationListener(positionForwarder);
        lmgr.setIndoorStartListener(indoorStartListener);
        listener.onLocationManagerInit(lmgr);
        factoryManager = new DXFactoryManager();
        listener.onMapControllerInit(factoryManager);
        if (factoryManager.getMapController() != null) {
            factoryManager.getMapController().moveTo(building.getLon(), building.getLat(), false, null);
        }
        lmgr.startIndoorLocation(bdid);
        listener.onMapConfigDataStateChanged(activity, DATA_LOAD_FROM_LOCAL);
    }

    public void showMainPage(String param) {
        Command command = Command.create("showMainPage");
        command.put("param", param);
        DXMapApi.getInstance().runCommand(command);
    }

    public void goBack() {
        DXMapApi.getInstance().goBack();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BluetoothLocator.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /** Ends guidance and positioning and lets go of the host. */
    @Override
    public void finalize() {
        RouteManager.getInstance().stop();
        DXIntegratedLocationManager.getInstance().stop();
        if (factoryManager != null && factoryManager.getSpeechController() != null) {
            factoryManager.getSpeechController().unInitialize();
        }
        dismissGifWindow();
        handler.removeCallbacksAndMessages(null);
        listener = null;
        rootFragment = null;
        factoryManager = null;
        building = null;
        activity = null;
        AppContext.setContext(null);
    }
}
