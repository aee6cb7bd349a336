// Stand-in for the indoor navigation SDK's com.velsanix.app.AppContext: the host activity the SDK was
// started with (EvvaVio.InitWithApp).
package com.velsanix.app;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        context = c;
    }
}
