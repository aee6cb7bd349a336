/*
 * Gathers device facts into a local map under the keys networkType, sysType, sysVersion, model and
 * uniqueId. The values are the network type, a fixed "Android", the system version, the model and
 * a unique id, read from MyNetWork and MyDevice. setActivity has to be called first, because the
 * network and unique-id lookups take the stored activity.
 */
package com.travel.common.plugins;

import android.app.Activity;

import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyNetWork;

import java.util.HashMap;
import java.util.Map;

public class DevicePlugin extends BasePlugin {

    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void getDevice() {
        String NetWork = MyNetWork.getWifiType(activity);

        Map<String, Object> map = new HashMap<>();
        map.put("networkType", NetWork);
        map.put("sysType", "Android");
        String SystemVersion = MyDevice.getSystemVersion();
        map.put("sysVersion", SystemVersion);
        String DeviceModel = MyDevice.getDeviceModel();
        map.put("model", DeviceModel);
        String UniqueID = MyDevice.getUniqueID(activity);
        map.put("uniqueId", UniqueID);


    }

}
