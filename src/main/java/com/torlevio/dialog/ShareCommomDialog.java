package com.torlevio.dialog;

import android.content.Context;

import com.fendator.base.dialog.CommomDialog;

/**
 * The confirm dialog shown after a venue has been shared: the base CommomDialog.
 */
public class ShareCommomDialog extends CommomDialog {

    public ShareCommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId, content, listener);
    }
}
