/*
 * Checks that a fresh start of the subject screen publishes four dynamic launcher shortcuts.
 * Opening TranSitActivity with the Hotel shortcut's intent must then start SubjectActivity with
 * that target action, and must store the chosen icon as JSON under ICON_MENU_SELECT.
 */
package com.travel.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.travel.common.storage.StorageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranSitActivityTest {

    @Test
    public void aLauncherShortcutStoresItsIconAndOpensTheHomeScreen() throws Exception {
        TranSitActivity.Background = false; // a fresh start of the app
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SubjectActivity.class).setup();
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        List<String> labels = new ArrayList<>();
        Intent hotel = null;
        for (ShortcutInfo s : shortcuts) {
            labels.add(s.getShortLabel().toString());
            if ("Hotel".equals(s.getId())) hotel = s.getIntent();
        }
        assertEquals(Arrays.asList("桌面大屏", "桌面时刻表", "桌面订餐", "桌面酒店"), labels);
        // Drains every activity start queued so far, so the next read sees only what
        // TranSitActivity starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }

        TranSitActivity transit = Robolectric.buildActivity(TranSitActivity.class, hotel).setup().get();
        Intent home = shadowOf(transit).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Hotel", home.getStringExtra("targetAction"));
        // the app commits its storage on a worker thread
        for (long end = System.currentTimeMillis() + 30000; StorageUtil.getValue(app, "ICON_MENU_SELECT").isEmpty()
                && System.currentTimeMillis() < end; ) {
            // The wait ends once the stored value is non-empty, or after 30 seconds. If nothing
            // was written, the parsing and assertions below fail.
            Thread.sleep(20);
        }
        // The stored object must mark the entry as type icon and carry the app id and start page
        // that the Hotel shortcut leads to.
        JSONObject icon = JSON.parseObject(StorageUtil.getValue(app, "ICON_MENU_SELECT"));
        assertEquals("icon", icon.getString("type"));
        assertEquals("60000009", icon.getString("appId"));
        assertEquals("/www/index.html", icon.getString("url"));
    }
}
