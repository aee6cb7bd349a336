/*
 * Application agent whose postInit wires the app together after the framework's own init. It
 * registers TravelActivityManager for lifecycle tracking, runs InitClient.initFrameWork, then
 * starts JPush with debug logging off and logs its registration ID.
 */
package com.travel;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class MockLauncherApplicationAgent extends LauncherApplicationAgent {

    Application mContext;

    public MockLauncherApplicationAgent(Application context, Object bundleContext) {
        super(context, bundleContext);
        mContext = context;
    }

    @Override
    public void preInit() {
        super.preInit();

    }

    @Override
    public void  postInit() {
        super.postInit();
        // Activity lifecycle callbacks exist from API 14; tracking is registered before
        // initFrameWork runs.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            LauncherApplicationAgent.getInstance().getApplicationContext().registerActivityLifecycleCallbacks(TravelActivityManager.getInstance());
        }
        InitClient.initFrameWork();

//        JPush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
        String rid = JPushInterface.getRegistrationID(getApplicationContext());
        Log.d("RegisterUnregisterJPush", "rid = " + rid);

    }




}
