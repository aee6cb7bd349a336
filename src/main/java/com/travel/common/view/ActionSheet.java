/*
 * Shows a dialog anchored to the bottom of the screen with camera, album and cancel buttons. One
 * listener maps the tapped button's id to TAKE_PHOTO, PICK_PHOTO or CANCEL, passes it to the
 * caller's callback and dismisses the dialog. The back key and outside touches cancel the dialog
 * instead, and only the optional cancel listener hears about them.
 */
package com.travel.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.travel.common.R;

/**
 * Bottom sheet offering "take a photo" (TAKE_PHOTO) or "pick from the album" (PICK_PHOTO); cancel
 * reports CANCEL. Built like ButtonActionSheet.
 */
public class ActionSheet {

    public static final int TAKE_PHOTO = 100;
    public static final int PICK_PHOTO = 200;
    public static final int CANCEL = 300;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener) {
        final Dialog dlg = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_action_sheet, null);
        // A minimum width far above any screen width makes the sheet take the full width of the
        // dialog window.
        layout.setMinimumWidth(10000);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.sheet_camera) {
                    actionSheetSelected.onClick(TAKE_PHOTO);
                } else if (id == R.id.sheet_album) {
                    actionSheetSelected.onClick(PICK_PHOTO);
                } else {
                    actionSheetSelected.onClick(CANCEL);
                }
                // dismiss() does not fire the OnCancelListener, so a button tap is reported
                // through the callback only.
                dlg.dismiss();
            }
        };
        layout.findViewById(R.id.sheet_camera).setOnClickListener(listener);
        layout.findViewById(R.id.sheet_album).setOnClickListener(listener);
        layout.findViewById(R.id.sheet_cancel).setOnClickListener(listener);

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        // Gravity.BOTTOM anchors the window to the bottom of the screen, and x and y are offsets
        // from that anchor.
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
