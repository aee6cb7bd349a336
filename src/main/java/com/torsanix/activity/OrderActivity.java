/*
 * Shows the order screen: a back button that closes it, and a pager of order fragments linked to a
 * tab strip whose labels come from TITLES.
 */
package com.torsanix.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fendator.hotel.library.act.fragment.HotelOrderFragment;
import com.torsanix.R;

/**
 * The user's orders, a tab for each kind; the "index" extra picks the tab shown first.
 */
public class OrderActivity extends BaseActivity {

    private static final String[] TITLES = {"酒店订单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setUMengPageName("我的订单");
        findViewById(R.id.order_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewPager pager = findViewById(R.id.order_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position gets a new hotel order fragment; the pager adapter asks for one
                // only when it has no fragment for that position already.
                return new HotelOrderFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.order_tabs)).setupWithViewPager(pager);
        int index = getIntent().getIntExtra("index", 0);
        // The extra is clamped into the tab range: with one title, index 5 gives min(5, 0) = 0 and
        // index -2 gives max(0, -2) = 0, so a bad value never selects a missing page.
        pager.setCurrentItem(Math.max(0, Math.min(index, TITLES.length - 1)));
    }
}
