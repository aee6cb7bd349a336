/*
 * Starts a micro application through the launcher's micro application context, always with
 * appClearTop set to false.
 */
package com.travel.common.utils;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;

public class FrameworkUtil {

    public static void startApp(String appId, String pageName, Bundle params){
        // A caller's Bundle is modified in place; null gets a fresh one so the flag can still be
        // set.
        if (params == null){
            params = new Bundle();
        }
        params.putBoolean("appClearTop", false);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(appId,
                pageName, params);
    }


}
