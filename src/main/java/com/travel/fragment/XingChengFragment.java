/*
 * Tab fragment that loads the home Page's app id and main URL, the same content as the home page,
 * through the base class's H5 loading. The no-argument constructor lets the framework recreate it,
 * and the title constructor passes the title to the base class.
 */
package com.travel.fragment;

import android.annotation.SuppressLint;

import com.travel.config.Page;

public class XingChengFragment extends BaseTabFragment
{
    private final static String TAG = "XingChengFragment";

    @Override public int initViewId() { return 0; }
    @Override public void initView() {}
    @Override protected void lazyLoad()
    {
    }

    @Override protected String getAppId() { return Page.PAGE_HOME.appId; }
    @Override protected String getUrl() { return Page.PAGE_HOME.mainUrl; }


    public XingChengFragment(){}

    @SuppressLint("ValidFragment")
    public XingChengFragment(String title)
    {
        super(title);
    }
}
