package com.travel.h5;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.travel.config.Page;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the H5 container which packages ship with the app: the preset folder in assets, and the common
 * resource app (PAGE_PUBLIC) the other pages share.
 */
public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {

    @Override
    public String getPresetPath() {
        return "nebulaPreset/";
    }

    @Override
    public Set<String> getCommonResourceAppList() {
        Set<String> apps = new HashSet<String>();
        apps.add(Page.PAGE_PUBLIC.appId);
        return apps;
    }
}
