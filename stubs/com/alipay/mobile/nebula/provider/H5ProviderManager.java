// Stand-in for mPaaS Nebula (H5 container): the provider registry (one per process): the app hands the container its providers by interface name.
package com.alipay.mobile.nebula.provider;

import java.util.concurrent.ConcurrentHashMap;

public class H5ProviderManager {
    private static final H5ProviderManager INSTANCE = new H5ProviderManager();
    private final ConcurrentHashMap<String, Object> providers = new ConcurrentHashMap<String, Object>();

    public static H5ProviderManager getInstance() {
        return INSTANCE;
    }

    public void setProvider(String name, Object provider) {
        if (provider == null) providers.remove(name);
        else providers.put(name, provider);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProvider(String name) {
        return (T) providers.get(name);
    }
}
