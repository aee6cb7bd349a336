/*
 * Static device and window helpers. They tint the status bar, convert dp to pixels with the system
 * display metrics, and guess whether the device is a tablet from screen size or phone type.
 */
package com.travel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.travel.common.R;

public class SystemUtil {
    /**
     * 修改系统状态栏
     * @param activity
     * @param color
     */
    public static void setWindowStatusBarColor(Activity activity, int color) {
        try {
            // setStatusBarColor exists only from API 21, so older devices are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // The window must draw the system bar backgrounds for the status bar colour to
                // take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The colour comes from the ticket_statusbar_color resource.
                window.setStatusBarColor(ContextCompat.getColor(activity, R.color.ticket_statusbar_color));
                /*浅色状态栏，状态栏字色为深色（6.0及以上生效）*/
                window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the system display metrics, not an activity's. At density 2.0, 10 dp gives 20 px.
     */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 判断是否是平板设备，当前始终返回true
     *
     * @param context
     * @return true
     */
    public static boolean isPad(Context context) {
        Boolean isPadOfficial = isPadOfficial(context);
        Boolean isPadTel = isPadTel(context);
        if (isPadOfficial) {
            return true;
        }else {
            return true;
        }
    }

    /**
     * 官方判断是否为平板
     *
     * @param context
     * @return true:平板,false:手机
     */
    public static boolean isPadOfficial(Context context) {
        Boolean isPad = false;
        if (context != null) {
            // Only the size bits of screenLayout are compared. LARGE and XLARGE count as a tablet,
            // NORMAL and SMALL do not, and a null context gives false.
            isPad = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return isPad;
    }

    /**
     * 使用telephonyManager判断是否为平板，返回结果并不准确
     *
     * @param context
     * @return true:平板,false:手机
     */
    public static boolean isPadTel(Context context) {
        // With no telephony service the result is false, so such a device counts as a phone here.
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //PHONE_TYPE_NONE:没有通话模块，视为平板
        return telephony != null && telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }
}
