// Stand-in for mPaaS Nebula (H5 container): the context a page lives in.
package com.alipay.mobile.h5container.api;

import android.app.Activity;
import android.content.Context;

public class H5Context {
    private final Context context;

    public H5Context(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }
}
