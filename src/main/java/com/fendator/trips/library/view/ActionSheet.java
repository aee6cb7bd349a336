/*
 * Builds a dialog from the actionsheet layout, pins it to the bottom of the screen at full width,
 * and shows it. A single click listener serves all three buttons. It maps the tapped view's id to
 * a code, reports that code, then dismisses the dialog. The caller gets the shown Dialog back and
 * can also dismiss it.
 */
package com.fendator.trips.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fendator.trips.library.R;

/**
 * The bottom sheet of the home screen's "add a trip": scan a ticket (100), enter a train (200),
 * cancel (300). The choice goes to the OnActionSheetSelected; closing it otherwise to the cancel
 * listener.
 */
public class ActionSheet {
    public static final int SCAN = 100;
    public static final int ADD = 200;
    public static final int CANCEL = 300;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheet);
        View layout = LayoutInflater.from(context).inflate(R.layout.actionsheet, null);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Any id other than the scan and add buttons maps to CANCEL, so a tap on the
                // cancel button is reported through onClick rather than through the cancel
                // listener.
                int which = id == R.id.actionsheet_scan ? SCAN : id == R.id.actionsheet_add ? ADD : CANCEL;
                if (actionSheetSelected != null) {
                    actionSheetSelected.onClick(which);
                }
                // Dismissing after the callback does not fire the cancel listener; only a back
                // press or an outside touch cancels the dialog.
                dialog.dismiss();
            }
        };
        layout.findViewById(R.id.actionsheet_scan).setOnClickListener(listener);
        layout.findViewById(R.id.actionsheet_add).setOnClickListener(listener);
        layout.findViewById(R.id.actionsheet_cancel).setOnClickListener(listener);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Stretches the sheet across the whole screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // A touch outside the sheet cancels it, and that cancel reaches cancelListener when one
        // was given.
        dialog.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        dialog.show();
        return dialog;
    }
}
