/*
 * Shares a title, summary, optional link and one image to QZone through the Tencent SDK and
 * reports the outcome through CallBackUtils under the code 256. share builds the parameter Bundle
 * and hands it to sendParams, which picks an Activity and starts the SDK share with a listener.
 * Every ending calls release, which drops qzoneShare: failing to find an Activity, an SDK error, a
 * cancel, a completion, or any Throwable. So each share call must build a fresh QzoneShare, as
 * share does.
 */
package com.alipay.android.shareassist.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.alipay.android.shareassist.utils.CallBackUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QZoneShare {
    /**
     * Passed to Tencent.createInstance on every share, so assigning a new value before share takes
     * effect on the next call.
     */
    public static String             appId = "1103276089";
    private QzoneShare               qzoneShare;
    /**
     * Static and replaced on every share call, so all instances see the Tencent object from the
     * most recent call.
     */
    public static Tencent            tencent;
    private Context context;

    /**
     * 分享
     * @param context
     * @param shareParams
     */
    public final void share(Context context, ShareContent shareParams) {
        // Any Throwable while building or sending the share is reported as an error callback.
        try {
        	
        	// Kept so that sendParams can look for an Activity behind this context.
        	this.context = context;
            tencent = Tencent.createInstance(appId, context);
            // A new QzoneShare is built on every call because release nulls the field after each
            // outcome.
            qzoneShare = new QzoneShare(tencent.a());
            
            Bundle params = new Bundle();
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareParams.getTitle());
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareParams.getContent());
            LoggerFactory.getTraceLogger().info("share","6   "+shareParams.getUrl()+"   "+shareParams.getImgUrl()+"   "+shareParams.getLocalImageUrl());
            // The target URL key is left out entirely when the URL is null; an empty string is
            // still put.
            if (shareParams.getUrl() !=null ) {
                params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareParams.getUrl());
            }
            
            // The image list always holds exactly one entry: the given image URL when it is
            // non-empty, otherwise the fixed fallback URL below.
            if (shareParams.getImgUrl() != null && !shareParams.getImgUrl().isEmpty())
            {
                ArrayList<String> imgUrls = new ArrayList<String>();
                imgUrls.add(shareParams.getImgUrl());
                params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imgUrls);
            } else {
            	ArrayList<String> imgUrls = new ArrayList<String>();
            	imgUrls.add("https://pic.alipayobjects.com/i/mobileapp/png/201410/3dIQjERc5F.png");
            	params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL,imgUrls);
            }
            
            sendParams(params);
        } catch (Throwable ex) {
            CallBackUtils.notifyException(256, 1003);
            release();
        }
    }
    
    /**
     * Null-guarded, so it is harmless when more than one ending path or a repeated callback
     * reaches it.
     */
    private void release() {
        if (null != qzoneShare) {
            qzoneShare.a();
            qzoneShare = null;
        }
    }
    
    private void sendParams(Bundle params) {
        Activity topContent = null;
        // Only the base context of a ContextWrapper is tested; the context itself is never cast to
        // Activity.
        if (null != context && context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper)context).getBaseContext();
            if (baseContext instanceof Activity) {
                topContent = (Activity) baseContext;
            }
        }
        
        // Falls back to the framework's top Activity when the base context gave none.
        if (null == topContent) {
            topContent = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .getTopActivity().get();
        }
        
        // With no Activity the share is dropped and reported as an error callback.
        if (null == topContent) {
            LoggerFactory.getTraceLogger().debug("share", "topContent == null");
            CallBackUtils.notifyException(256, 1003);
            release();
        } else {
            try {
                // The listener maps SDK results to callbacks: onComplete sends
                // notifyComplete(256), onCancel sends code 1001, and onError sends code 1003.
                qzoneShare.shareToQzone(topContent, 
                        params, new IUiListener() {
                        @Override
                        public final void onCancel() {
                            CallBackUtils.notifyException(256, 1001);
                            release();
                        }
                        
                        @Override
                        public final void onError(UiError error) {
                            CallBackUtils.notifyException(256, 1003);
                            release();
                        }
                        
                        @Override
                        public final void onComplete(Object response) {
                            CallBackUtils.notifyComplete(256);
                            release();
                        }
                    });
            } catch (Throwable e) {
                LoggerFactory.getTraceLogger().error("qqzone", e);
                CallBackUtils.notifyException(256, 1003);
                release();
            }
        }
    }
}
