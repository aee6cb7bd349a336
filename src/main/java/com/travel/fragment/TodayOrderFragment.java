/*
 * Tab fragment that loads the fixed page /www/business_today_order.html inside the home Page's H5
 * app. It supplies the home app id and that path to the base class's loading.
 */
package com.travel.fragment;

import android.annotation.SuppressLint;

import com.travel.config.Page;

public class TodayOrderFragment extends BaseTabFragment
{
    private final static String TAG = "TodayOrderFragment";

    @Override public int initViewId() { return 0; }
    @Override public void initView() {}
    @Override protected void lazyLoad()
    {
    }

    @Override protected String getAppId() { return Page.PAGE_HOME.appId; }
    @Override protected String getUrl() { return "/www/business_today_order.html"; }


    /**
     * The no-argument constructor lets the framework recreate the fragment; the title is not
     * restored by this class.
     */
    public TodayOrderFragment(){}

    @SuppressLint("ValidFragment")
    public TodayOrderFragment(String title)
    {
        super(title);
    }
}
