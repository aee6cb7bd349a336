// Stand-in for mPaaS's ExternalService: a service listed in the bundle metainfo, created once by the framework
// on first lookup (onCreate), with access to the MicroApplicationContext.
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

public abstract class ExternalService {
    private MicroApplicationContext mContext;

    public void attachContext(MicroApplicationContext context) {
        mContext = context;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mContext;
    }

    public void create(Bundle params) {
        onCreate(params);
    }

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);
}
