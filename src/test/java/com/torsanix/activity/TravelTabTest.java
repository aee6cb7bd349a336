/*
 * Tests the travel tab of MainActivity against a HomeServer. The first test counts the three
 * grids' tiles and waits until the init-param answer has been applied by clicking the reading tile
 * until its intent carries node n7. It then checks a sign-in gate and the outlets' fallback place.
 * The second test swaps the dispatcher so the parking and movie requests hang on the answer latch
 * until the user changes tab. It then checks that the loading dialog closed and that nothing opens
 * once the answers arrive.
 */
package com.torsanix.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.torsanix.R;
import com.zennora.reader.act.ReadMainActivity;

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

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The travel tab: its three grids of services; a tile opens its screen (with the node the server
 * names) or, when it needs a user, asks for sign-in; without a fix the ticket outlets get the fallback place.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTabTest {
    private HomeServer server;
    /**
     * Kept so tearDown can pause, stop and destroy the activity that each test built.
     */
    private ActivityController<MainActivity> main;
    /**
     * Shared by the second test's dispatcher and by tearDown.
     */
    private final CountDownLatch answer = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
    }

    @After
    public void tearDown() throws Exception {
        // The latch is released first so no dispatcher thread stays blocked while the activity and
        // server shut down.
        answer.countDown();
        main.pause().stop().destroy();
        server.stop();
    }

    /**
     * Lays the grid out at 1000 by 2000 so its tiles become child views. It returns the first
     * child whose title equals title and otherwise throws the AssertionError.
     */
    private static View tile(RecyclerView grid, String title) {
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView t = grid.getChildAt(i).findViewById(R.id.tv_title);
            if (title.equals(t.getText().toString())) return grid.getChildAt(i);
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void gridsShowAndTilesOpenTheirScreenOrSignIn() throws Exception {
        server.answer("/appCtrl/initParam", "{\"status\":0,\"data\":{\"NODE_NOVEL\":\"n7\",\"NODE_HOTEL\":\"h7\",\"NODE_NEWS\":\"w7\"}}");
        MainActivity a = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_travel);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView gridA = a.findViewById(R.id.recycler_a);
        RecyclerView gridB = a.findViewById(R.id.recycler_b);
        RecyclerView gridC = a.findViewById(R.id.recycler_c);
        assertEquals(10, gridA.getAdapter().getItemCount());
        assertEquals(5, gridB.getAdapter().getItemCount());
        assertEquals(1, gridC.getAdapter().getItemCount());
        // take only shows that the request went out. Its answer may not be applied yet, which is
        // why the click below is repeated.
        server.take("/appCtrl/initParam");
        // Each round clears the started activities, clicks the reading tile and checks its intent
        // for nodeId n7 from the init-param answer. until repeats the round until that node
        // appears.
        HomeServer.until(() -> {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            tile(gridB, "阅读").performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return "n7".equals(next.getStringExtra("nodeId"));
        });
        // One more click on a cleared list checks that the reading tile opens ReadMainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tile(gridB, "阅读").performClick();
        assertEquals(ReadMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // No user is saved in this test, so the 小红帽 tile opens LoginActivity.
        tile(gridB, "小红帽").performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // With no location fix, the outlets tile passes the fallback coordinates 39.54 and 116.23
        // as the lat and lng strings.
        tile(gridA, "代售点").performClick();
        Intent outlets = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("39.54", outlets.getStringExtra("lat"));
        assertEquals("116.23", outlets.getStringExtra("lng"));
    }

    @Test
    public void leavingTheTabBeforeParkingAndMovieAnswerClosesTheDialogAndOpensNothing() throws Exception {
        // A signed-in user is saved so the parking and movie tiles send their requests instead of
        // going to sign-in.
        BeanUser.save(RuntimeEnvironment.getApplication(), "{\"id\":\"u1\",\"accessToken\":\"tk\",\"login\":true}");
        // Only the two held paths count down, so once the count reaches zero both requests sit
        // blocked in the dispatcher.
        final CountDownLatch asked = new CountDownLatch(2);
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                // Every other path gets a 404 at once and does not touch either latch.
                if (!path.endsWith("/signuser/find") && !path.endsWith("/getSessionCode")) return new MockResponse().setResponseCode(404);
                asked.countDown();
                answer.await(30, TimeUnit.SECONDS); // parking and movie answer only once the user has left
                return new MockResponse().setBody("{\"status\":0,\"data\":\"1\"}");
            }
        });
        MainActivity a = (main = Robolectric.buildActivity(MainActivity.class).setup()).get();
        BottomNavigationView navigation = a.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_travel);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The parking tile shows a loading dialog while its request is held, and that dialog is
        // kept for the check below.
        tile(a.<RecyclerView>findViewById(R.id.recycler_a), "优惠停车").performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        Thread.sleep(1000); // the click guard lets the next tile through after a second
        tile(a.<RecyclerView>findViewById(R.id.recycler_c), "电影").performClick();
        asked.await(30, TimeUnit.SECONDS);
        // Switching to the home tab while both requests still wait should close the dialog.
        navigation.setSelectedItemId(R.id.navigation_home);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The started-activity list was cleared just before, so any screen the late answers open
        // would show up in the check below.
        answer.countDown();
        // Drains the main looper for 1.5 seconds so the released answers reach the app before the
        // test asserts that nothing started and no failure toast appeared.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(ShadowToast.showedToast("加载失败，请稍后重试"));
    }
}
