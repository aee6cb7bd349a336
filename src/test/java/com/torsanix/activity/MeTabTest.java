/*
 * Hosts LoginFragment alone in a plain FragmentActivity, with no server, and checks its labels and
 * where its rows lead. Signed out, the feedback row starts LoginActivity. Signed in with a saved
 * user, the name and phone are shown, the user row starts ProfileActivity and the about row starts
 * DetailsActivity.
 */
package com.torsanix.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.torsanix.R;
import com.torsanix.fragment.LoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" tab: signed out it leads to sign-in; signed in it shows the user and leads to the
 * profile; about leads to its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * Set by showTab; tearDown needs each test to have called it.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private FragmentActivity showTab() {
        FragmentActivity host = (controller = Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        // commitNow adds the fragment at once, so its views can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LoginFragment()).commitNow();
        return host;
    }

    /**
     * Reads the next started activity's class name; if nothing was started, the intent is null and
     * this throws.
     */
    private static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void signedOutOffersSignIn() {
        FragmentActivity host = showTab();
        assertEquals("点击登录", ((TextView) host.findViewById(R.id.tv_me_name)).getText().toString());
        host.findViewById(R.id.ll_me_feedback).performClick();
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void signedInShowsTheUserAndLeadsToProfileAndAbout() {
        // Saved before showTab builds the fragment, so the signed-in data is in place when its
        // views are filled.
        BeanUser.save(RuntimeEnvironment.getApplication(),
                "{\"id\":\"u1\",\"name\":\"小明\",\"phone\":\"13812345678\",\"accessToken\":\"tk\",\"login\":true}");
        FragmentActivity host = showTab();
        assertEquals("小明", ((TextView) host.findViewById(R.id.tv_me_name)).getText().toString());
        assertEquals("13812345678", ((TextView) host.findViewById(R.id.tv_me_phone)).getText().toString());
        host.findViewById(R.id.ll_me_user).performClick();
        assertEquals(ProfileActivity.class.getName(), next());

        host.findViewById(R.id.ll_me_about).performClick();
        assertEquals(DetailsActivity.class.getName(), next());
    }
}
