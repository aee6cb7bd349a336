/*
 * Opens the agreement screen against ParkingServer, with answers for the agreement text and for
 * the sign-up save, and waits until the text is shown. Pressing the button with the box unticked
 * must only toast and send nothing. Once the box is ticked, the button must POST signuser/save,
 * start ParkingActivity and finish the screen.
 */
package com.torlevio;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parking agreement: shown from the server, accepted only with the box ticked, then the map.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {
    /**
     * Assigned at the start of the test; tearDown closes it, which clears app.server.
     */
    private ParkingServer server;

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void agreeOnlyWithTheBoxTickedThenTheMap() throws Exception {
        server = new ParkingServer()
                .answer("open/finduseragrt", "{'status':0,'data':{'content':'停车服务用户协议正文'}}")
                .answer("signuser/save", "{'status':0,'data':'ok'}");
        final UserActivity activity = Robolectric.buildActivity(UserActivity.class).setup().get();
        final TextView text = activity.findViewById(R.id.user_textveiw);
        // getText returns a CharSequence, so it is compared with contentEquals rather than equals.
        ParkingServer.waitFor(() -> "停车服务用户协议正文".contentEquals(text.getText()));

        // Unticked: a toast asks for the box, and the zero count below shows no save was posted.
        activity.findViewById(R.id.user_button).performClick();
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests("signuser/save").size());

        ((CheckBox) activity.findViewById(R.id.user_checkbox)).setChecked(true);
        activity.findViewById(R.id.user_button).performClick();
        // The screen finishes only after the save answer is handled, so the checks wait for it.
        ParkingServer.waitFor(activity::isFinishing);
        assertEquals("POST", server.requests("signuser/save").get(0).getMethod());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
