/*
 * Has one static showPop method that takes a Context; its body has no statements.
 */
package com.torlevio.view;

import android.content.Context;

public class PopupWindowUliti {

    public static void showPop(Context context) {
    }

}
