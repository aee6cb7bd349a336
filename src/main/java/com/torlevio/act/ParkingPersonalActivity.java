/*
 * Hosts a one-tab pager that shows an SZFramg under the title "我的收藏", with a back button that
 * closes the screen. onCreate first stores the mlngLatitude extra in a static field. indata then
 * builds the title and fragment lists that inview hands to MyFragmentPagerAdapter, so indata must
 * run before inview.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fendator.base.base.MyBaseActivity;
import com.torlevio.R;
import com.torlevio.adapter.MyFragmentPagerAdapter;
import com.torlevio.fragment.SZFramg;

import java.util.ArrayList;
import java.util.List;

public class ParkingPersonalActivity extends MyBaseActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout mTabLayout;
    private ViewPager vp;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private List<Fragment> fragmentlist;
    private List<String> mlistString;
    private SZFramg szFramg;
    private ImageView image_return;
    /**
     * Static so mlnglat() can return it without an activity instance; it holds the value from the
     * most recent onCreate.
     */
    private static String mlngLatitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_personal);
        mlngLatitude = getIntent().getStringExtra("mlngLatitude");
        mlnglat();
        indata();
        inview();
    }

    private void inview() {

        vp = (ViewPager) findViewById(R.id.vp_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        image_return = (ImageView) findViewById(R.id.image_return);
        // fragmentlist and mlistString are built in indata with one title for each fragment, in
        // the same order.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, fragmentlist, mlistString);
        vp.setAdapter(myFragmentPagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tabs are built from the pager adapter's pages, and MODE_FIXED spreads them across
        // the full width.
        mTabLayout.setupWithViewPager(vp);
        mTabLayout.addOnTabSelectedListener(this);
        image_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void indata() {
        mlistString = new ArrayList<>();
        fragmentlist = new ArrayList<>();
        mlistString.add("我的收藏");
        szFramg = new SZFramg();
        fragmentlist.add(szFramg);

    }

    /**
     * Returns null until an instance of this activity has run onCreate, and also when the extra
     * was absent.
     */
    public static String mlnglat() {
        return mlngLatitude;
    }
}
