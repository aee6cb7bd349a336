// Stand-in for mPaaS Nebula's H5PluginConfigManager: the process-wide list of plug-in configs that
// MPNebula.registerH5Plugin / H5Service.addPluginConfig fill and every new page's bridge reads. It starts with
// mPaaS Nebula's own plug-ins (bundle "nebula-mpaas"), which the framework registers itself: tradePay, aliAutoLogin,
// startApp.
package com.alipay.mobile.nebula.config;

import java.util.ArrayList;
import java.util.List;

public class H5PluginConfigManager {
    private static final H5PluginConfigManager INSTANCE = new H5PluginConfigManager();

    private final List<H5PluginConfig> configs = new ArrayList<H5PluginConfig>();

    private H5PluginConfigManager() {
        configs.add(new H5PluginConfig("nebula-mpaas", "com.mpaas.nebula.plugin.H5TradePayPlugin", "page",
                new String[]{"tradePay"}));
        configs.add(new H5PluginConfig("nebula-mpaas", "com.mpaas.nebula.plugin.AliAutoLoginPlugin", "page",
                new String[]{"aliAutoLogin"}));
        configs.add(new H5PluginConfig("nebula-mpaas", "com.alipay.mobile.nebulacore.plugin.H5StartAppPlugin", "page",
                new String[]{"startApp"}));
    }

    public static H5PluginConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addConfig(H5PluginConfig config) {
        if (config == null || config.className == null) {
            return;
        }
        for (int i = 0; i < configs.size(); i++) {
            if (config.className.equals(configs.get(i).className)) {
                configs.set(i, config);
                return;
            }
        }
        configs.add(config);
    }

    public synchronized List<H5PluginConfig> getConfigs() {
        return new ArrayList<H5PluginConfig>(configs);
    }
}
