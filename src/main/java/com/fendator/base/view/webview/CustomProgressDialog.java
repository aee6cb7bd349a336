/*
 * createDialog builds a centred, cancellable loading dialog from a fixed theme and layout.
 * setMessage then fills its text view and returns the dialog so calls can be chained.
 */
package com.fendator.base.view.webview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.torsanix.R;

/**
 * A small modal "loading" box: a spinner and a message.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.base_custom_progress_dialog);
        // Gravity is set on the window's live attributes object.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        dialog.setCancelable(true);
        return dialog;
    }

    public CustomProgressDialog setMessage(String message) {
        TextView text = (TextView) findViewById(R.id.base_progress_message);
        // When the layout has no message view, the text is skipped rather than failing.
        if (text != null) text.setText(message);
        return this;
    }
}
