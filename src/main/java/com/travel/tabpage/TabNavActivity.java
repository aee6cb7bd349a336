package com.travel.tabpage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.travel.R;
import com.travel.tabpage.indicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tab pages: a ViewPager over the subclass's fragments and the icon tab bar under it.
 * The subclass builds its pages in initFragments and hands a list to changeRole, which replaces the
 * pages shown (for example after the user's role changed).
 */
public abstract class TabNavActivity extends BaseFragmentActivity {

    protected ViewPager mViewPager;
    private IconTabPageIndicator mTabIndicator;
    private TabPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_nav);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabIndicator = (IconTabPageIndicator) findViewById(R.id.indicator);
        mAdapter = new TabPagerAdapter(getSupportFragmentManager());
        mAdapter.setViewPager(mViewPager);
        mViewPager.setAdapter(mAdapter);
        mTabIndicator.setViewPager(mViewPager);
    }

    /** The pages of this screen, each a support Fragment that is also a ChildTabFragment. */
    protected abstract List<ChildTabFragment> initFragments();

    /** Shows the given pages in place of the current ones. */
    public void changeRole(List<ChildTabFragment> fragments) {
        mAdapter.setFragments(fragments);
        // every page stays alive: a page's H5 view is added once, to the page's first view
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mTabIndicator.notifyDataSetChanged();
    }

    private static class TabPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
        private final List<ChildTabFragment> fragments = new ArrayList<>();
        /** Bumped on each new list, so pages of an earlier list are not taken for the new ones. */
        private long generation;
        private ViewPager pager;

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void setFragments(List<ChildTabFragment> list) {
            fragments.clear();
            if (list != null) {
                fragments.addAll(list);
            }
            generation++;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return generation * 1000 + position;
        }

        @Override
        public int getItemPosition(Object object) {
            int index = fragments.indexOf(object);
            return index < 0 ? PagerAdapter.POSITION_NONE : index;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getIconResId(int index) {
            return fragments.get(index).getIconId();
        }

        @Override
        public int getIconResIdSelected(int index) {
            return getIconResId(index);
        }

        @Override
        public ChildTabFragment getChildTabFragment(int index) {
            return fragments.get(index);
        }

        @Override
        public int getIconResIdNormal(int index) {
            return getIconResId(index);
        }

        @Override
        public void setViewPager(ViewPager pager) {
            this.pager = pager;
        }

        @Override
        public int getIconNum(int tab_id) {
            return 0;
        }
    }
}
