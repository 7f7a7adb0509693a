// Stand-in for CalendarProviderManager (not served here): a small replacement written for this app over CalendarContract.
package com.kyle.calendarprovider.calendar;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import java.util.TimeZone;

public class CalendarProviderManager {
    private static final String ACCOUNT = "countdownday";

    /** Returns 0 on success, -1 on failure. */
    public static int addCalendarEvent(Context context, CalendarEvent event) {
        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues v = new ContentValues();
            v.put(Events.CALENDAR_ID, calendarId(cr));
            v.put(Events.TITLE, event.getTitle());
            v.put(Events.DESCRIPTION, event.getDescription());
            v.put(Events.EVENT_LOCATION, event.getEventLocation());
            v.put(Events.DTSTART, event.getStart());
            long end = Math.max(event.getEnd(), event.getStart());
            if (TextUtils.isEmpty(event.getRRule())) {
                v.put(Events.DTEND, end);
            } else {
                v.put(Events.DURATION, "PT" + (end - event.getStart()) / 1000 + "S");
                v.put(Events.RRULE, event.getRRule());
            }
            v.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            v.put(Events.HAS_ALARM, 1);
            Uri uri = cr.insert(Events.CONTENT_URI, v);
            if (uri == null) {
                return -1;
            }
            ContentValues r = new ContentValues();
            r.put(Reminders.EVENT_ID, ContentUris.parseId(uri));
            r.put(Reminders.MINUTES, event.getAdvanceTime());
            r.put(Reminders.METHOD, Reminders.METHOD_ALERT);
            return cr.insert(Reminders.CONTENT_URI, r) == null ? -1 : 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Deletes the events with this title; returns their count, -1 on failure. */
    public static int deleteCalendar(Context context, String title) {
        try {
            return context.getContentResolver().delete(Events.CONTENT_URI, Events.TITLE + "=?", new String[]{title});
        } catch (Exception e) {
            return -1;
        }
    }

    private static long calendarId(ContentResolver cr) {
        Cursor c = cr.query(Calendars.CONTENT_URI, new String[]{Calendars._ID},
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[]{ACCOUNT, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getLong(0);
                }
            } finally {
                c.close();
            }
        }
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        ContentValues v = new ContentValues();
        v.put(Calendars.NAME, ACCOUNT);
        v.put(Calendars.ACCOUNT_NAME, ACCOUNT);
        v.put(Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        v.put(Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT);
        v.put(Calendars.OWNER_ACCOUNT, ACCOUNT);
        v.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        v.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        v.put(Calendars.VISIBLE, 1);
        v.put(Calendars.SYNC_EVENTS, 1);
        v.put(Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        return ContentUris.parseId(cr.insert(uri, v));
    }
}
