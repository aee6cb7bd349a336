// Stand-in for PtrHandler2 of the load-more fork of ultra-ptr (in.srain.cube:ultra-ptr), which no
// registry serves; the served ultra-ptr 1.0.11 has the pull-down part only.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * A pull handler that can also load more when the content is pulled up at its end.
 */
public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
