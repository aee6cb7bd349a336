// Stand-in for mPaaS's behaviour logger: writes each event to android.util.Log.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public class BehavorLogger {
    public void event(String type, Behavor behavor) {
        Log.i("Behavor", type + " " + behavor);
    }
}
