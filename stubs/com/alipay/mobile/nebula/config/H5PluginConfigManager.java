// Stand-in for mPaaS Nebula's H5PluginConfigManager: the process-wide list of plug-in configs that
// MPNebula.registerH5Plugin / H5Service.addPluginConfig fill and every new page's bridge reads.
package com.alipay.mobile.nebula.config;

import java.util.ArrayList;
import java.util.List;

public class H5PluginConfigManager {
    private static final H5PluginConfigManager INSTANCE = new H5PluginConfigManager();

    private final List<H5PluginConfig> configs = new ArrayList<H5PluginConfig>();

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
