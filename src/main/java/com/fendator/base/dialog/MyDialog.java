/*
 * Message dialog built entirely in the constructor with the style R.style.dialog. OK dismisses and
 * then calls the listener if one is set; cancel only dismisses.
 */
package com.fendator.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torsanix.R;

/**
 * A message with a cancel and an OK button; OK tells the listener, either closes the box.
 */
public class MyDialog extends Dialog {

    public interface OkListener {
        void ok();
    }

    private final TextView message;
    /**
     * Read at click time, so it can be set any time before OK is pressed; null means OK only
     * closes the box.
     */
    private OkListener okListener;

    public MyDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.base_my_dialog);
        message = (TextView) findViewById(R.id.base_my_dialog_message);
        findViewById(R.id.base_my_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs with the box already closed and may
                // open another.
                dismiss();
                if (okListener != null) okListener.ok();
            }
        });
        findViewById(R.id.base_my_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setOkListener(OkListener listener) {
        okListener = listener;
    }
}
