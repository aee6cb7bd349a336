package com.travel.utils;

import android.app.Activity;

/**
 * <pre>
 *
 *     desc   : 用于设置状态栏
 * </pre>
 */
public class StatusbarUtil {

    /**
     * Empty body, so calling it leaves the window unchanged.
     */
    public static void setActivityFullScreen(Activity activity) {
    }


}
