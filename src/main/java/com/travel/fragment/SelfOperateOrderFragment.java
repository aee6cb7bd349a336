package com.travel.fragment;

import android.annotation.SuppressLint;

import com.travel.config.Page;

/**
 * 自营订单
 */
public class SelfOperateOrderFragment extends BaseTabFragment{

    private static final String TAG = "HistoryOrderFragment";



    @Override
    protected String getAppId() {
        // Same home app id as the other order tabs; the train service page is chosen by URL.
        return Page.PAGE_HOME.appId;
    }

    @Override
    protected String getUrl() {
        return "/www/train_service.html";
    }

    public SelfOperateOrderFragment(){}

    @SuppressLint("ValidFragment")
    public SelfOperateOrderFragment(String title) {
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
