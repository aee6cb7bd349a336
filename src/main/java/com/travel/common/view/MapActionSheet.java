/*
 * Shows a dialog anchored to the bottom of the screen, with a cancel button under a list that
 * PackNameMapAdapter fills from the given map app names and the destination address and
 * coordinates. Only the cancel button reports to the caller's callback, always with CANCEL; the
 * adapter handles taps on the list rows. The back key and outside touches cancel the dialog, and
 * only the optional cancel listener hears about them.
 */
package com.travel.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.travel.adapter.PackNameMapAdapter;
import com.travel.common.R;

import java.util.ArrayList;

/**
 * Bottom sheet listing the installed map apps (PackNameMapAdapter: a tap opens that app's route to
 * the address); cancel reports CANCEL.
 */
public class MapActionSheet {

    public static final int CANCEL = 300;

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Activity activity, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener, ArrayList<String> mapNames,
                                   String address, String lat, String lng) {
        final Dialog dlg = new Dialog(activity, R.style.ActionSheet);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.view_map_sheet, null);
        // The oversized minimum width makes the sheet span the full width of the dialog window.
        layout.setMinimumWidth(10000);
        ListView listView = (ListView) layout.findViewById(R.id.map_list);
        PackNameMapAdapter adapter = new PackNameMapAdapter();
        // lat and lng are passed on as strings and are not parsed here.
        adapter.setAdapterDate(activity, mapNames, address, lat, lng);
        listView.setAdapter(adapter);
        layout.findViewById(R.id.map_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheetSelected.onClick(CANCEL);
                // Reports CANCEL before dismissing. dismiss() does not trigger the cancel
                // listener, so that listener hears only the back key and outside touches.
                dlg.dismiss();
            }
        });

        Window w = dlg.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        lp.y = -1000;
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
