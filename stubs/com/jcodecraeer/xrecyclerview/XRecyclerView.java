// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview), which no registry here serves: a plain
// RecyclerView that keeps the pull-to-refresh / load-more switches and hands refresh and load-more to
// its LoadingListener (refresh() / loadMore() are what the real header and footer trigger).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    /** What the real pull header does when released. */
    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            mLoadingListener.onRefresh();
        }
    }

    /** What the real footer does when the list is scrolled to its end. */
    public void loadMore() {
        if (loadingMoreEnabled && !isLoadingData && mLoadingListener != null) {
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    public void refreshComplete() {
        isLoadingData = false;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
