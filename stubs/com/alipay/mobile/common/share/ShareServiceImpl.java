// Stand-in for mPaaS share's service. A DingTalk share (channel 4096) goes to the DingTalk app as a
// SEND intent when it is installed (then onComplete), else onException APP_UNINSTALL; a share
// without an app id or a link is a PARAM_ERROR; other channels are not supported here.
package com.alipay.mobile.common.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.service.ShareService;

public class ShareServiceImpl extends ShareService {
    static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    private String dingDingAppId;
    private ShareActionListener listener;

    @Override
    public void initDingDing(String appId) {
        dingDingAppId = appId;
    }

    @Override
    public void setShareActionListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void silentShare(ShareContent content, int shareChannel, String key) {
        // This stub handles only the DingTalk channel (4096) and reports PARAM_ERROR for every
        // other one, unlike the mPaaS share service, which also shares to channels such as WeChat,
        // Weibo and QQ.
        if (shareChannel != SHARE_TYPE_DINGDING) {
            fail(shareChannel, new ShareException(ShareException.PARAM_ERROR, "channel not supported: " + shareChannel));
            return;
        }
        if (TextUtils.isEmpty(dingDingAppId) || content == null || TextUtils.isEmpty(content.getUrl())) {
            fail(shareChannel, new ShareException(ShareException.PARAM_ERROR, "no app id or link"));
            return;
        }
        Context context = getMicroApplicationContext().getApplicationContext();
        try {
            context.getPackageManager().getPackageInfo(DINGTALK_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            fail(shareChannel, new ShareException(ShareException.APP_UNINSTALL, "DingTalk is not installed"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(DINGTALK_PACKAGE);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getUrl());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (listener != null) {
            listener.onComplete(shareChannel);
        }
    }

    private void fail(int channel, ShareException e) {
        if (listener != null) {
            listener.onException(channel, e);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }
}
