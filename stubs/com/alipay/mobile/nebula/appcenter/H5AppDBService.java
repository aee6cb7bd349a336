// Stand-in for mPaaS Nebula's H5AppDBService: the installed offline packages (appId -> version).
package com.alipay.mobile.nebula.appcenter;

import java.util.Map;

public interface H5AppDBService {
    Map<String, String> getInstalledApp();
}
