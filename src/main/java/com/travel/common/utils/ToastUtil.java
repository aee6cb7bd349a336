/*
 * Shows AppMsg messages, at the bottom by default, inside an activity. showToast accepts any
 * Context, falling back to the top activity from TravelActivityManager. It posts a ToastRunnable
 * to that activity's UI thread, which then calls showMsgUIThread. Callers already on the UI thread
 * with an Activity can call showMsgUIThread directly.
 */
package com.travel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.travel.TravelActivityManager;
import com.travel.common.R;
import com.travel.common.view.toast.AppMsg;

/**
 * 显示吐司（默认显示在当前界面的最底部）
 */
public class ToastUtil {

    public static void showMsgUIThread(Activity activityContext, CharSequence charSequence, int duration, int gravityId){
        AppMsg  appMsg;
        // Zero or negative gravity, the value the shorter overloads pass, becomes Gravity.BOTTOM.
        if (gravityId<=0){
            gravityId = Gravity.BOTTOM;
        }
        // Toast.LENGTH_LONG (1) maps to the long style. Values of 1000 or more go into a custom
        // style with a transparent background. Everything else, including LENGTH_SHORT (0) or 500,
        // uses the short style.
        if ( Toast.LENGTH_LONG == duration){//长时间
            appMsg = AppMsg.makeText(activityContext, charSequence, AppMsg.STYLE_LONG);
        }else if (duration >= 1000){//自定时长
            appMsg = AppMsg.makeText(activityContext, charSequence, new AppMsg.Style(duration, R.color.h5_transparent));
        }else {//默认时长
            appMsg = AppMsg.makeText(activityContext, charSequence, AppMsg.STYLE_SHORT);
        }
        appMsg.setRealTime(true);
        appMsg.setLayoutGravity(gravityId);
        appMsg.show();
    }

    public  static void showMsgUIThread(Activity activityContext,CharSequence charSequence,int  duration){
        showMsgUIThread(activityContext, charSequence, duration, 0);
    }

    /**
     * 在UI线程中显示Toast 如果当前上下文环境不是Activity 会默认取得顶层Activity进行显示
     */
    public static void showToast(Context packageContext,CharSequence charSequence,int  duration,int gravityId){
        try {
            Activity activity;
            if (packageContext instanceof Activity) {
                activity = (Activity) packageContext;
            } else {
                // If there is no top activity, the call below throws, the catch prints it and no
                // message is shown.
                activity = TravelActivityManager.getInstance().getTopActivity();
            }
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // queues it.
            activity.runOnUiThread(new ToastRunnable(activity, charSequence, duration, gravityId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Carries the arguments across to the UI thread unchanged.
     */
    private static class ToastRunnable implements Runnable{
        Activity activity;
        CharSequence charSequence;
        int duration;
        int gravityId;

        ToastRunnable(Activity activity, CharSequence charSequence, int duration, int gravityId){
            this.activity = activity;
            this.charSequence = charSequence;
            this.duration = duration;
            this.gravityId = gravityId;
        }

        @Override
        public void run() {
            try {
                if (activity != null){
                    showMsgUIThread(activity, charSequence, duration, gravityId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showToast(Context packageContext,CharSequence charSequence,int  duration){
        showToast(packageContext, charSequence, duration, 0);
    }
}
