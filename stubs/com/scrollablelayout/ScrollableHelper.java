// Stands in for cpoopc's ScrollableHelper (com.scrollablelayout; not on Maven Central): holds the
// container whose list the ScrollableLayout hands scrolling to, and tells whether that list is at its top.
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {
    private ScrollableContainer container;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    boolean hasContainer() {
        return container != null;
    }

    /** True when there is no list yet or the list cannot scroll further up. */
    public boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
