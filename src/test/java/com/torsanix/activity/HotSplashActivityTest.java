/*
 * Uses fake looper time to check that the splash screen with no ad is still open at 3900 ms and
 * finishing by 4100 ms, so its close falls at about four seconds.
 */
package com.torsanix.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotSplashActivityTest {
    private BoardServer server;

    @Before
    public void setUp() throws Exception {
        server = new BoardServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void splashWithoutAnAdClosesAfterFourSeconds() {
        HotSplashActivity a = Robolectric.buildActivity(HotSplashActivity.class).setup().get();
        // idleFor moves the paused main looper's clock forward and runs the tasks due by then,
        // with no real waiting.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(a.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(a.isFinishing());
    }
}
