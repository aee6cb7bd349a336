/*
 * Runs DetailsActivity through its lifecycle and reads the next started activity from the
 * application's shadow. Coming back after a stop must start HotSplashActivity. A recreate, as on
 * rotation, must start nothing.
 */
package com.torsanix;

import android.content.Intent;

import com.torsanix.activity.DetailsActivity;
import com.torsanix.activity.HotSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad splash (HotSplashActivity) when the app comes back from the background.
 */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundTest {

    @Test
    public void returningFromTheBackgroundShowsTheSplash() {
        ActivityController<DetailsActivity> screen = Robolectric.buildActivity(DetailsActivity.class).setup();
        // The first launch starts nothing, so the splash is tied to returning and not to opening.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Pausing and stopping the only activity sends the app to the background. The restart,
        // start and resume path then brings it back.
        screen.pause().stop();
        screen.restart().start().resume();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotSplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    @Test
    public void turningTheScreenShowsNoSplash() {
        // recreate destroys and rebuilds the activity as a configuration change does. This also
        // passes through stop, yet it must not count as a return.
        Robolectric.buildActivity(DetailsActivity.class).setup().recreate();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
