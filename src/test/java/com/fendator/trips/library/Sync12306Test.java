/*
 * Runs the sync flow from start to finish. With a package named com.MobileTicket installed,
 * tapping the auth button must launch a com.12306 authLogin link. Then the callback activity,
 * given a torsanix link with data=AUTH-CODE-9, must lead to a sync12306 request carrying that
 * code, the sync screen finishing and one HomeEvent. A fresh TripServer in each test answers
 * sync12306 with code 0.
 */
package com.fendator.trips.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.cyleza.auth12306.AuthCallbackActivity;
import com.fendator.trips.library.act.ActivitySync12306Activity;
import com.fendator.trips.library.event.HomeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Syncing the 12306 trips: the 12306 app signs the user in and hands the authorization back, the
 * trips server imports the tickets, the home list is told to reload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class Sync12306Test {
    private TripServer server;

    @Before
    public void setUp() throws Exception {
        server = new TripServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Counts HomeEvent deliveries; it is registered only while the callback is handled.
     */
    public static class Home {
        int reloads;

        @Subscribe
        public void on(HomeEvent event) {
            reloads++;
        }
    }

    @Test
    public void authorizedBy12306ThenImported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo app12306 = new PackageInfo();
        app12306.packageName = "com.MobileTicket";
        // Registers the ticket app's package in the shadow package manager, so the app finds it
        // installed when the auth button is tapped.
        shadowOf(context.getPackageManager()).installPackage(app12306);
        server.answer("/wifiapps/appFrontEnd/v2/travel/sync12306", "{'code':0}");

        final ActivitySync12306Activity sync = Robolectric.buildActivity(ActivitySync12306Activity.class).setup().get();
        sync.findViewById(R.id.sync_auth).performClick();
        // The launched intent is read from the shadow, and only its link up to authAppId= is
        // checked.
        Intent toApp = shadowOf(sync).getNextStartedActivity();
        assertTrue(toApp.getDataString(), toApp.getDataString().startsWith("com.12306://12306/authLogin?authAppId="));

        Home home = new Home();
        EventBus.getDefault().register(home);
        try {
            Intent back = new Intent(context, AuthCallbackActivity.class).setData(Uri.parse("torsanix://auth?data=AUTH-CODE-9"));
            // The callback runs as a separate activity, while the sync screen is still alive; that
            // screen has to finish once the server accepts the code, and waitFor polls for it.
            Robolectric.buildActivity(AuthCallbackActivity.class, back).setup();
            TripServer.waitFor(sync::isFinishing);
        } finally {
            // Unregistering in finally keeps a timed-out wait from leaving the subscriber on the
            // default bus.
            EventBus.getDefault().unregister(home);
        }
        assertEquals("AUTH-CODE-9", server.requests("/wifiapps/appFrontEnd/v2/travel/sync12306").get(0).getRequestUrl().queryParameter("authInfo"));
        assertEquals(1, home.reloads);
    }
}
