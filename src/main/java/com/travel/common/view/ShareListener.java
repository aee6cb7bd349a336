/*
 * Result callbacks that ShareDialog attaches to ShareService before DingDing shares. Both
 * callbacks only write a debug line to the trace logger, with the channel on success or the
 * exception's status code and message on failure. The context is held through a weak reference, so
 * the listener does not keep a screen alive.
 */
package com.travel.common.view;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;

import java.lang.ref.WeakReference;

public class ShareListener implements ShareService.ShareActionListener{

    private WeakReference<Context> mContext;
    private static final String TAG = "ShareListener";

    ShareListener(Context context){
        this.mContext = new WeakReference<>(context);
    }

    @Override
    public void onComplete(int shareChannel) {
        LoggerFactory.getTraceLogger().debug(TAG, "onComplete: " + shareChannel);
    }

    @Override
    public void onException(int shareChannel, ShareException e) {
        LoggerFactory.getTraceLogger().debug(TAG, "onException: " + e.getStatusCode() + ", " + e.getMessage());
    }
}
