/*
 * Robolectric tests that run the common plug-in actions through a PageBridge opened in each test,
 * then check the screen each action starts, the extras it passes and the JSON it answers. call
 * returns the action's reply at once, while send only starts the action; a reply that comes later,
 * as after a photo is picked, is read with reply(). Each started intent is taken from the page
 * activity's shadow and then built as a real activity, so the flow can go on inside the error, H5
 * or picker screen.
 */
package com.travel.common.plugins;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.travel.common.R;
import com.travel.common.activity.NetWorkErrorActivity;
import com.travel.common.activity.ToPhotoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenActionsTest {
    private PageBridge page;

    /**
     * Runs after every test and needs page to be set, so each test opens a page first, even one
     * that never uses it.
     */
    @After
    public void close() {
        page.close();
    }

    @Test
    public void openErrorPageShowsTheNetworkErrorScreenWithThePagesMessage() {
        page = PageBridge.open();
        JSONObject reply = page.call("openErrorPage", "{\"errorMessage\":\"服务器开小差了\"}");
        assertEquals("true", reply.getString("msg"));
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(NetWorkErrorActivity.class.getName(), started.getComponent().getClassName());
        NetWorkErrorActivity screen = Robolectric.buildActivity(NetWorkErrorActivity.class, started).setup().get();
        assertEquals("服务器开小差了", ((TextView) screen.findViewById(R.id.error_text)).getText().toString());
        // Clicking retry must leave the error screen finishing.
        screen.findViewById(R.id.error_retry).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openOutURLOpensTheUrlInAnH5Screen() {
        page = PageBridge.open();
        page.send("openOutURL", "{\"url\":\"https://m.example.test/x?ZGTL_SHOWTITLE\",\"title\":\"T\"}");
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.example.test/x?ZGTL_SHOWTITLE", started.getStringExtra("url"));
        // With the ZGTL_SHOWTITLE marker in the url, st is expected to be true, and the title
        // travels under dt.
        assertTrue(started.getBooleanExtra("st", false));
        assertEquals("T", started.getStringExtra("dt"));
    }

    @Test
    public void openOutURLWithoutAUrlIsRefused() {
        page = PageBridge.open();
        JSONObject reply = page.call("openOutURL", "{\"title\":\"T\"}");
        // Without a url the reply carries error "9".
        assertEquals("9", reply.getString("error"));
    }

    @Test
    public void openPhotoAlbumAnswersThePickedPictureCompressed() throws Exception {
        page = PageBridge.open();
        page.send("openPhotoAlbum", "{\"isRess\":true}");
        Intent started = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(ToPhotoActivity.class.getName(), started.getComponent().getClassName());
        // isRess from the page reaches the picker as the isCompress extra.
        assertTrue(started.getBooleanExtra("isCompress", false));
        ToPhotoActivity picker = Robolectric.buildActivity(ToPhotoActivity.class, started).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Stands in for the picked image: a 64 by 48 ARGB bitmap under the data extra.
        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        JSONObject reply = null;
        for (int i = 0; i < 500 && reply == null; i++) {   // Luban compresses on a worker thread
            Thread.sleep(20);
            // Polls at most 500 times at 20 ms each, about 10 s; if nothing arrives, reply stays
            // null and the check below fails.
            reply = page.reply();
        }
        assertEquals("true", reply.getString("success"));
        assertTrue(reply.getString("takeImage").length() > 0);
    }

    @Test
    public void aPickThatReturnsNothingClosesThePicker() {
        page = PageBridge.open();
        ToPhotoActivity picker = Robolectric.buildActivity(ToPhotoActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        // This OK result's intent has no data extra, and the picker must then be finishing.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertTrue(picker.isFinishing());
    }
}
