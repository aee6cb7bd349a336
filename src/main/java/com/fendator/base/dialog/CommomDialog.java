/*
 * Two-button dialog whose title and button labels are set by chained setters before it is shown
 * and applied in onCreate; empty values keep the layout's texts. Both buttons route to onClick.
 * Cancel reports false and then dismisses, while confirm reports true and leaves the dialog open,
 * so the listener closes it itself on confirm.
 */
package com.fendator.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torsanix.R;

/**
 * A question box: a title, the text, and a cancel and a confirm button; the listener hears which
 * was pressed (cancel also closes the box).
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private final String content;
    private final OnCloseListener listener;
    /**
     * Read only in onCreate, which runs on the first show, so setter calls made after that have no
     * effect.
     */
    private String title;
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_commom);
        // Touches outside the box no longer close it; the back key is not affected here and closes
        // it without the listener hearing.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.base_dialog_content)).setText(content);
        TextView titleView = (TextView) findViewById(R.id.base_dialog_title);
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        TextView submit = (TextView) findViewById(R.id.base_dialog_submit);
        TextView cancel = (TextView) findViewById(R.id.base_dialog_cancel);
        if (!TextUtils.isEmpty(positiveName)) submit.setText(positiveName);
        if (!TextUtils.isEmpty(negativeName)) cancel.setText(negativeName);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_dialog_cancel) {
            if (listener != null) listener.onClick(this, false);
            dismiss();
        } else if (v.getId() == R.id.base_dialog_submit) {
            // The dialog stays open; the listener must dismiss it.
            if (listener != null) listener.onClick(this, true);
        }
    }
}
