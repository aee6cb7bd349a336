/*
 * Hosts two tabs, each backed by a fragment in R.id.content. Tapping a tab hides the other
 * fragment and shows the tapped one, adding it the first time it is used. onCreate sets up
 * DataConfig with the search fragment's city code, wires both tab views, picks up fragments the
 * system restored after recreation, and always opens on the search tab.
 */
package com.fendator.hotel.library.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.act.fragment.HotelOrderFragment;

/**
 * The hotel module's home: the search tab (HotelIndexFragment) and the orders tab
 * (HotelOrderFragment). Opening it loads the current city's search data.
 */
public class MainHotelActivity extends MyBaseActivity implements View.OnClickListener {
    protected TextView tabIndex;
    protected TextView tabOrder;
    private HotelIndexFragment indexFragment;
    private HotelOrderFragment orderFragment;

    /**
     * Starts this screen from any Context. Android requires FLAG_ACTIVITY_NEW_TASK when the caller
     * is not an Activity, because such a context has no task to start into.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, MainHotelActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_main_hotel);
        // HotelIndexFragment.cityCode is a static String that is parsed to an int here. This runs
        // before showIndex creates or shows the search fragment.
        DataConfig.init(this, Integer.parseInt(HotelIndexFragment.cityCode));
        tabIndex = (TextView) findViewById(R.id.tab_index);
        tabOrder = (TextView) findViewById(R.id.tab_order);
        tabIndex.setOnClickListener(this);
        tabOrder.setOnClickListener(this);
        // After recreation, the fragment manager has already re-added the fragments under their
        // class-name tags. Picking them up here keeps show() from adding second copies on top of
        // them.
        if (savedInstanceState != null) {
            indexFragment = (HotelIndexFragment) getSupportFragmentManager().findFragmentByTag(HotelIndexFragment.class.getName());
            orderFragment = (HotelOrderFragment) getSupportFragmentManager().findFragmentByTag(HotelOrderFragment.class.getName());
        }
        showIndex();
    }

    /**
     * Each tab's fragment is added once and then only shown or hidden, so its view (and its
     * EventBus registration) is made once.
     */
    private void show(Fragment fragment, TextView tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Hides every other fragment that is already added. A null entry is a tab that has not
        // been opened yet.
        for (Fragment f : new Fragment[]{indexFragment, orderFragment}) {
            if (f != null && f != fragment && f.isAdded()) {
                transaction.hide(f);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // The class name used as the tag is what onCreate looks up after recreation, so the
            // two must stay the same.
            transaction.add(R.id.content, fragment, fragment.getClass().getName());
        }
        // commitNow applies the change at once, so isAdded() is already true on the next tap and
        // the fragment is shown rather than added again.
        transaction.commitNow();
        // Exactly one tab view is marked selected, matching the fragment just shown.
        tabIndex.setSelected(tab == tabIndex);
        tabOrder.setSelected(tab == tabOrder);
    }

    private void showIndex() {
        if (indexFragment == null) {
            indexFragment = new HotelIndexFragment();
        }
        show(indexFragment, tabIndex);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_index) {
            showIndex();
        } else if (v.getId() == R.id.tab_order) {
            // Created on the first tap, so the orders fragment does not exist until its tab is
            // used.
            if (orderFragment == null) {
                orderFragment = new HotelOrderFragment();
            }
            show(orderFragment, tabOrder);
        }
    }
}
