// Stand-in for mPaaS Nebula's H5Session: the pages one screen (activity) of the container holds,
// oldest first.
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

    public Stack<H5Page> getPages() {
        return pages;
    }
}
