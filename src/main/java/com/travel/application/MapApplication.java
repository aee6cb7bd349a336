package com.travel.application;

import android.os.Bundle;

import com.alipay.mobile.framework.app.ActivityApplication;

/**
 * Keeps the latest launch bundle from create or restart and hands it to dispatch on start and
 * restart.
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



    }
}
