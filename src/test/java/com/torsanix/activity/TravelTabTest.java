package com.torsanix.activity;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The travel tab: its three grids of services; a tile opens its screen (with the node the server
 * names) or, when it needs a user, asks for sign-in; without a fix the ticket outlets get the fallback place.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTabTest {
    private HomeServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = new HomeServer();
    }

    @After
    public void tearDown() throws Exception {
        main.pause().stop().destroy();
        server.stop();
    }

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
        server.take("/appCtrl/initParam");
        HomeServer.until(() -> {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            tile(gridB, "阅读").performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return "n7".equals(next.getStringExtra("nodeId"));
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tile(gridB, "阅读").performClick();
        assertEquals(ReadMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        tile(gridB, "小红帽").performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        tile(gridA, "代售点").performClick();
        Intent outlets = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("39.54", outlets.getStringExtra("lat"));
        assertEquals("116.23", outlets.getStringExtra("lng"));
    }
}
