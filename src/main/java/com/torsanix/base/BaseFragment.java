/*
 * Tracks whether a paged fragment is on screen and turns that into two hooks for subclasses.
 * setUserVisibleHint reports changes once the view exists, and onViewCreated catches a hint that
 * arrived before the view existed. rootView marks that the view exists, and onDestroyView clears
 * it along with both flags, so a re-created view gets its first-visible call again.
 */
package com.torsanix.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * The base library's fragment with a title and visibility hooks for fragments paged in a
 * ViewPager: onFragmentFirstVisible once, when first shown; onFragmentVisibleChange on each
 * change of being shown.
 */
public class BaseFragment extends com.fendator.base.base.BaseFragment {

    private String title;
    private View rootView;
    private boolean isFragmentVisible;
    private boolean isFirstVisible = true;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that comes before the view exists is not lost: onViewCreated reads
        // getUserVisibleHint and reports it then.
        if (rootView == null) {
            return;
        }
        if (isFirstVisible && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstVisible = false;
        }
        // A true hint reports visible on every call, even when the fragment is already visible; a
        // false hint reports only after a true one.
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
            return;
        }
        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The hooks run before super.onViewCreated, and only for the first view since the last
        // onDestroyView.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (isFirstVisible) {
                    onFragmentFirstVisible();
                    isFirstVisible = false;
                }
                onFragmentVisibleChange(true);
                isFragmentVisible = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        isFirstVisible = true;
        isFragmentVisible = false;
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    protected void onFragmentFirstVisible() {
    }

    protected boolean isFragmentVisible() {
        return isFragmentVisible;
    }
}
