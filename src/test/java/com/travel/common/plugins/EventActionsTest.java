/*
 * Checks that page actions which the plug-ins turn into EventBus events arrive as the right event
 * type, carrying the action name or the url param. Each test opens a fresh page in setup and
 * registers one Receiver on the default bus. It sends actions through PageBridge and compares the
 * receiver's ordered log. Teardown unregisters the receiver before closing the page, so no later
 * test posts to a receiver left over from this one.
 */
package com.travel.common.plugins;

import com.travel.activity.SubjectActivity;
import com.travel.common.event.EventPopWindow;
import com.travel.common.event.EventStartH5Activity;
import com.travel.common.event.EventStartLauncherActivity;
import com.travel.common.event.EventTitleBarVisibility;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The actions a page hands to the app's screens through EventBus (title bar, launcher, pop/push windows). */
@RunWith(RobolectricTestRunner.class)
public class EventActionsTest {
    private PageBridge page;
    /**
     * JUnit builds a new test-class instance for each test, so each test gets its own receiver
     * with an empty log.
     */
    private final Receiver receiver = new Receiver();

    public static class Receiver {
        /**
         * Holds one string per delivered event in delivery order, e.g. "pop:/www/pop.html". The
         * asserts compare its toString, so both the order and the exact text matter.
         */
        final List<String> got = new ArrayList<String>();

        /**
         * EventBus picks the handler by its parameter's event type, so these same-named overloads
         * each receive a different event class.
         */
        @Subscribe
        public void on(EventTitleBarVisibility e) {
            got.add("titleBar:" + e.getEvent().getAction());
        }

        @Subscribe
        public void on(EventStartLauncherActivity e) {
            got.add("launcher:" + e.getEvent().getAction());
        }

        @Subscribe
        public void on(EventPopWindow e) {
            got.add("pop:" + e.getEvent().getParam().getString("url"));
        }

        @Subscribe
        public void on(EventStartH5Activity e) {
            got.add("h5:" + e.getEvent().getAction() + ":" + e.getEvent().getParam().getString("url"));
        }
    }

    @Before
    public void open() {
        // Registered before the page opens, so events posted while the page starts are also
        // logged.
        EventBus.getDefault().register(receiver);
        page = PageBridge.open();
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(receiver);
        page.close();
    }

    @Test
    public void titleBarActionsReachTheTitleBar() {
        page.send("showTitlebar", "{}");
        page.send("hideTitlebar", "{}");
        assertEquals("[titleBar:showTitlebar, titleBar:hideTitlebar]", receiver.got.toString());
    }

    @Test
    public void startLauncherAsksForTheHomeScreen() {
        page.send("startLauncher", "{\"index\":0}");
        assertEquals("[launcher:startLauncher]", receiver.got.toString());
    }

    @Test
    public void windowActionsCarryTheirPage() {
        page.send("customPopWindow", "{\"url\":\"/www/pop.html\"}");
        page.send("customPushWindow", "{\"url\":\"/www/push.html\"}");
        page.send("customStartH5App", "{\"url\":\"/www/app.html\"}");
        // The pop entry logs only its url. Push and startH5App both arrive as EventStartH5Activity
        // and are told apart by the action name in their entries.
        assertEquals("[pop:/www/pop.html, h5:customPushWindow:/www/push.html, h5:customStartH5App:/www/app.html]",
                receiver.got.toString());
    }

    @Test
    public void popWindowClosesThePageThatAsked() {
        // A SubjectActivity is built and set up before the pop. @After closes only the page, so
        // the last line of this test tears this activity down.
        ActivityController<SubjectActivity> home = Robolectric.buildActivity(SubjectActivity.class).setup();
        page.send("customPopWindow", "{}");
        assertTrue(page.activity.isFinishing());
        home.pause().stop().destroy();
    }
}
