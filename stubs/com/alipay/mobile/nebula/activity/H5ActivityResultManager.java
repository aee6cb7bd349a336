// Stand-in for mPaaS Nebula's com.alipay.mobile.nebula.activity.H5ActivityResultManager: the listeners the
// H5 screen (H5Activity) hands each activity result to.
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class H5ActivityResultManager {
    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();
    private final List<OnH5ActivityResult> listeners = new ArrayList<OnH5ActivityResult>();

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(OnH5ActivityResult listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(OnH5ActivityResult listener) {
        listeners.remove(listener);
    }

    public void sendResult(int requestCode, int resultCode, Intent intent) {
        List<OnH5ActivityResult> copy;
        synchronized (this) {
            copy = new ArrayList<OnH5ActivityResult>(listeners);
        }
        for (OnH5ActivityResult l : copy) {
            l.onGetResult(requestCode, resultCode, intent);
        }
    }
}
