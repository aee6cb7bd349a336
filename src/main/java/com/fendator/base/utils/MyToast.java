/*
 * Shows a short toast through the application context; a null context, including a fragment's
 * while it is detached, shows nothing.
 */
package com.fendator.base.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

public class MyToast {

    public static void show(Context context, String msg) {
        if (context == null) return;
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Fragment fragment, String msg) {
        show(fragment.getContext(), msg);
    }
}
