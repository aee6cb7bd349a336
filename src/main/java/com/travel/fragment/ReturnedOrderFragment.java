package com.travel.fragment;

import android.annotation.SuppressLint;

import com.travel.config.Page;

/**
 * 待回订单
 */
public class ReturnedOrderFragment extends BaseTabFragment{

    private static final String TAG = "ReturnedOrderFragment";



    @Override
    protected String getAppId() {
        // Same home app id as the other order tabs; the returned-order page is chosen by URL.
        return Page.PAGE_HOME.appId;
    }

    @Override
    protected String getUrl() {
        return "/www/business_returned_order.html";
    }

    public ReturnedOrderFragment(){}

    @SuppressLint("ValidFragment")
    public ReturnedOrderFragment(String title) {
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
