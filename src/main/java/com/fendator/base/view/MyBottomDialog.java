package com.fendator.base.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torsanix.R;

/**
 * A dialog along the bottom of the screen, full width: when created it inflates
 * {@link #layoutId()} into {@link #rootView} and runs {@link #initView()}.
 */
public abstract class MyBottomDialog extends Dialog {

    protected View rootView;

    public MyBottomDialog(Context context) {
        super(context, R.style.BaseBottomDialog);
    }

    public abstract int layoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(getContext()).inflate(layoutId(), null);
        setContentView(rootView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        initView();
    }
}
