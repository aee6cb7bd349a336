// Stand-in for linsh utilseverywhere's ToastUtils, which no registry here serves: a short toast
// over the application context.
package com.linsh.utilseverywhere;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(context(), text, Toast.LENGTH_SHORT).show();
    }

    private static Application context() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("ToastUtils has no application", e);
            }
        }
        return application;
    }
}
