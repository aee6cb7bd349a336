package com.travel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's dialogs: the subclass names its layout (0 for none) and sets up its views.
 */
public abstract class AstBaseDialog extends Dialog {

    public AstBaseDialog(Context context) {
        super(context);
    }

    public abstract int initLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initLayoutId() != 0) {
            setContentView(initLayoutId());
        }
        initView();
    }
}
