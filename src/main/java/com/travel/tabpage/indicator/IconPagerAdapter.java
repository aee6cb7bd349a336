package com.travel.tabpage.indicator;

import android.support.v4.view.ViewPager;

import com.travel.tabpage.ChildTabFragment;

/**
 * Adapter that supplies icons and child fragments for the tab pages.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);
    
    /**
     * Selected-state icon for the page at index; getIconResIdNormal gives the unselected one.
     */
    int getIconResIdSelected(int index);

	/**
	 * 获取子fragment
	 * @param index
	 * @return
	 */
	ChildTabFragment getChildTabFragment(int index);

	int getIconResIdNormal(int index);
    
    // From PagerAdapter
    int getCount();

	/**
	 * Lets the adapter hold the pager it serves.
	 */
	void setViewPager(ViewPager pager);

	/**
	 * 获取消息个数
	 *
	 * @param tab_id
	 */
	int getIconNum(int tab_id);

}
