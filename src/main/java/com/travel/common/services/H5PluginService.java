package com.travel.common.services;

import com.alipay.mobile.framework.service.ext.ExternalService;

/**
 * 增加H5插件service
 */
public abstract class H5PluginService extends ExternalService {

    /**
     * 添加插件
     */
    public abstract void addPlugins();
}
