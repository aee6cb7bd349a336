/*
 * Builds and shows a bottom-anchored dialog with three text buttons from parking_action_sheet, and
 * reports which one was tapped through the callback before closing the dialog. A single shared
 * click listener maps each view id to AMAP, NAVI or CANCEL. Touching outside the sheet or pressing
 * back cancels the dialog instead, which reaches only the optional cancel listener and not the
 * callback.
 */
package com.torlevio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevio.R;

/**
 * Bottom sheet that asks how to go to a parking: the AMap app (100) or the in-app navigation (200).
 */
public class ParkingActionSheet {

    public static final int AMAP = 100;
    public static final int NAVI = 200;
    public static final int CANCEL = 300;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dlg = new Dialog(context, R.style.ParkingActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.parking_action_sheet, null);
        // A very large minimum width makes the sheet fill the window's width instead of wrapping
        // its content.
        layout.setMinimumWidth(10000);
        TextView amap = (TextView) layout.findViewById(R.id.parking_sheet_amap);
        TextView navi = (TextView) layout.findViewById(R.id.parking_sheet_navi);
        TextView cancel = (TextView) layout.findViewById(R.id.parking_sheet_cancel);

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.parking_sheet_amap) {
                    actionSheetSelected.onClick(AMAP);
                } else if (id == R.id.parking_sheet_navi) {
                    actionSheetSelected.onClick(NAVI);
                } else {
                    actionSheetSelected.onClick(CANCEL);
                }
                // The dialog is dismissed after the callback runs, so the callback still sees it
                // open; dismiss does not fire the cancel listener, so a tapped Cancel reaches only
                // the callback.
                dlg.dismiss();
            }
        };
        amap.setOnClickListener(onClick);
        navi.setOnClickListener(onClick);
        cancel.setOnClickListener(onClick);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Bottom gravity anchors the sheet to the lower edge of the screen, and x 0 keeps it from
        // shifting sideways.
        lp.gravity = Gravity.BOTTOM;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dlg.setOnCancelListener(cancelListener);
        }
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }
}
