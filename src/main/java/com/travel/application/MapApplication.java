package com.travel.application;

import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;
import com.travel.common.untils.MyMapAPP;
import com.travel.common.view.MapActionSheet;

import java.util.ArrayList;

/**
 * Keeps the latest launch bundle from create or restart and hands it to dispatch on start and
 * restart, which offers the installed map apps' routes to the bundle's place (slat, slon, address)
 * on the screen on top.
 */
public class MapApplication extends ActivityApplication {

    private Bundle mBundle = null;

    @Override
    public String getEntryClassName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        mBundle = bundle;
    }

    @Override
    protected void onStart() {
        dispatch(mBundle);
    }

    @Override
    protected void onRestart(Bundle bundle) {
        mBundle = bundle;
        dispatch(mBundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle arg0) {

    }

    private void dispatch(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        MapActionSheet.showSheet(getMicroApplicationContext().getTopActivity(), new MapActionSheet.OnActionSheetSelected() {
            @Override
            public void onClick(int whichButton) {
            }
        }, null, (ArrayList<String>) MyMapAPP.PackNameMap(), bundle.getString("address"), bundle.getString("slat"), bundle.getString("slon"));
    }
}
