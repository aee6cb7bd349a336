/*
 * Builds a horizontal row of equal-width text tabs, one per page of the bound ViewPager, with each
 * page's icon above its title when the adapter is an IconPagerAdapter. It registers itself as the
 * pager's page-change listener, so swipes and tab taps both go through setCurrentItem, which marks
 * the matching tab selected. Every page event is also passed on to an optional listener.
 * setViewPager must run before notifyDataSetChanged or setCurrentItem.
 */
package com.travel.tabpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travel.tabpage.indicator.IconPagerAdapter;
import com.travel.tabpage.indicator.PageIndicator;

/**
 * The tab bar under a ViewPager: one tab per page with the page's icon above its title. A tap on a
 * tab shows its page; the tab of the shown page is selected.
 */
public class IconTabPageIndicator extends LinearLayout implements PageIndicator {

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedIndex;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        public void onClick(View view) {
            // The tag holds the tab's index, set when the tabs were built.
            int index = (Integer) view.getTag();
            mViewPager.setCurrentItem(index);
            setCurrentItem(index);
        }
    };

    public IconTabPageIndicator(Context context) {
        this(context, null);
    }

    public IconTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing. A new pager replaces the old one, and the old
        // pager's listener is removed so its events stop reaching this row.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so it has to be called again whenever the adapter's
        // pages change.
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setTag(i);
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            int icon = iconAdapter == null ? 0 : iconAdapter.getIconResId(i);
            if (icon != 0) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            }
            tab.setOnClickListener(mTabClickListener);
            // A width of 0 with weight 1 gives each tab the same share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the index inside the new page count, e.g. 4 becomes 2 when five pages shrink to
        // three; the next line then sets it from the pager.
        if (mSelectedIndex >= adapter.getCount()) {
            mSelectedIndex = adapter.getCount() - 1;
        }
        setCurrentItem(mViewPager.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mSelectedIndex = item;
        // Guarded so that a call coming from the pager's own onPageSelected does not set the page
        // again.
        if (mViewPager.getCurrentItem() != item) {
            mViewPager.setCurrentItem(item);
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Only the tab at item is selected; an item outside the range of tabs leaves none
            // selected.
            getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
