// Stand-in for mPaaS Nebula's H5Session: the pages one screen (activity) of the container holds,
// oldest first. getPages() is a snapshot, so callers may exit pages while walking it.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import java.util.Stack;

public class H5Session {
    private final Activity activity;
    private final Stack<H5Page> pages = new Stack<H5Page>();

    public H5Session(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public synchronized Stack<H5Page> getPages() {
        Stack<H5Page> copy = new Stack<H5Page>();
        copy.addAll(pages);
        return copy;
    }

    public synchronized void addPage(H5Page page) {
        pages.push(page);
    }

    /** Returns true when the page was here; the session is then empty if isEmpty(). */
    public synchronized boolean removePage(H5Page page) {
        return pages.remove(page);
    }

    public synchronized boolean isEmpty() {
        return pages.isEmpty();
    }
}
