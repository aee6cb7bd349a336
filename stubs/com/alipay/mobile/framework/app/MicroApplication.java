// Stand-in for mPaaS's MicroApplication: a micro-app the framework creates by id (see MicroApplicationContext),
// with the life-cycle the framework drives: onCreate, onStart, onRestart, onStop, onDestroy.
package com.alipay.mobile.framework.app;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Holds the context and ids attachContext set; destroy runs onStop then onDestroy, and every other
 * step calls its one hook.
 */
public abstract class MicroApplication {
    private MicroApplicationContext mContext;
    private String mAppId;
    private String mSourceId;

    public void attachContext(MicroApplicationContext context, String appId, String sourceId) {
        mContext = context;
        mAppId = appId;
        mSourceId = sourceId;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public void create(Bundle params) {
        onCreate(params);
    }

    public void start() {
        onStart();
    }

    public void restart(Bundle params) {
        onRestart(params);
    }

    public void destroy(Bundle params) {
        onStop();
        onDestroy(params);
    }

    public abstract String getEntryClassName();

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onStart();

    protected abstract void onRestart(Bundle bundle);

    protected abstract void onStop();

    protected abstract void onDestroy(Bundle bundle);
}
