/*
 * Drives the app-upgrade flow through the mPaaS check-version service. checkUpdate stores the
 * activity and the active flag, looks up MPaaSCheckVersionService, registers a callback and starts
 * the check. The callback's methods dismiss or keep the progress hook, install an already
 * downloaded package or open the update dialog, and log each outcome through logUpgrade. The
 * dialogs run on the stored activity's UI thread and call back into go2Update or installApk. So
 * checkUpdate must run before showUpdateDialog, showInstallDialog or go2Update, since they use the
 * activity and the service it sets.
 */
package com.travel.common.services.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.travel.common.services.UpdateService;
import com.travel.common.utils.Logger;
import com.travel.common.view.AppInstallDialog;
import com.travel.common.view.VersionUpdateDialog;

import java.util.HashMap;

/**
 * 应用升级
 */
public class UpdateServiceImpl extends UpdateService {

    private final String TAG = "UpdateServiceImpl";
    /**
     * 检查更新功能
     */
    private MPaaSCheckVersionService checkVersionService;
    /**
     * 更新状态
     */
    private int mStatusCode = -1;
    /**
     * Activity
     */
    private Activity activity;

    /**
     * Copy of the last checkUpdate flag. onLimit reads this field while the other callbacks read
     * the captured parameter, so a later checkUpdate call changes what an earlier callback's
     * onLimit sees.
     */
    private boolean mIsActive;

    public UpdateServiceImpl() {
    }

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public void checkUpdate(final Activity activity, final boolean isActive) {
        // Stored for the dialog methods, which do their UI work on this activity rather than on
        // the activity passed to the callbacks.
        this.activity = activity;
        mIsActive = isActive;
        // Looked up on each call and kept in a field so go2Update and showInstallDialog reach the
        // same service later.
        checkVersionService = (MPaaSCheckVersionService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(MPaaSCheckVersionService.class.getName());
        checkVersionService.setMPaaSCheckCallBack(new MPaaSCheckVersionService.MPaaSCheckCallBack() {
            @Override
            public void startCheck() {
                // Progress is shown only for an active check, so a passive check shows no progress
                // hook.
                if (isActive) {
                    //显示提示框
                    showCustomProcessDialog(activity);
                }
                log("startCheck 回调");

            }

            @Override
            public void isUpdating() {
                //状态为206时保留进度条
                if (mStatusCode != 206) {
                    // mStatusCode holds the status from the last showUpgradeDialog. It starts at
                    // -1 and is never reset, so after one 206 result, later checks keep the
                    // progress as well.
                    dismissPostingDialog();
                }
                log("isUpdating 回调");
            }

            @Override
            public void onException(Throwable throwable) {
                //RPC异常，关闭进度条
                dismissPostingDialog();
                log("onException 回调");
                try {
                    // A null throwable is logged as the text "null" instead of failing on
                    // getMessage.
                    logUpgrade(Logger.USECASEID_UpgradeOnException, Logger.getMap("throwable", throwable ==null?"null":throwable.getMessage()));
                }catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, t);
                }
            }

            @Override
            public void dealDataInValid(Activity activity, ClientUpgradeRes clientUpgradeRes) {
                //数据无效，关闭进度条
                dismissPostingDialog();
                log("dealDataInValid 回调");
                try {
                    // This and dealHasNoNewVersion log under USECASEID_RpcResult, with the full
                    // response as JSON and the active flag as text, for example "true".
                    logUpgrade(Logger.USECASEID_RpcResult, Logger.getMap("clientUpgradeRes", clientUpgradeRes ==null?"null":JSON.toJSONString(clientUpgradeRes),
                            "isActive", isActive +""));
                }catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, t);
                }
            }

            @Override
            public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes) {
                //rpc调用成功，且解析成功，关闭进度条
                dismissPostingDialog();
                log("dealHasNoNewVersion 回调");
                try {
                    logUpgrade(Logger.USECASEID_RpcResult, Logger.getMap("clientUpgradeRes", clientUpgradeRes ==null?"null":JSON.toJSONString(clientUpgradeRes),
                            "isActive", isActive +""));
                }catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, t);
                }
            }

            @Override
            public void alreadyDownloaded(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean flag) {
                // SDK 已下载成功, 直接安装
                //无需进度条
                checkVersionService.installApk(clientUpgradeRes);
                log("alreadyDownloaded 回调");
                try {
                    logUpgrade(Logger.USECASEID_RpcResult, Logger.getMap("clientUpgradeRes", clientUpgradeRes ==null?"null":JSON.toJSONString(clientUpgradeRes),
                            "isActive", isActive +""));
                }catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, t);
                }
            }

            @Override
            public void showUpgradeDialog(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean flag) {
                //更新弹框
                if (clientUpgradeRes.resultStatus != null)
                    mStatusCode = clientUpgradeRes.resultStatus;
                dismissPostingDialog();
                // Uses the activity stored by checkUpdate, not this callback's activity argument.
                showUpdateDialog(clientUpgradeRes);
                log("showUpgradeDialog 回调");
                log("--resultStatus:" + clientUpgradeRes.resultStatus + " downloadURL:" + clientUpgradeRes.downloadURL);
                try {
                    logUpgrade(Logger.USECASEID_RpcResult, Logger.getMap("clientUpgradeRes", clientUpgradeRes ==null?"null":JSON.toJSONString(clientUpgradeRes),
                            "isActive", isActive +""));
                    // Logged second, under USECASEID_ShowAlert, with only the status as text.
                    logUpgrade(Logger.USECASEID_ShowAlert, Logger.getMap("resultCode", clientUpgradeRes ==null?"null":clientUpgradeRes.resultStatus +""));
                }catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, t);
                }
            }

            @Override
            public void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String message) {
                //触发该方法，需根据业务需求添加ToastUtils提示或自行处理
                dismissPostingDialog();
                // Reads the field rather than the captured isActive. When active, it goes through
                // this callback's own showUpgradeDialog, so the status is stored and the update
                // dialog opens as for a normal upgrade result.
                if (mIsActive) {
                    this.showUpgradeDialog(activity, clientUpgradeRes, false);
                }
                log("onLimit 回调" + message);
                try {
                    logUpgrade(Logger.USECASEID_OnLimit, Logger.getMap("clientUpgradeRes", clientUpgradeRes ==null?"null":JSON.toJSONString(clientUpgradeRes),
                            "isActive", isActive +""));
                }catch (Throwable t) {
                    LoggerFactory.getTraceLogger().error(TAG, t);
                }
            }
        });

        // Started only after the callback is registered, so this check's results reach it.
        checkVersionService.checkNewVersion(activity);

    }

    /**
     * Every upgrade event goes to Logger.event under the same seed id. Any Throwable from logging
     * is written to the trace log and never reaches the upgrade flow.
     */
    private void logUpgrade(String useCaseId, HashMap<String,String> map) {
        try {
            Logger.event(Logger.MPAAS_12306, Logger.SEEDID_CheckUpdate, useCaseId, map);
        }catch (Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, t);
        }

    }


    /**
     * Called by startCheck and go2Update; the body does nothing unless a subclass overrides it.
     */
    protected void showCustomProcessDialog(Context context) {
        // app自己的进度条
    }


    /**
     * Called by every result callback except alreadyDownloaded, and by isUpdating unless the
     * stored status is 206; does nothing unless overridden.
     */
    protected void dismissPostingDialog() {
        // 关闭进度条
    }

    @Override
    public void showUpdateDialog(final ClientUpgradeRes clientUpgradeRes) {
        // Runs on the activity's UI thread; activity stays null until checkUpdate has run.
        activity.runOnUiThread(() -> {
            VersionUpdateDialog versionUpdateDialog = VersionUpdateDialog.getInstance(activity);
            try {
                // An exception from showing the dialog or setting its listener is logged and the
                // dialog step is dropped, not rethrown.
                versionUpdateDialog.show(clientUpgradeRes);
                versionUpdateDialog.setOnCloseListener((dialog, confirm) -> {
                    // Only a confirm starts the download; both answers are logged as
                    // USECASEID_ClickAlert with update "true" or "false".
                    if (confirm) {
                        go2Update(activity, clientUpgradeRes);
                    }
                    try {
                        logUpgrade(Logger.USECASEID_ClickAlert, Logger.getMap("resultCode", clientUpgradeRes ==null?"null":clientUpgradeRes.resultStatus +"",
                                "update", "" + confirm));
                    }catch (Throwable t) {
                        LoggerFactory.getTraceLogger().error(TAG, t);
                    }
                });
            } catch (Exception e) {
                LoggerFactory.getTraceLogger().error(TAG, e);
                log("Exception 弹框异常了" + e.toString());
            }
        });

    }

    @Override
    public void showInstallDialog(final ClientUpgradeRes clientUpgradeRes) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new dialog is built on each call, unlike the update dialog, which comes from
                // getInstance.
                AppInstallDialog appInstallDialog = new AppInstallDialog(activity);
                appInstallDialog.show(clientUpgradeRes);
                appInstallDialog.setOnCloseListener(new AppInstallDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Confirming installs through the service stored by checkUpdate;
                            // declining only logs the click.
                            checkVersionService.installApk(clientUpgradeRes);
                        }
                        try {
                            logUpgrade(Logger.USECASEID_ClickAlert, Logger.getMap("resultCode", clientUpgradeRes ==null?"null":clientUpgradeRes.resultStatus +"",
                                    "update", "" + confirm));
                        }catch (Throwable t) {
                            LoggerFactory.getTraceLogger().error(TAG, t);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean needUpdate(ContextWrapper context) {
        // Always false; the context is not read.
        return false;
    }

    @Override
    public void go2Update(Context context, ClientUpgradeRes clientUpgradeRes) {
        // Needs checkUpdate to have set checkVersionService first.
        checkVersionService.update(clientUpgradeRes);
        if (clientUpgradeRes.resultStatus != null) {
            // After handing off to update, a status of 206 shows the progress hook, matching
            // isUpdating, which keeps it for that status; a null status shows nothing.
            if (clientUpgradeRes.resultStatus == 206) {
                showCustomProcessDialog(context);
            }
        }
    }

    private void log(String logInfo) {
        // Writes at info level to the trace logger under TAG.
        LoggerFactory.getTraceLogger().info(TAG, logInfo);
    }

}
