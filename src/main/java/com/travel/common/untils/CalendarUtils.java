/*
 * addCalendarEvent checks its inputs and the WRITE_CALENDAR permission, then parses the times and
 * picks a calendar through calendarId. It then inserts the event row and, when an alert is asked
 * for, a reminder row keyed on the new event's id. calendarId reuses the first calendar the user
 * may write to and creates a local one only when none is found. Any failed step returns false.
 */
package com.travel.common.untils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.TimeZone;

/**
 * Writes an event (and its reminder) into the phone's calendar through the CalendarContract
 * provider.
 */
public class CalendarUtils {
    /**
     * Account and names of the local calendar created when the phone has no writable calendar.
     */
    private static final String ACCOUNT_NAME = "com.torsanix";
    private static final String CALENDAR_NAME = "torsanix";

    /**
     * @param start          start time, milliseconds since the epoch, as text
     * @param end            end time, as text; empty means one hour after start
     * @param beforeMinutes  minutes before start for the reminder, as text
     * @return true once the event (and the reminder, when asked) is written
     */
    public static boolean addCalendarEvent(Activity activity, String title, String description, String location,
                                           String start, String end, boolean hasAlert, String beforeMinutes, String url) {
        // Description, location, end and url may be null or empty; title and start may not.
        if (activity == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(start)) {
            return false;
        }
        // The permission is only checked, never requested.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        long startMillis;
        long endMillis;
        try {
            startMillis = Long.parseLong(start.trim());
            // The default length is one hour: start 0 gives end 3600000.
            endMillis = TextUtils.isEmpty(end) ? startMillis + 60 * 60 * 1000L : Long.parseLong(end.trim());
        } catch (NumberFormatException e) {
            return false;
        }
        ContentResolver resolver = activity.getContentResolver();
        long calendarId = calendarId(resolver);
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        String text = description == null ? "" : description;
        if (!TextUtils.isEmpty(url)) {
            // url goes after the description on a new line; with no description the text begins
            // with that line break.
            text = text + "\n" + url;
        }
        event.put(CalendarContract.Events.DESCRIPTION, text);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        event.put(CalendarContract.Events.HAS_ALARM, hasAlert ? 1 : 0);
        // The provider needs a timezone for a timed event, so the device default is given.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return false;
        }
        if (hasAlert) {
            int minutes = 0;
            try {
                // A missing or unreadable value puts the reminder at the start time, 0 minutes
                // before.
                minutes = TextUtils.isEmpty(beforeMinutes) ? 0 : Integer.parseInt(beforeMinutes.trim());
            } catch (NumberFormatException e) {
                minutes = 0;
            }
            ContentValues reminder = new ContentValues();
            // The new event's id is the last path segment of its URI, e.g. .../events/42 gives 42.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, minutes);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The event row is already written at this point, so false here means an event without
            // its reminder.
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                return false;
            }
        }
        return true;
    }

    /** The first writable calendar on the phone, or one made for this app when there is none. */
    private static long calendarId(ContentResolver resolver) {
        // An access level of at least contributor means events can be added; the first such row
        // the provider returns is used.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= "
                        + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // finally closes the cursor on the early return too.
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting a calendar needs caller-is-sync-adapter, with the account name and type
        // repeated in the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri inserted = resolver.insert(uri, calendar);
        // -1 tells addCalendarEvent that no calendar was found or could be made.
        return inserted == null ? -1 : Long.parseLong(inserted.getLastPathSegment());
    }
}
