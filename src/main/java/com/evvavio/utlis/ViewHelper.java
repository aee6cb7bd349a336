/*
 * Small view helpers: LinearLayout factories that set orientation, an optional background colour
 * and size; trimmed EditText text; and a process-wide 500 ms click throttle kept in one static
 * timestamp.
 */
package com.evvavio.utlis;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ViewHelper {

    public static LinearLayout createOrientedLayout(Context context, int orientation, int width, int height){
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(orientation);
        // The ViewGroup params only carry width and height into LinearLayout params, which leaves
        // weight at 0 and gravity unset.
        ll.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(width, height)));
        return ll;
    }

    public static LinearLayout createBackgroundLayout(Context context, int orientation, int backgroundColor, int width, int height){
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(orientation);
        ll.setBackgroundColor(backgroundColor);
        ll.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(width, height)));
        return ll;
    }

    public static String getTrimmedText(EditText et) {
        // A null view, null text, or text that is only whitespace gives an empty string rather
        // than null.
        if (et == null || et.getText() == null || et.getText().toString().trim().equals("")) {
            return "";
        }

        return et.getText().toString().trim();
    }

    private static long lastClickTime;
    private static final int CLICK_INTERVAL_MS = 500;

    /**
     * 短时间内连续的点击无效
     * @return
     */
    public static boolean isFastClick(){
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // The first call always passes, because lastClickTime starts at 0. The call returns true
        // when the click should be ignored.
        if(currentTime - lastClickTime >= CLICK_INTERVAL_MS){
            isAllowClick = true;
        }else{
            isAllowClick = false;
        }
        // This updates on every call, even a rejected one. Taps every 400 ms therefore keep
        // returning true after the first.
        lastClickTime = currentTime;
        return !isAllowClick;
    }
}
