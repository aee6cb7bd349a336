// Stand-in for mPaaS Nebula (H5 container): whether the device lets a page colour the status bar (API 21 and later).
package com.alipay.mobile.nebula.util;

import android.os.Build;

public class H5StatusBarUtils {
    public static boolean isSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
