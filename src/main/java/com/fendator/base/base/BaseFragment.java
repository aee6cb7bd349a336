/*
 * Base fragment that reports page start and end to UMeng analytics on resume and pause once a page
 * name is set, and sends events with the fragment's context.
 */
package com.fendator.base.base;

import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * The base of the app's fragments: the city and position last located (shared by all), and
 * analytics.
 */
public class BaseFragment extends Fragment {

    /**
     * Static, so each value is shared by every fragment in the process and is gone when the
     * process ends.
     */
    public static String mCityCity;
    public static String mCityname;
    public static String mProvince;
    public static double mLat;
    public static double mLon;

    private String pageName;

    @Override
    public void onResume() {
        super.onResume();
        if (pageName != null) MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageName != null) MobclickAgent.onPageEnd(pageName);
    }

    public void setUMengPageName(String name) {
        pageName = name;
    }

    public void setUMengEvent(String eventId) {
        // getContext() is null while the fragment is not attached.
        MobclickAgent.onEvent(getContext(), eventId);
    }
}
