/*
 * Opens two bridge pages and checks the two closing actions. closeOtherH5Page, called from the
 * second page, must finish only the first and still return a result key. closeAllH5Page must
 * finish both pages, which is why only the first test closes its second page by hand.
 */
package com.travel.common.plugins;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CloseH5PluginTest {

    @Test
    public void closeOtherH5PageKeepsOnlyTheCallingPage() {
        PageBridge first = PageBridge.open();
        PageBridge second = PageBridge.open();
        JSONObject reply = second.call("closeOtherH5Page", "{}");
        assertTrue(first.activity.isFinishing());
        assertFalse(second.activity.isFinishing());
        assertTrue(reply.containsKey("result"));
        second.close();
    }

    @Test
    public void closeAllH5PageClosesEveryPage() {
        PageBridge first = PageBridge.open();
        PageBridge second = PageBridge.open();
        second.send("closeAllH5Page", "{}");
        assertTrue(first.activity.isFinishing());
        assertTrue(second.activity.isFinishing());
    }
}
