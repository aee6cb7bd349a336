/*
 * Order tab that gives its BaseTabFragment parent the home package's app id and a monthly-order
 * page path. Its view id is 0, and its view and lazy-load hooks are empty.
 */
package com.travel.fragment;

import android.annotation.SuppressLint;

import com.travel.config.Page;

/**
 * 历史订单
 */
public class HistoryOrderFragment extends BaseTabFragment{

    private static final String TAG = "HistoryOrderFragment";



    @Override
    protected String getAppId() {
        return Page.PAGE_HOME.appId;
    }

    @Override
    protected String getUrl() {
        return "/www/business_monthly_order.html";
    }

    /**
     * Android recreates fragments through this no-argument constructor. The titled one below
     * passes its title to the parent.
     */
    public HistoryOrderFragment(){}

    @SuppressLint("ValidFragment")
    public HistoryOrderFragment(String title) {
        super(title);
    }

    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void lazyLoad() {

    }
}
