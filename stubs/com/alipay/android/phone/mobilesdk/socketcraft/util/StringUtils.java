// Stand-in for mPaaS socketcraft's StringUtils: text helpers.
package com.alipay.android.phone.mobilesdk.socketcraft.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
