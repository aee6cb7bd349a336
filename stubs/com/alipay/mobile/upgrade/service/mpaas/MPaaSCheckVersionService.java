// Stand-in for mPaaS upgrade's MPaaSCheckVersionService: the app upgrade check. checkNewVersion asks the upgrade
// server through the RPC service (operation "alipay.client.updateVersion", with the app's package and version; the
// RPC stand-in posts it to the gateway at app.server) and answers from its reply (ClientUpgradeRes): status 201 =
// no newer version; 202/204/206 = a newer version (206: forced) -> showUpgradeDialog, or alreadyDownloaded when
// its package is already downloaded; anything else = invalid data; a failed call -> onException. A check within the
// interval set by setIntervalTime after the last answer is limited (onLimit). update downloads downloadURL (to
// app.server when set) and then installs it (the system's package installer).
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MPaaSCheckVersionService extends ExternalService {

    /** The upgrade server's RPC. */
    public interface UpgradeRpc {
        @OperationType("alipay.client.updateVersion")
        ClientUpgradeRes updateVersion(UpgradeRequest request);
    }

    public static class UpgradeRequest {
        public String productId;
        public String clientVersion;
        public String osType = "android";
    }

    public interface MPaaSCheckCallBack {
        void startCheck();
        void isUpdating();
        void onException(Throwable throwable);
        void dealDataInValid(Activity activity, ClientUpgradeRes clientUpgradeRes);
        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes);
        void alreadyDownloaded(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean flag);
        void showUpgradeDialog(Activity activity, ClientUpgradeRes clientUpgradeRes, boolean flag);
        void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String message);
    }

    private volatile MPaaSCheckCallBack callBack;
    private volatile long intervalTime;
    private volatile long lastAnswerTime;
    private volatile ClientUpgradeRes lastAnswer;

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    public void setMPaaSCheckCallBack(MPaaSCheckCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void checkNewVersion(final Activity activity) {
        final MPaaSCheckCallBack cb = callBack;
        if (cb == null) return;
        if (lastAnswer != null && intervalTime > 0 && System.currentTimeMillis() - lastAnswerTime < intervalTime) {
            cb.onLimit(activity, lastAnswer, "checked less than " + intervalTime + " ms ago");
            return;
        }
        cb.startCheck();
        new Thread(new Runnable() {
            public void run() {
                ClientUpgradeRes res;
                try {
                    Context app = getMicroApplicationContext().getApplicationContext();
                    UpgradeRequest request = new UpgradeRequest();
                    request.productId = app.getPackageName();
                    request.clientVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
                    RpcService rpc = getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
                    res = rpc.getRpcProxy(UpgradeRpc.class).updateVersion(request);
                } catch (Throwable t) {
                    cb.onException(t);
                    return;
                }
                lastAnswer = res;
                lastAnswerTime = System.currentTimeMillis();
                Integer status = res == null ? null : res.resultStatus;
                if (status == null) {
                    cb.dealDataInValid(activity, res);
                } else if (status == 201) {
                    cb.dealHasNoNewVersion(activity, res);
                } else if (status == 202 || status == 204 || status == 206) {
                    if (apkFile(res).exists()) {
                        cb.alreadyDownloaded(activity, res, false);
                    } else {
                        cb.showUpgradeDialog(activity, res, false);
                    }
                } else {
                    cb.dealDataInValid(activity, res);
                }
            }
        }, "mpaas-upgrade-check").start();
    }

    private File apkFile(ClientUpgradeRes res) {
        File dir = new File(getMicroApplicationContext().getApplicationContext().getCacheDir(), "upgrade");
        return new File(dir, res.newestVersion + ".apk");
    }

    /** Downloads the new version's package, then installs it. */
    public void update(final ClientUpgradeRes res) {
        final MPaaSCheckCallBack cb = callBack;
        if (cb != null) cb.isUpdating();
        new Thread(new Runnable() {
            public void run() {
                File file = apkFile(res);
                File part = new File(file.getPath() + ".part");
                try {
                    file.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(redirect(res.downloadURL)).openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    out.close();
                    in.close();
                    conn.disconnect();
                    if (!part.renameTo(file)) throw new java.io.IOException("cannot save " + file);
                } catch (Throwable t) {
                    part.delete();
                    if (cb != null) cb.onException(t);
                    return;
                }
                installApk(res);
            }
        }, "mpaas-upgrade-download").start();
    }

    /** Hands the downloaded package to the system's installer. */
    public void installApk(ClientUpgradeRes res) {
        Context app = getMicroApplicationContext().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile(res)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            app.startActivity(intent);
        } catch (Throwable t) {
            if (callBack != null) callBack.onException(t);
        }
    }

    private static String redirect(String url) throws Exception {
        String server = System.getProperty("app.server");
        if (server == null || server.length() == 0) return url;
        URL u = new URL(url);
        return server.replaceAll("/+$", "") + u.getFile();
    }
}
