/*
 * Callback with no arguments, invoked when retry is clicked.
 */
package com.torsanix.listener;

public interface OnRetryClickListener {
    void onRetryClick();
}
