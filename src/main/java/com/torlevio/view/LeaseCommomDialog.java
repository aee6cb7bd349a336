package com.torlevio.view;

import android.content.Context;

import com.fendator.base.dialog.CommomDialog;

/**
 * The base CommomDialog whose confirm button names the contact action ("拨打电话", "点击复制").
 */
public class LeaseCommomDialog extends CommomDialog {

    public LeaseCommomDialog(String positiveName, Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
        setPositiveButton(positiveName);
    }
}
