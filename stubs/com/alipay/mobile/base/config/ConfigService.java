// Stand-in for mPaaS's ConfigService (remote switches). The values come from the app's asset
// "mpaas_config.properties" when it exists (loaded by loadConfig/loadConfigImmediately/refreshAfterLogin);
// a key with no value gives null, which the app reads as "switch not set".
package com.alipay.mobile.base.config;

import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.io.InputStream;
import java.util.Properties;

public class ConfigService extends ExternalService {
    public static final String ASSET = "mpaas_config.properties";
    private final Properties values = new Properties();
    private boolean loaded;

    public synchronized String getConfig(String key) {
        if (!loaded) {
            loadConfig();
        }
        return key == null ? null : values.getProperty(key);
    }

    public synchronized void loadConfig() {
        loaded = true;
        if (getMicroApplicationContext() == null) {
            return;
        }
        InputStream in = null;
        try {
            in = getMicroApplicationContext().getApplicationContext().getAssets().open(ASSET);
            Properties read = new Properties();
            read.load(new java.io.InputStreamReader(in, "UTF-8"));
            values.clear();
            values.putAll(read);
        } catch (Exception ignored) {
            // no config asset: every switch stays unset
        } finally {
            try { if (in != null) in.close(); } catch (Exception ignored) { }
        }
    }

    public void loadConfigImmediately(long delay) {
        loadConfig();
    }

    public void refreshAfterLogin(String userId) {
        loadConfig();
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
