/*
 * Works out in onScroll which section's header to pin and how far up it is pushed, then paints
 * that header over the list in dispatchDraw. Only an adapter that implements
 * PinnedSectionedHeaderAdapter gets a pinned header; with any other adapter the list behaves as a
 * plain ListView.
 */
package com.drasania.trip.library.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView over a sectioned adapter whose current section header stays pinned at the top while
 * that section's rows scroll under it; the next header pushes it out.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedSectionedHeaderAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, android.view.ViewGroup parent);
    }

    private PinnedSectionedHeaderAdapter mAdapter;
    private View mCurrentHeader;
    private int mCurrentSection = -1;
    private float mHeaderOffset;

    public PinnedHeaderListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own scrolling through super. A later call to setOnScrollListener
        // replaces this listener, and the pinned header then stops updating.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
        mCurrentHeader = null;
        mCurrentSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Cleared first, so an early return below leaves no header to draw.
        mCurrentHeader = null;
        mHeaderOffset = 0;
        // Nothing is pinned for an empty list, or when the first visible row is a footer.
        if (mAdapter == null || visibleItemCount == 0 || firstVisibleItem >= totalItemCount - getFooterViewsCount()) {
            return;
        }
        int section = mAdapter.getSectionForPosition(firstVisibleItem);
        if (section != mCurrentSection || mCurrentHeader == null) {
            mCurrentHeader = mAdapter.getSectionHeaderView(section, mCurrentHeader, this);
            mCurrentSection = section;
        }
        // Measured at the list's full width with unbounded height and laid out at the origin,
        // because the header is never added as a child and must be sized by hand.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mCurrentHeader.measure(widthSpec, heightSpec);
        mCurrentHeader.layout(0, 0, mCurrentHeader.getMeasuredWidth(), mCurrentHeader.getMeasuredHeight());
        // the next section's header pushes the pinned one up
        for (int i = 1; i < visibleItemCount; i++) {
            if (mAdapter.isSectionHeader(firstVisibleItem + i)) {
                View next = getChildAt(i);
                // With a 50 px header and the next header's top at 30 px, the offset is -20, which
                // draws the pinned header 20 px higher. Only the first header below it is checked.
                if (next != null && next.getTop() < mCurrentHeader.getMeasuredHeight()) {
                    mHeaderOffset = next.getTop() - mCurrentHeader.getMeasuredHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header lies over the rows, and clipped to its own
        // height.
        super.dispatchDraw(canvas);
        if (mAdapter == null || mCurrentHeader == null) {
            return;
        }
        int saveCount = canvas.save();
        canvas.translate(0, mHeaderOffset);
        canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
