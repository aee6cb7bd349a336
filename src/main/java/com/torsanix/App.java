package com.torsanix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.mobile.quinox.LauncherApplication;
import com.bumptech.glide.request.RequestOptions;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.hotel.library.DataConfig;
import com.torsanix.activity.HotSplashActivity;
import com.torsanix.bean.WebConfig;
import com.torsanix.jiguang.ExampleUtil;
import com.torsanix.util.LibraryConfig;

/**
 * The application. The mPaaS host it extends creates the launcher application agent the manifest names
 * and runs its preInit/postInit.
 */
public class App extends LauncherApplication {

    /** Turns the debug logs of the pay and board screens on. */
    public static boolean TagON = false;

    private static App instance;

    private Activity currentActivity;
    private int startedActivities;
    private boolean backgrounded;

    public static App get() {
        return instance;
    }

    /** The Glide options of the app's pictures: the default avatar while loading and on error. */
    public static RequestOptions getRequestOptions() {
        return new RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar);
    }

    @Override
    public void onCreate() {
        instance = this;
        HttpConfig.init(this);
        DataConfig.initCitys(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Back from the background: the ad splash shows first.
                if (startedActivities++ == 0 && backgrounded) activity.startActivity(new Intent(activity, HotSplashActivity.class));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                ExampleUtil.isForeground = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ExampleUtil.isForeground = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                backgrounded = --startedActivities == 0 && !activity.isChangingConfigurations();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
        super.onCreate();
        LibraryConfig.JiGuang(this);
        LibraryConfig.log();
        LibraryConfig.density(this);
    }

    /** The activity most recently created or resumed that is not destroyed. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * The answer a failed call stands for (with onErrorReturn): code and status -1, the error's
     * message ("网络错误" without one), no data.
     */
    public <D, A> ResultObject<D, A> getDefaultResponse(Throwable throwable) {
        ResultObject<D, A> result = new ResultObject<>();
        String message = throwable == null || throwable.getMessage() == null ? "网络错误" : throwable.getMessage();
        result.setCode(-1);
        result.setStatus(-1);
        result.setMsg(message);
        result.setMessage(message);
        return result;
    }

    /** Opens a channel's or content's page (or its native screen) over the current activity. */
    public void gotoDetail(Object item, String channelId, String channelName) {
        gotoDetail(item, channelId, channelName, null);
    }

    public void gotoDetail(Object item, String channelId, String channelName, WebConfig webConfig) {
        LibraryConfig.cordovaGotoDetail(getCurrentActivity(), item, channelId, channelName, webConfig);
    }

    /** True while none of the app's activities is started: the user went home or elsewhere. */
    public boolean isHome() {
        return startedActivities <= 0;
    }
}
