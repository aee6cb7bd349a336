package com.torsanix.jiguang;

/**
 * JPush helpers: whether the app is in the foreground (kept by App from its activities) and a
 * blank-string test.
 */
public class ExampleUtil {

    public static boolean isForeground = false;

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
