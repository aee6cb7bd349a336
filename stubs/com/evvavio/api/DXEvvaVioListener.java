// Stand-in for the indoor navigation SDK's com.evvavio.api.DXEvvaVioListener: what the SDK tells its host.
package com.evvavio.api;

import android.content.Context;

import com.locationmanager.DXIntegratedLocationManager;
import com.velsanix.map.factory.DXFactoryManager;

import java.util.HashMap;
import java.util.List;

public interface DXEvvaVioListener {
    boolean onPageGoBack(int nPageNo);

    void onMatchBuilding(boolean bResult);

    void onBuildingDecided(List<DXBuildingInfo> bdList);

    void onLocationManagerInit(DXIntegratedLocationManager lmgr);

    void onMapControllerInit(DXFactoryManager factory);

    void onMapConfigDataStateChanged(Context context, int nState);

    void onShareBtnClicked(String shareURL, HashMap<String, String> hostViewParams);

    void onChangeBuildingBtnClicked();

    void onPositionChanged(DXLocationPoint geoPoint);

    void onDidEnterRegion(String regionName);

    void onDidExitRegion(String regionName);

    void onMessageUpdate(int nCode, String strMessage);
}
