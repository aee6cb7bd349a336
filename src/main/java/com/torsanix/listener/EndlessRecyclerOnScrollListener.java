package com.torsanix.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Asks for the next page (onLoadMore) each time a list stops scrolling with one of its last rows
 * shown: the last visibleThreshold + 1 rows count as the end.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnLoadMoreListener {

    private final int visibleThreshold;

    public EndlessRecyclerOnScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || layoutManager == null) {
            return;
        }
        int lastVisible = RecyclerView.NO_POSITION;
        if (layoutManager instanceof LinearLayoutManager) {// GridLayoutManager is one too
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int count = layoutManager.getItemCount();
        if (layoutManager.getChildCount() > 0 && lastVisible != RecyclerView.NO_POSITION
                && lastVisible >= count - 1 - visibleThreshold) {
            onLoadMore(recyclerView);
        }
    }

    /**
     * The end was reached; currentView is the list.
     */
    @Override
    public void onLoadMore(View currentView) {
    }
}
