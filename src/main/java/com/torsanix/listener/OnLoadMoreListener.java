/*
 * Callback for a load-more request; receives a retry view.
 */
package com.torsanix.listener;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View retry);
}
