package com.torsanix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a channel's tabs: one fragment per sub-channel, titled from titles when it has one
 * for the page (the tab strip takes its labels itself).
 */
public class MenuAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> views;
    private final String[] titles;

    public MenuAdapter(FragmentManager fm, List<? extends Fragment> views, String[] titles) {
        super(fm);
        this.views = views;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
