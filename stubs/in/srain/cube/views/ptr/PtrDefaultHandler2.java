// Stand-in for PtrDefaultHandler2 of the load-more fork of ultra-ptr (in.srain.cube:ultra-ptr),
// which no registry serves. The served PtrFrameLayout 1.0.11 only pulls down, so it never starts a
// load-more itself: the load-more is started by whoever calls onLoadMoreBegin.
package in.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

/**
 * Default checks: refresh when the content is at its top, load more when it is at its end.
 */
public abstract class PtrDefaultHandler2 extends PtrDefaultHandler implements PtrHandler2 {

    /**
     * True when the content cannot scroll further down (a list shows its last row).
     */
    public static boolean checkContentCanBePulledUp(PtrFrameLayout frame, View content, View footer) {
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
            return count == 0 || list.getLastVisiblePosition() >= count - 1;
        }
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return checkContentCanBePulledUp(frame, content, footer);
    }
}
