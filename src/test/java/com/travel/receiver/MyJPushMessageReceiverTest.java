/*
 * Follows one custom message through the app. It is broadcast as the JPush SDK would send it, and
 * the receiver keeps it in the JPUSH_MSG_LIST store and starts JPushAlertActivity with its title
 * and content. The alert's confirm button then sends NEBULANOTIFY_ON_JPUSH locally with the
 * message id and closes the alert. Each step is awaited before it is checked: the main looper is
 * idled for broadcasts, and the store is polled because it is written off the main thread.
 */
package com.travel.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.travel.R;
import com.travel.activity.JPushAlertActivity;
import com.travel.common.storage.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.CustomMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJPushMessageReceiverTest {

    @Test
    public void aCustomMessageInTheForegroundIsKeptAndShownAndConfirmIsBroadcast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomMessage message = new CustomMessage();
        message.title = "订单提醒";
        message.message = "您有一笔新订单";
        message.messageId = "m-1";
        message.extra = "{\"order\":\"42\"}";
        // as the JPush SDK hands a custom message to the app's receiver (manifest)
        app.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory("com.torsanix")
                .putExtra("type", "message").putExtra("message", message));
        // Robolectric queues the broadcast on the main looper; idling runs the receiver, and
        // JPushMessageReceiver.onReceive sends type "message" to onMessage.
        shadowOf(Looper.getMainLooper()).idle();

        // the app commits its storage on a worker thread
        for (long end = System.currentTimeMillis() + 30000; StorageUtil.getValue(app, "JPUSH_MSG_LIST").isEmpty()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // The polling above gives up after 30 s; the kept entry holds the text under content and
        // the id under _j_msgid.
        JSONArray kept = JSON.parseArray(StorageUtil.getValue(app, "JPUSH_MSG_LIST"));
        assertEquals(1, kept.size());
        assertEquals("您有一笔新订单", kept.getJSONObject(0).getString("content"));
        assertEquals("m-1", kept.getJSONObject(0).getString("_j_msgid"));

        // The alert is started through the application, so the application's shadow records it.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(JPushAlertActivity.class.getName(), alert.getComponent().getClassName());
        JPushAlertActivity activity = Robolectric.buildActivity(JPushAlertActivity.class, alert).setup().get();
        assertEquals("订单提醒", ((TextView) activity.findViewById(R.id.jpush_title)).getText().toString());
        assertEquals("您有一笔新订单", ((TextView) activity.findViewById(R.id.jpush_content)).getText().toString());

        // Registered only now, so the count below sees the confirm broadcast and nothing sent
        // before it.
        final List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("NEBULANOTIFY_ON_JPUSH"));
        activity.findViewById(R.id.jpush_confirm).performClick();
        // LocalBroadcastManager delivers through a main-thread handler, so the looper must run
        // before got is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals("m-1", got.get(0).getStringExtra("_j_msgid"));
        assertTrue(activity.isFinishing());
    }
}
