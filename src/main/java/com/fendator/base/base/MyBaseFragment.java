package com.fendator.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment that inflates the layout {@link #initViewId()} names into {@link #rootView} and then
 * runs {@link #initView()}.
 */
public abstract class MyBaseFragment extends BaseFragment {

    protected String TAG = getClass().getSimpleName();
    protected View rootView;

    public abstract int initViewId();

    public abstract void initView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(initViewId(), container, false);
        initView();
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
