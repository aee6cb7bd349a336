/*
 * Launcher activity agent that lets the launch screen draw into the display cutout on Android 9
 * and above. It then starts either the guide screen or the main screen and finishes itself 1.5
 * seconds later. The guide is chosen on a first launch for the current version code, or when the
 * stored version code is missing or older.
 */
package com.travel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar;

import com.alipay.mobile.framework.LauncherActivityAgent;
import com.travel.activity.GuideActivity;
import com.travel.activity.SubjectActivity;
import com.travel.utils.DB;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class MockLauncherActivityAgent extends LauncherActivityAgent {

    private Activity mActivity;
    private Context mContext;

    @Override
    public void preInit(Activity activity) {
        super.preInit(activity);
        liuHai(activity);
    }

    /**
     * On API 28 and above, the status bar is made translucent and layoutInDisplayCutoutMode is set
     * to SHORT_EDGES through reflection. A reflection failure is only printed, leaving the default
     * cutout mode.
     */
    private void liuHai(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StateAppBar.translucentStatusBar(activity, true);
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field layoutInDisplayCutoutModeField = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
                layoutInDisplayCutoutModeField.setAccessible(true);
                layoutInDisplayCutoutModeField.set(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void postInit(final Activity activity) {
        super.postInit(activity);
        this.mActivity = activity;

        goNextActivity(activity);
    }

    public void finishActivity(final Activity activity){
        // The launcher is finished 1500 ms after scheduling, on the Timer's own thread. The task
        // cancels its Timer so that thread ends after the single run.
        final Timer timer = new Timer();
        TimerTask mTimerTasks = new TimerTask(){
            public void run() {
                activity.finish();
                timer.cancel();
            }
        };
        timer.schedule(mTimerTasks, 1500);
    }

    private void goNextActivity(Activity activity) {
        // mContext must be set before isNewVersion runs, because isNewVersion reads it.
        mContext=activity.getApplicationContext();
        // The first-launch flag is keyed per version code and defaults to true when nothing is
        // stored.
        boolean bfirst = DB.getBoolean(activity,"KEY_FIRST_LAUNCH" + MyApk.getVersionCode(activity), true);
        boolean newVersion = isNewVersion();
        if (bfirst || newVersion) {
            Intent guide = new Intent(activity, GuideActivity.class);
            activity.startActivity(guide);
            finishActivity(activity);
        } else {
            Intent splash = new Intent(activity, SubjectActivity.class);
            activity.startActivity(splash);
            finishActivity(activity);
        }
    }

    /**
     * Compares the stored version code, saved as a float with 0 when absent, against the current
     * one, and stores the current one whenever it returns true. Examples: stored 0, current 12
     * stores 12 and returns true. Stored 12, current 13 stores 13 and returns true. Stored 13,
     * current 13 returns false.
     */
    private boolean isNewVersion() {

        // To see if there is an old version
        float oldversion = FinalKit.fetchFloat(mContext,"key_newversion", 0);
        float newversion = MyApk.getVersionCode(mContext);
        if (oldversion == 0) {
            FinalKit.putFloat(mContext,"key_newversion", newversion);
            return true;
        } else if (newversion > oldversion) {
            FinalKit.putFloat(mContext,"key_newversion", newversion);
            return true;
        } else {
            return false;
        }
    }

}
