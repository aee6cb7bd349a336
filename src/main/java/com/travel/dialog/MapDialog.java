/*
 * Dialog subclass that returns layout id 0 from initLayoutId and does no work in initView.
 */
package com.travel.dialog;

import android.content.Context;

public class MapDialog extends AstBaseDialog{


    public MapDialog(Context context) {
        super(context);
    }

    @Override
    public int initLayoutId() {
        return 0;
    }

    @Override
    public void initView() {

    }

}
