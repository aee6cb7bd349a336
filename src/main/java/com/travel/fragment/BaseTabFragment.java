package com.travel.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.travel.R;
import com.travel.config.Page;
import com.travel.tabpage.ChildTabFragment;

/**
 * A tab page. With a layout of its own (initViewId() not 0) it shows that layout; otherwise it hosts
 * its H5 page (getAppId/getUrl) under a title. initView runs once the view exists; lazyLoad runs the
 * first time the page is shown with its view created.
 */
public abstract class BaseTabFragment extends WebViewBaseFragment implements ChildTabFragment {

    protected Page page;
    private String title;
    private int iconId;
    private boolean showTitleLayout = true;
    private boolean loaded;
    private boolean visible;

    public BaseTabFragment() {
    }

    public BaseTabFragment(String title) {
        this.title = title;
        setTitle(title);
    }

    public BaseTabFragment(String title, Page page) {
        this(title);
        this.page = page;
    }

    /** The layout of a page with its own views, 0 for an H5 page. */
    public abstract int initViewId();

    public abstract void initView();

    protected abstract void lazyLoad();

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    /** Whether the H5 page shows its title above it. */
    public void setShowTitleLayout(boolean show) {
        this.showTitleLayout = show;
        View layout = findViewById(R.id.ticket_web_title);
        if (layout != null) {
            layout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (initViewId() != 0) {
            return inflater.inflate(initViewId(), container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setShowTitleLayout(showTitleLayout);
        initView();
        if (visible) {
            load();
        }
    }

    protected void onVisible() {
        visible = true;
        if (getView() != null) {
            load();
        }
    }

    private void load() {
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        }
    }
}
