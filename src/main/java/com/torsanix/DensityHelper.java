package com.torsanix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Screen adaptation: makes the screen's width equal to the design's width in pixels of a 3x
 * design (1080 px = 360 dp), by setting the density of the application and of every activity
 * created after activate(); text keeps the user's font scale.
 */
public class DensityHelper {

    private final Application application;
    private final float designWidth;

    public DensityHelper(Application application, int designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    public void activate() {
        apply(application.getResources().getDisplayMetrics());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                apply(activity.getResources().getDisplayMetrics());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void apply(DisplayMetrics metrics) {
        DisplayMetrics system = application.getResources().getDisplayMetrics();
        float fontScale = system.scaledDensity / system.density;
        float density = metrics.widthPixels / (designWidth / 3f);
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
