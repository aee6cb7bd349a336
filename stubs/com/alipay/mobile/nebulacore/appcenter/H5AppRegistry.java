// Stand-in for mPaaS Nebula (H5 container): the app center: the installed H5 apps (preset packages loaded by MPNebula.loadOfflineNebula from the app list\n// asset), their versions, main URLs and virtual hosts. There is no package server: downloads fail and updates find none.
package com.alipay.mobile.nebulacore.appcenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadCallback;
import com.alipay.mobile.nebula.appcenter.download.H5DownloadRequest;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.callback.H5AppInstallCallback;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5ProviderManager;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;
import com.mpaas.nebula.adapter.api.MpaasNebulaUpdateCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class H5AppRegistry implements H5AppProvider {
    private static final String TAG = "H5AppRegistry";
    private static H5AppRegistry sInstance;

    private final Map<String, AppInfo> installed = new LinkedHashMap<String, AppInfo>();

    public static synchronized H5AppRegistry getInstance() {
        if (sInstance == null) {
            sInstance = new H5AppRegistry();
            H5ProviderManager.getInstance().setProvider(H5AppProvider.class.getName(), sInstance);
        }
        return sInstance;
    }

    public static String defaultVhost(String appId) {
        return "https://" + appId + ".h5app.com";
    }

    public void loadPreset(String jsonFile, MPNebulaOfflineInfo... infos) {
        JSONArray list = new JSONArray();
        InputStream in = null;
        try {
            in = H5Utils.getContext().getAssets().open(jsonFile);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONObject root = JSON.parseObject(out.toString("UTF-8"));
            if (root != null && root.getJSONArray("data") != null) list = root.getJSONArray("data");
        } catch (Exception e) {
            H5Log.e(TAG, "cannot read " + jsonFile, e);
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }
        if (infos == null) return;
        for (MPNebulaOfflineInfo info : infos) {
            AppInfo app = new AppInfo();
            app.app_id = info.appId;
            app.version = info.version;
            app.vhost = defaultVhost(info.appId);
            for (int i = 0; i < list.size(); i++) {
                JSONObject e = list.getJSONObject(i);
                if (info.appId.equals(e.getString("app_id"))) {
                    app.main_url = e.getString("main_url");
                    app.name = e.getString("name");
                    if (e.getString("vhost") != null) app.vhost = e.getString("vhost");
                }
            }
            synchronized (this) {
                installed.put(app.app_id, app);
            }
        }
    }

    public void updateAll(MpaasNebulaUpdateCallback callback) {
        if (callback != null) callback.onResult(true, false);
    }

    @Override
    public synchronized AppInfo getAppInfo(String appId) {
        return appId == null ? null : installed.get(appId);
    }

    @Override
    public synchronized String getVersion(String appId) {
        AppInfo app = getAppInfo(appId);
        return app == null ? null : app.version;
    }

    @Override
    public boolean isAvailable(String appId, String version) {
        // Here "available" and "installed" mean the same thing, unlike Nebula, where a package can
        // be downloaded and available before it is installed.
        return isInstalled(appId, version);
    }

    @Override
    public boolean isInstalled(String appId, String version) {
        return version != null && version.equals(getVersion(appId));
    }

    @Override
    public void downloadApp(String appId, String version, H5DownloadCallback callback) {
        H5DownloadRequest request = new H5DownloadRequest();
        request.setAppId(appId);
        request.setVersion(version);
        if (callback != null) callback.onFailed(request, -1, "no package server");
    }

    @Override
    public void installApp(String appId, String version, H5AppInstallCallback callback) {
        // This stub installs nothing; it reports success only when that exact version is already
        // registered from the preset list, whereas Nebula's provider installs a downloaded
        // package.
        if (callback != null) callback.onResult(isAvailable(appId, version), false);
    }

    public synchronized Map<String, String> getInstalledApps() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (AppInfo app : installed.values()) map.put(app.app_id, app.version);
        return map;
    }
}
