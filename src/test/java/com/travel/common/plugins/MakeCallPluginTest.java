/*
 * Checks that makeCall starts an ACTION_DIAL intent for tel:<phoneNum>, which opens the dialer
 * without placing the call. It also checks that the page is answered with the number in its toDial
 * field.
 */
package com.travel.common.plugins;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeCallPluginTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void makeCallOpensTheDialerWithTheNumber() {
        page = PageBridge.open();
        JSONObject reply = page.call("makeCall", "{\"phoneNum\":\"12306\"}");
        Intent dial = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12306", dial.getDataString());
        // The reply text is 电话号码 followed by the dialled number.
        assertEquals("电话号码12306", reply.getString("toDial"));
    }
}
