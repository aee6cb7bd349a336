/*
 * Shows the ticket search screen: it sets the layout, gives the page the name 车票查询 and places one
 * OptimizationFragment in its container.
 */
package com.drasania.trip.library.Activity;

import android.os.Bundle;

import com.fendator.base.base.MyBaseActivity;
import com.drasania.trip.library.Fragment.OptimizationFragment;
import com.drasania.trip.library.R;

/**
 * 车票查询: hosts the ticket search (OptimizationFragment) under a title bar.
 */
public class OptimActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optim);
        setUMengPageName("车票查询");
        // On recreation the fragment manager restores the existing fragment, so adding again would
        // stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.optim_container, new OptimizationFragment())
                    .commit();
        }
    }
}
