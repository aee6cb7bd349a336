/*
 * Puts MainMeFragment in a plain FragmentActivity, clicks its logout button and checks that an
 * EventExit is posted on the default EventBus, with the test object itself registered as
 * subscriber.
 */
package com.travel.fragment;

import android.support.v4.app.FragmentActivity;

import com.fendator.base.event.EventExit;
import com.travel.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MainMeFragmentTest {
    private EventExit signedOut;

    /** Stands for the home screen, which clears the signed-in user on EventExit. */
    @Subscribe
    public void onExit(EventExit event) {
        signedOut = event;
    }

    @Test
    public void theLogoutButtonSignsOut() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainMeFragment me = new MainMeFragment("我的");
        // commitNow adds the fragment at once, so getView below is not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        EventBus.getDefault().register(this);
        try {
            me.getView().findViewById(R.id.button_logout).performClick();
        } finally {
            // Unregistered in finally, so the shared default bus keeps no reference to this test
            // even if the click throws.
            EventBus.getDefault().unregister(this);
        }
        // This holds because EventBus's default thread mode delivers on the posting thread before
        // post returns.
        assertNotNull(signedOut);
    }
}
