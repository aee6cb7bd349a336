package com.travel.common.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the app's open screens so they can all be closed when the user leaves the app.
 */
public class ExitActivityUtil {

    private static ExitActivityUtil instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ExitActivityUtil() {
    }

    public static synchronized ExitActivityUtil getScreenManager() {
        if (instance == null) {
            instance = new ExitActivityUtil();
        }
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        // Screens closed since they were pushed are dropped here.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
        activityStack.push(activity);
    }
}
