/*
 * Static factories for the app's tab fragments. init builds the four bottom tabs as TabFragment2
 * instances in a fixed order. The Page overload of createTabFragment creates the H5 page
 * synchronously through H5Service and attaches it at once. The appId/url overload requests the
 * page asynchronously instead. The Page overload shares the per-version first-launch flag with
 * TabFragment2: on a first launch of app id 60000003 it adds sl=true and then clears the flag.
 */
package com.travel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageReadyListener;
import com.alipay.mobile.h5container.service.H5Service;
import com.travel.R;
import com.travel.config.Page;
import com.travel.utils.DB;
import com.fendator.base.utils.MyApk;

import java.util.ArrayList;

public class TabManager
{
    public static ArrayList<Fragment> init(Activity act)
    {
        ArrayList<Fragment> fs = new ArrayList<>();
        fs.add(new TabFragment2(act, "首页", Page.PAGE_HOME));
        fs.add(new TabFragment2(act, "我的行程",  Page.PAGE_NEW_JOURNEY_MAP));
        fs.add(new TabFragment2(act, "商旅服务",  Page.PAGE_SERVICE));
        fs.add(new TabFragment2(act, "我的",  Page.PAGE_USER_CENTER));
        return fs;
    }

    public static TabFragment createTabFragment(Activity act, String title, Page page)
    {
        final TabFragment tab = new TabFragment(title, page);
        tab.setIconId(R.drawable.tabbar0);

        // Starts as true, so a failing DB read still counts as a first launch.
        boolean isFirst_loading = true;
        try
        {
            isFirst_loading = DB.getBoolean(
                    act,
                    "KEY_FIRST_LAUNCH_LOADING" + MyApk.getVersionCode(act),
                    true
            );
        }
        catch(Exception e){}

        H5Service h5Service =  (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().
                findServiceByInterface(H5Service.class.getName());
        H5Bundle bundle = new H5Bundle();
        Bundle param = new Bundle();
        param.putString("appId", page.appId);
        param.putString("url", page.mainUrl);

        //spm 加参数 启动app页面时，参数中带上sl=true，h5容器会自动打点。
        if(isFirst_loading && "60000003".equals(page.appId))
        {
            param.putString("sl", "true");
        }

        bundle.setParams(param);
        // The page is created synchronously and attached before the fragment is returned.
        tab.setH5Page(h5Service.createPage(act, bundle));
        // The flag is cleared only after the page has been created with sl=true, so that launch
        // still carries it; other app ids leave the flag set.
        if(isFirst_loading)
        {
            try
            {
                if("60000003".equals(page.appId))
                {
                    DB.putBoolean(
                            act,
                            "KEY_FIRST_LAUNCH_LOADING" + MyApk.getVersionCode(act),
                            false
                    );
                }
            }
            catch(Exception e){}
        }
        return tab;
    }

    public static TabFragment createTabFragment(Activity act, String appId, String url)
    {
        final TabFragment tab = new TabFragment(appId, url);
        tab.setShowTitleLayout(false);
        tab.setIconId(R.drawable.tabbar0);
        // The page arrives through the callback and is set only if no page was attached in the
        // meantime, so an earlier page is kept.
        tab.getH5AppViewAsync(act, new H5PageReadyListener()
        {
            @Override public void getH5Page(H5Page h5Page)
            {
                if (tab.getH5Page() == null)
                {
                    tab.setH5Page(h5Page);
                }
            }
        });
        return tab;
    }
}
