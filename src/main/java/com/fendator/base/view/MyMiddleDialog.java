package com.fendator.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torsanix.R;

/**
 * A dialog in the middle of the screen whose {@link #rootView} (from {@link #layoutId()}) is
 * ready once constructed; the subclass runs {@link #initView()} itself.
 */
public abstract class MyMiddleDialog extends Dialog {

    protected View rootView;

    public MyMiddleDialog(Context context) {
        super(context, R.style.BaseBottomDialog);
        rootView = LayoutInflater.from(context).inflate(layoutId(), null);
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public abstract int layoutId();

    public abstract void initView();
}
