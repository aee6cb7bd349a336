package com.travel.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.travel.R;
import com.travel.config.Page;

/**
 * 商盟订单
 */
public class MerchantOrderFragment extends BaseTabFragment{

    private static final String TAG = "MerchantOrderFragment";

   

    /**
     * Same home app id as the other order tabs; the train matching page is chosen by URL.
     */
    @Override
    protected String getAppId() {
        return Page.PAGE_HOME.appId;
    }

    @Override
    protected String getUrl() {
        return "/www/train_matching.html";
    }

    public MerchantOrderFragment(){}

    @SuppressLint("ValidFragment")
    public MerchantOrderFragment(String title) {
        super(title);
    }

    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {
      // Hides title_layout. The view must already contain it, because the lookup result is used
      // without a null check.
      findViewById(R.id.title_layout).setVisibility(View.GONE);
    }

    @Override
    protected void lazyLoad() {

    }
}
