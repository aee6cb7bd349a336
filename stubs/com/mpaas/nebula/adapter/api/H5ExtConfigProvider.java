// Stand-in for mPaaS Nebula (H5 container): a provider of extra container switches by key (null = not set).
package com.mpaas.nebula.adapter.api;

public interface H5ExtConfigProvider {
    String getConfig(String key);
}
