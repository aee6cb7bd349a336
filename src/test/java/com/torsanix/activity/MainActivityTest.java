/*
 * Builds MainActivity for the user saved in setUp, against a HomeServer given no answers, so every
 * path gets 404. It checks which fragment contentContainer shows for each bottom tab and the
 * two-press back exit. It checks that WifiService starts on creation but not again on a quick
 * pause and resume. It also checks that signing out from the me tab finishes the profile screen,
 * shows the signed-out label, clears the token and makes the next version check send an empty
 * accessToken header.
 */
package com.torsanix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.torsanix.R;
import com.torsanix.fragment.HomeFragment;
import com.torsanix.fragment.LoginFragment;
import com.torsanix.fragment.MainFragment;
import com.torsanix.fragment.TravelFragment2;
import com.torsanix.service.WifiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen after sign-in: the home tab first, each tab shown in turn, back twice to leave,
 * and the Wi-Fi check started on resume at most once in ten minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Stopped in tearDown, which also clears app.server.
     */
    private HomeServer server;
    /**
     * Every test must assign it, because tearDown destroys the activity through it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
        BeanUser.save(RuntimeEnvironment.getApplication(),
                "{\"id\":\"u1\",\"name\":\"小明\",\"phone\":\"13812345678\",\"accessToken\":\"tk\",\"login\":true}");
    }

    @After
    public void tearDown() throws Exception {
        main.pause().stop().destroy();
        server.stop();
    }

    /**
     * Idles first so pending fragment transactions are committed, then returns the fragment in
     * contentContainer.
     */
    private static Fragment shown(MainActivity a) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    @Test
    public void homeFirstThenEachTabAndBackTwiceExits() {
        MainActivity a = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        assertTrue(shown(a) instanceof HomeFragment);
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_travel);
        assertTrue(shown(a) instanceof TravelFragment2);
        nav.setSelectedItemId(R.id.navigation_play);
        assertTrue(shown(a) instanceof MainFragment);
        nav.setSelectedItemId(R.id.navigation_me);
        assertTrue(shown(a) instanceof LoginFragment);

        // Two back presses in a row: the first only shows the toast, and the second finishes the
        // screen.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wifiCheckStartsOnResumeAtMostOnceInTenMinutes() {
        // WifiService.wifiState.CRNeT_WiFi is set to false before setup; it is static, so the
        // value outlives this test.
        WifiService.wifiState.CRNeT_WiFi = false;
        ActivityController<MainActivity> c = main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(WifiService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // A pause and resume at once falls inside the ten-minute window, so the service is not
        // started again.
        c.pause().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void signingOutOnTheMeTabKeepsTheHomeScreenOnASignedOutTab() throws Exception {
        MainActivity a = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        // Takes the version request made during setup, so the take at the end gets the one
        // checkVersion sends.
        server.take("/getVersion.do");
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_me);
        shown(a);
        // A profile screen built on its own, to check that signing out finishes other open
        // screens.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        a.findViewById(R.id.tv_me_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(shown(a) instanceof LoginFragment);
        assertFalse(a.isFinishing());
        assertTrue(profile.isFinishing());
        assertEquals("点击登录", ((TextView) a.findViewById(R.id.tv_me_name)).getText().toString());
        // The token is reset to an empty string, not null.
        assertEquals("", BeanUser.get(a).getAccessToken());
        a.checkVersion();
        // The header is still sent, with an empty value.
        assertEquals("", server.take("/getVersion.do").getHeader("accessToken"));
    }
}
