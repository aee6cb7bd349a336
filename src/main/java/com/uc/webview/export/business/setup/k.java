/*
 * Callback that logs the finished BaseSetupTask and passes it to a.access$9900 with "setup". It
 * stores g_4.a's getMilis and getMilisCpu values as strings in g_4.d and g_4.e, then calls c.a
 * with a fixed constant.
 */
package com.uc.webview.export.business.setup;

import android.webkit.ValueCallback;

import com.uc.webview.export.internal.setup.BaseSetupTask;
import com.uc.webview.export.internal.utility.Log;

final class k implements ValueCallback
{
    final a a_4;

    k(a setup){
        this.a_4 = setup;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        BaseSetupTask task = (BaseSetupTask)obj;
        Log.d(a.a_7, "mNewCoreDecompressAndODex " + task.toString());
        a.access$9900(a_4, "setup", task);
        a_4.g_4.d = String.valueOf(a_4.g_4.a.getMilis());
        a_4.g_4.e = String.valueOf(a_4.g_4.a.getMilisCpu());
        a_4.c.a(com.uc.webview.export.business.a.d.e);
    }
}
