package com.fendator.base.dialog;

import android.content.Context;

/**
 * The question box of the hotel screens: the same as {@link CommomDialog}.
 */
public class HotelCommomDialog extends CommomDialog {

    public HotelCommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }
}
