// Stands in for cpoopc's ScrollableLayout (com.scrollablelayout; not on Maven Central): a vertical
// layout whose first child is a header that scrolls away before its content. Once a scrollable
// container is set (getHelper()), an upward drag first hides the header, then goes to the
// container's list; a downward drag goes to the list until it is at its top, then shows the header.
package com.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private int maxY;
    private float lastY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /** True while the header is fully shown and the current list is at its top. */
    public boolean isCanPullToRefresh() {
        return getScrollY() <= 0 && helper.isTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!helper.hasContainer() || getChildCount() < 2) {
            maxY = 0;
            return;
        }
        // The content keeps the whole height once the header has scrolled away.
        maxY = getChildAt(0).getMeasuredHeight();
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && maxY > 0) {
            int dy = (int) (lastY - y);
            lastY = y;
            int scrollY = getScrollY();
            if ((dy > 0 && scrollY < maxY) || (dy < 0 && scrollY > 0 && helper.isTop())) {
                scrollTo(0, Math.max(0, Math.min(maxY, scrollY + dy)));
                return true;
            }
        } else {
            lastY = y;
        }
        return super.dispatchTouchEvent(ev);
    }
}
