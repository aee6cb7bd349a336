package com.fendator.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * The base of the app's fragments: the city and position last located (shared by all), analytics,
 * and the visibility callbacks of fragments in pagers.
 */
public class BaseFragment extends Fragment {

    public static String mCityCity;
    public static String mCityname;
    public static String mProvince;
    public static double mLat;
    public static double mLon;

    private String pageName;
    private boolean firstVisible = true;
    private boolean visible;
    private View createdView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (createdView == null) {
            createdView = view;
            if (getUserVisibleHint()) {
                visibleNow(true);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (createdView == null) return;
        visibleNow(isVisibleToUser);
    }

    private void visibleNow(boolean isVisible) {
        if (isVisible && firstVisible) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
        if (isVisible != visible) {
            visible = isVisible;
            onFragmentVisibleChange(isVisible);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        createdView = null;
        firstVisible = true;
        visible = false;
    }

    /**
     * Called the first time the fragment's view is shown to the user.
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * Called when the fragment's view is shown to the user or hidden from them.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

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

    public void setTitle(String title) {
        if (getActivity() != null) getActivity().setTitle(title);
    }

    public void setUMengPageName(String name) {
        pageName = name;
    }

    public void setUMengEvent(String eventId) {
        MobclickAgent.onEvent(getContext(), eventId);
    }
}
