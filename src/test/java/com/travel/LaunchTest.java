/*
 * Checks the launcher's routing: the first start goes to the guide, the guide's start button opens
 * home and finishes the guide, and a later launcher start goes straight home. The third start
 * relies on state left by the earlier steps of this same test.
 */
package com.travel;

import android.content.Intent;

import com.alipay.mobile.quinox.LauncherActivity;
import com.travel.activity.GuideActivity;
import com.travel.activity.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Pops the next intent the activity started and gives its class name, or null if it started
     * none.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsGuideThenHomeAndSecondStartGoesHome() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), next(launcher));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(SubjectActivity.class.getName(), next(guide));
        assertTrue(guide.isFinishing());

        // Built in the same test, so whatever the first start and the guide step stored is still
        // present.
        LauncherActivity again = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(SubjectActivity.class.getName(), next(again));
    }
}
