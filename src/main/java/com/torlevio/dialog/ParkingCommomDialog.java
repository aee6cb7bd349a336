package com.torlevio.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torlevio.R;

/**
 * A short popup in the middle of the screen telling that a parking was collected or uncollected.
 * One popup at a time; clonerPopupWindow closes it.
 */
public class ParkingCommomDialog {
    private static PopupWindow sPopupWindow;

    /**
     * @param parent    the view to show over; null takes the activity's window
     * @param collected true for "collected", false for "collection cancelled"
     */
    public static void showPopupWindow(View parent, Context context, boolean collected) {
        clonerPopupWindow();
        View content = LayoutInflater.from(context).inflate(R.layout.parking_popup_collect, null);
        TextView text = (TextView) content.findViewById(R.id.parking_popup_text);
        text.setText(collected ? "收藏成功" : "已取消收藏");
        sPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        View anchor = parent;
        if (anchor == null && context instanceof Activity) {
            anchor = ((Activity) context).getWindow().getDecorView();
        }
        if (anchor != null) {
            sPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public static void clonerPopupWindow() {
        if (sPopupWindow != null) {
            if (sPopupWindow.isShowing()) {
                sPopupWindow.dismiss();
            }
            sPopupWindow = null;
        }
    }
}
