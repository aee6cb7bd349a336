/*
 * Process-wide activity tracker registered as lifecycle callbacks. Created activities are pushed
 * on a stack and removed when destroyed, which lets callers finish activities, close H5 container
 * activities or read the newest one. A count of started activities detects foreground and
 * background changes. Each change is announced as a NEBULANOTIFY_APPEVENT intent with type resume
 * or hide, sent as a local broadcast and on the default EventBus.
 */
package com.travel;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.widget.Toast;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class TravelActivityManager implements Application.ActivityLifecycleCallbacks {
    private static TravelActivityManager sTravelActivityManager;
    private final String TAG = "ServiceActivityManager";
    /**
     * Ordered by creation, newest on top. Entries leave only through onActivityDestroyed or
     * finishAllActivity.
     */
    private Stack<Activity> activityStack;

    private TravelActivityManager() {
        activityStack = new Stack<>();
    }

    /**
     * Finishes every tracked activity whose class is the container's H5Activity. finish() only
     * requests destruction, so entries leave the stack later in onActivityDestroyed, not during
     * this loop. Returns true unless something throws; that is logged and gives false.
     */
    public boolean closeAllH5Activity() {
        try {
            if (!activityStack.empty()) {
                for (Activity activity : activityStack) {
                    String activityName = activity.getComponentName().getClassName();
                    log("activityName:" + activityName);
                    if (activityName.equals("com.alipay.mobile.nebulacore.ui.H5Activity") ) {
                        log( "关闭这个页面了：" + activityName);
                        activity.finish();
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        return false;
    }

    private void log(String msg) {
        LoggerFactory.getTraceLogger().info(TAG,"" + msg);
    }


    /**
     * Same as closeAllH5Activity, but keeps topActivity open, compared with equals. topActivity
     * must be non-null when the stack is non-empty, because its class name is logged first.
     */
    public boolean closeOtherH5Activity(Activity topActivity) {
        try {
            if (!activityStack.empty()) {
                log("topActivity getLocalClassName :" + topActivity.getLocalClassName());
                for (Activity activity : activityStack) {
                    String activityName = activity.getComponentName().getClassName();
                    log("activityName:" + activityName);
                    if (activityName.equals("com.alipay.mobile.nebulacore.ui.H5Activity") && !activity.equals(topActivity)) {
                        log( "关闭这个页面了：" + activityName);
                        activity.finish();
                    }
                }
            }
            return true;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
        return false;
    }

    public void toast(final String toastResult) {
        H5Utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                Application app = LauncherApplicationAgent.getInstance().getApplicationContext();
                Toast toast = Toast.makeText(app, toastResult, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from creating two instances.
     */
    public static TravelActivityManager getInstance() {
        if (sTravelActivityManager == null) {
            synchronized (TravelActivityManager.class) {
                if (sTravelActivityManager == null)
                    sTravelActivityManager = new TravelActivityManager();
            }
        }
        return sTravelActivityManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            activityStack.push(activity);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }

    /**
     * Count of activities started but not yet stopped, and whether the app was last seen in the
     * background; both are static. Example: A starts (1, resume sent), B starts (2), A stops (1),
     * B stops (0, hide sent).
     */
    private static int sVisible = 0;
    private static boolean isBackground = true;
    private Application app;

    @Override
    public void onActivityStarted(Activity activity) {
        // Stored so appEvent has an application context for LocalBroadcastManager.
        app = activity.getApplication();
        sVisible++;
        if (isBackground) {
            isBackground = false;
            appEvent("resume");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sVisible--;
        // Using <= 0 rather than == 0 also covers a count that went negative, such as a stop
        // reported for an activity whose start was never seen.
        if (sVisible <= 0) {
            isBackground = true;
            appEvent("hide");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            activityStack.remove(activity);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }


    private void appEvent(String type) {
        // The same intent object goes to local broadcast receivers and is posted to EventBus
        // subscribers of Intent; the type extra carries resume or hide.
        Intent event = new Intent("NEBULANOTIFY_APPEVENT");
        Bundle bundle = new Bundle();
        bundle.putString("type", type);

        event.putExtras(bundle);

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app);
        lbm.sendBroadcast(event);

        EventBus.getDefault().post(event);
    }

    /**
     * Finishes activities from newest to oldest, popping each off the stack; anything thrown is
     * logged.
     */
    public void finishAllActivity() {
        try {
            if (!activityStack.empty()) {
                Activity activity = activityStack.pop();
                while (activity != null) {
                    activity.finish();
                    activity = activityStack.pop();
                }
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error(TAG, e);
        }
    }


    /**
     * Returns the most recently created activity not yet destroyed, which need not be the visible
     * one. The stack must be non-empty, since Stack.peek throws EmptyStackException otherwise.
     */
    public Activity getTopActivity(){
        Activity activity = activityStack.peek();
        return activity;
    }


}
