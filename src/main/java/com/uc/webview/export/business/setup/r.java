package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.t;
import com.uc.webview.export.internal.utility.Log;

final class r implements ValueCallback
{
    final o a_4;

    r(o setup){
        this.a_4 = setup;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        t task = (t)obj;
        Log.d(o.a_7, "exception " + task);
        a_4.b.a(com.uc.webview.export.business.a.c.h);
        o.access$9900(a_4, task);
    }
}
