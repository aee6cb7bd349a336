/*
 * Calls device-facing bridge actions on a fresh PageBridge page in each test. It checks the JSON
 * replies and the state each action changes: the log user id, the offline package list, a
 * shared-preferences alias, the status bar colour, the line number and calendar rows. When an
 * action needs a permission or device data, the test grants it or fills the Robolectric shadow
 * before the page opens. Refusals come back as error "9".
 */
package com.travel.common.plugins;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.provider.CalendarContract;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceActionsTest {
    private PageBridge page;

    @After
    public void close() {
        page.close();
    }

    @Test
    public void getAppBaseInfoDescribesTheAppAndDevice() {
        page = PageBridge.open();
        JSONObject reply = page.call("getAppBaseInfo", "{}");
        assertEquals("com.torsanix", reply.getString("package"));
        assertEquals("1.0.0", reply.getString("appVer"));
        assertEquals("Android", reply.getString("system"));
        // Only the length of devId is checked, and it must be 24 characters.
        assertEquals(24, reply.getString("devId").length());
    }

    @Test
    public void registerMpaasUserIdSetsTheLogUser() {
        page = PageBridge.open();
        JSONObject reply = page.call("registerMpaasUserId", "{\"userId\":\"u-42\"}");
        assertEquals("true", reply.getString("success"));
        assertEquals("u-42", LoggerFactory.getLogContext().getUserId());
    }

    @Test
    public void registerMpaasUserIdWithoutAnIdIsRefused() {
        page = PageBridge.open();
        // With no userId in the params, the action must answer error "9".
        assertEquals("9", page.call("registerMpaasUserId", "{}").getString("error"));
    }

    @Test
    public void getOfflinePackInfoListsTheInstalledPackages() {
        // One offline package, id 77700001 at version 1.0.3, is registered before the page opens.
        // The reply's installed map must list that id with that version.
        MPNebula.loadOfflineNebula("h5_json.json", new MPNebulaOfflineInfo("77700001.amr", "77700001", "1.0.3"));
        page = PageBridge.open();
        JSONObject reply = page.call("getOfflinePackInfo", "{}");
        assertEquals("true", reply.getString("success"));
        assertEquals("1.0.3", reply.getJSONObject("installed").getString("77700001"));
    }

    @Test
    public void jPushAliasIsRegisteredAndRemoved() {
        page = PageBridge.open();
        assertEquals("a-7", page.call("registerJPushAlias", "{\"alias\":\"a-7\"}").getString("alias"));
        // The alias is read straight from the jpush_sdk preferences. After unregistering, the key
        // must be gone, not just emptied.
        assertEquals("a-7", jpushPrefs().getString("alias", null));
        assertEquals("true", page.call("unRegisterJPushAlias", "{}").getString("success"));
        assertNull(jpushPrefs().getString("alias", null));
    }

    private static android.content.SharedPreferences jpushPrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_sdk", Context.MODE_PRIVATE);
    }

    @Test
    public void setStatusBarPaintsTheStatusBar() {
        page = PageBridge.open();
        assertEquals("true", page.call("setStatusBar", "{\"color\":\"#1B82D1\"}").getString("success"));
        assertEquals(Color.parseColor("#1B82D1"), page.activity.getWindow().getStatusBarColor());
        // A string that is not a colour must give error "9", and the earlier colour is left as the
        // last successful value.
        assertEquals("9", page.call("setStatusBar", "{\"color\":\"blue-ish\"}").getString("error"));
    }

    @Test
    public void doMobileAuthAnswersTheSimNumber() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Granting READ_PHONE_STATE and setting the shadow line number gives the action a number
        // to answer with.
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        page = PageBridge.open();
        assertEquals("13800138000", page.call("doMobileAuth", "{}").getString("mobile"));
    }

    @Test
    public void addToCalendarWritesTheEventAndItsReminder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        oneCalendar();
        page = PageBridge.open();
        // Timestamps are epoch milliseconds sent as strings. With hasAlert "true" and
        // beforeMinutes "30", a 30-minute reminder row is expected next to the event.
        JSONObject reply = page.call("addToCalendar", "{\"title\":\"G1 北京南-上海虹桥\",\"description\":\"检票口A1\",\"location\":\"北京南站\","
                + "\"startTimestamp\":\"1767225600000\",\"endTimestamp\":\"1767243600000\",\"hasAlert\":\"true\",\"beforeMinutes\":\"30\",\"URL\":\"https://m.test/o/1\"}");
        assertEquals(true, reply.getBoolean("success"));
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        boolean event = false, reminder = false;
        // Scans every recorded insert. The event must carry the title and the calendar id 3 that
        // oneCalendar provides, the reminder must be 30 minutes, and both flags must end true.
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) {
                event = "G1 北京南-上海虹桥".equals(insert.getContentValues().getAsString(CalendarContract.Events.TITLE))
                        && insert.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID) == 3L;
            } else if (insert.getUri().equals(CalendarContract.Reminders.CONTENT_URI)) {
                reminder = insert.getContentValues().getAsInteger(CalendarContract.Reminders.MINUTES) == 30;
            }
        }
        assertEquals(true, event && reminder);
    }

    @Test
    public void addToCalendarWithoutHasAlertAddsTheEventWithoutReminder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        oneCalendar();
        page = PageBridge.open();
        // Only a title and a start time are given and hasAlert is absent. The call must still
        // succeed, and no Reminders row may be inserted at all.
        JSONObject reply = page.call("addToCalendar", "{\"title\":\"G2\",\"startTimestamp\":\"1767225600000\"}");
        assertEquals(true, reply.getBoolean("success"));
        for (ShadowContentResolver.InsertStatement insert : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            assertFalse(insert.getUri().equals(CalendarContract.Reminders.CONTENT_URI));
        }
    }

    /** The phone has one calendar, id 3. */
    private static void oneCalendar() {
        RoboCursor calendars = new RoboCursor();
        // The cursor answers queries on Calendars.CONTENT_URI with one _ID column holding 3, and
        // addToCalendar must write that value as the event's calendar.
        calendars.setColumnNames(java.util.Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
    }
}
