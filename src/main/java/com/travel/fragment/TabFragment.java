/*
 * Tab fragment that gets its app id and URL for the base class's H5 loading in one of two ways:
 * from a Page passed to the inherited constructor, or from a raw appId/url pair. The raw pair is
 * also stored in the fragment's argument Bundle, and onCreate reads it back. An instance rebuilt
 * through the no-argument constructor therefore recovers the same values.
 */
package com.travel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.travel.config.Page;

public class TabFragment extends BaseTabFragment
{
    String appId;
    String url;

    @Override public int initViewId() { return 0; }
    @Override public void initView() {}
    @Override protected void lazyLoad()
    {
    }
    /**
     * A non-null page takes precedence over the raw fields; for a tab built from a Page, appId and
     * url stay null.
     */
    @Override protected String getAppId() { return page == null ? appId : page.appId; }
    @Override protected String getUrl() { return page == null ? url : page.mainUrl; }

    @SuppressLint("ValidFragment")
    public TabFragment(String title, Page page)
    {
        super(title, page);
    }

    @SuppressLint("ValidFragment")
    public TabFragment(String _appId, String _url)
    {
        // Fields are assigned directly as well, so getAppId and getUrl already return these values
        // before onCreate runs.
        this.appId = _appId;
        this.url = _url;

        //通过bundle传递一下参数
        Bundle bundle = new Bundle();
        // The keys "appId" and "url" must match the ones read back in onCreate.
        bundle.putString("appId", appId);
        bundle.putString("url", url);
        setArguments(bundle);
    }

    //通过反射创建原始对象的时候会调用无参构造函数，需要在onCreate中通过bundle恢复相关参数
    public TabFragment()
    {
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Only non-null values overwrite the fields, so a key missing from the bundle leaves
            // whatever the constructor set.
            String _appId = bundle.getString("appId", null);
            String _url = bundle.getString("url", null);

            if (_appId != null)
            {
                appId = _appId;
            }
            if (_url != null)
            {
                url = _url;
            }
        }
    }
}
