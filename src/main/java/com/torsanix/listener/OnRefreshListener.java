/*
 * Callback with no arguments, invoked to request a refresh.
 */
package com.torsanix.listener;

public interface OnRefreshListener {
    void onRefresh();
}
