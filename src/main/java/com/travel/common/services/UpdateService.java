package com.travel.common.services;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

/**
 * 应用升级
 */
public abstract class UpdateService extends ExternalService {

    /**
     *  检查升级
     *
     * @param activity  Activity
     * @param isActive  是否主动升级
     */
    public abstract void checkUpdate(Activity activity, boolean isActive);

    /**
     * 升级提示框
     * @param clientUpgradeRes RPC实体
     */
    public abstract void showUpdateDialog(final ClientUpgradeRes clientUpgradeRes);

    /**
     * 安装提示框
     * @param clientUpgradeRes  RPC实体
     */
    public abstract void showInstallDialog(final ClientUpgradeRes clientUpgradeRes);

    /**
     * 是否需要更新
     * @param context ContextWrapper
     * @return      布尔值
     */
    public abstract boolean needUpdate(ContextWrapper context);

    /**
     * 进入更新
     * @param context           Context
     * @param clientUpgradeRes  RPC实体
     */
    public abstract void go2Update(Context context, ClientUpgradeRes clientUpgradeRes);

}
