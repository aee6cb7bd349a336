/*
 * Drives the push receiver directly with hand-built intents under Robolectric and checks what it
 * starts or posts. For an opened notification, the module and toPage fields of its JSON extra pick
 * the target, and after each onReceive the test pops the next started activity off the application
 * shadow. The movie case runs once with no saved user and then again after a user is saved and a
 * HotelServer serves a session code; the second run polls, because that start comes later. The
 * message case sets the foreground flag before delivery and idles the main looper before reading
 * the notification and the cache.
 */
package com.torsanix.jiguang;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.utils.MyCache;
import com.fendator.hotel.library.HotelServer;
import com.fendator.trips.library.act.JourneyDetailActivity;
import com.torsanix.activity.CordovaWebViewActivity;
import com.torsanix.activity.LoginActivity;
import com.torsanix.activity.MainActivity;
import com.torsanix.activity.MessageNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JPush: an opened travel notification leads to its screen (the movie page asks for sign-in first); a message received in the
 * foreground is kept and shown as a notification leading to the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    /**
     * All tests hand this one application context to the receiver, so the activities it starts are
     * recorded on the shadow that shadowOf(RuntimeEnvironment.getApplication()) reads back.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Builds the intent the receiver treats as an opened notification, with the JSON string as its
     * extra, e.g. {"module":"travel","toPage":"TI"}.
     */
    private Intent opened(String extra) {
        return new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", extra);
    }

    @Test
    public void openedTravelNotificationsLeadToTheJourneyTabOrDetail() {
        // toPage TI must start MainActivity with jump set to myjourney. getNextStartedActivity
        // removes the intent it returns, so the next check sees only the detail start.
        new MyReceiver().onReceive(app, opened("{\"module\":\"travel\",\"toPage\":\"TI\"}"));
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals("myjourney", tab.getStringExtra("jump"));

        // toPage TD carries travelId through as the detailId extra, here t9.
        new MyReceiver().onReceive(app, opened("{\"module\":\"travel\",\"toPage\":\"TD\",\"travelId\":\"t9\"}"));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JourneyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("t9", detail.getStringExtra("detailId"));
    }

    @Test
    public void openedMovieNotificationAsksForSignInThenOpensTheMoviePage() throws Exception {
        // No user has been saved yet, so the receiver is expected to start LoginActivity instead
        // of the page.
        new MyReceiver().onReceive(app, opened("{\"module\":\"travel\",\"toPage\":\"MI\"}"));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The session-code endpoint answers with data abc, which must end up in the page URL as
        // code=abc.
        HotelServer server = new HotelServer().on("/wifiapps/oauth2/getSessionCode", "{'status':0,'data':'abc'}");
        BeanUser.save(app, "{\"id\":\"u1\",\"accessToken\":\"tk\",\"login\":true}");
        new MyReceiver().onReceive(app, opened("{\"module\":\"travel\",\"toPage\":\"MI\"}"));
        Intent[] page = new Intent[1];
        // The page starts only after the session-code reply, so this polls for it. The one-element
        // array lets the lambda hand the intent back out.
        HotelServer.until(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        server.stop();
        assertEquals(CordovaWebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("http://m.filmfly.cn/hd/game232/index.html?code=abc", page[0].getStringExtra("url"));
    }

    @Test
    public void messageReceivedIsKeptAndNotified() {
        // Set first so that the receiver takes the path that posts its own notification.
        ExampleUtil.isForeground = true;
        new MyReceiver().onReceive(app, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.TITLE", "换座成功").putExtra("cn.jpush.android.MESSAGE", "您的座位已调整"));
        // Runs the work the receiver posted to the main looper before the notification manager is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 1000, and its content intent must open
        // MessageNewActivity.
        Notification n = shadowOf(nm).getNotification(1000);
        assertEquals(MessageNewActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // The message text must also be kept in the cache under push_msgs.
        assertTrue(MyCache.get(app).getAsString("push_msgs").contains("您的座位已调整"));
    }
}
