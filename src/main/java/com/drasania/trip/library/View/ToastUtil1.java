/*
 * Shows a custom-layout toast announcing how many trains a query found.
 */
package com.drasania.trip.library.View;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drasania.trip.library.R;

public class ToastUtil1 {

    /**
     * 显示View视图布局Toast
     */
    public static void toast_3(Context context, int count) {
        Toast toast = new Toast(context);
        View toastView = View.inflate(context, R.layout.toast, null);
        TextView text = (TextView) toastView.findViewById(R.id.toast);
        text.setText("共查询到" + count + "趟列车");
        toast.setView(toastView);
        // Pins the toast to the top, stretched to full width, 300 pixels below the top edge.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 300);
        toast.show();
    }
}
