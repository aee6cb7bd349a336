// Stand-in for mPaaS Nebula's app centre service: its database is the stand-in's app registry
// (H5AppRegistry: preset packages loaded by MPNebula.loadOfflineNebula).
package com.alipay.mobile.nebulacore.appcenter;

import android.os.Bundle;

import com.alipay.mobile.h5container.service.H5AppCenterService;
import com.alipay.mobile.nebula.appcenter.H5AppDBService;

import java.util.Map;

public class H5AppCenterServiceImpl extends H5AppCenterService {
    private final H5AppDBService db = new H5AppDBService() {
        @Override
        public Map<String, String> getInstalledApp() {
            return H5AppRegistry.getInstance().getInstalledApps();
        }
    };

    @Override
    public H5AppDBService getAppDBService() {
        return db;
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
