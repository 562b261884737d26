/*
 * Adds and removes reminder events in the device calendar through the calendar content provider,
 * gated by a stored on/off flag and the runtime read and write calendar permissions.
 * requestPermission asks for both permissions and records the outcome in the calendarReminder
 * preferences, which isReminderEnabled later combines with a live permission check.
 * addReminderEvent takes the first calendar it finds, creating a local one when none exists, then
 * inserts an event and an alert reminder for that event. deleteEventsByTitle scans all events and
 * deletes those whose title contains both the given title and the order number.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {

    /**
     * Provider URIs for the calendars, events and reminders tables that the queries and inserts
     * below use.
     */
    private static String calendarsUri = "content://com.android.calendar/calendars";
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";
    /**
     * Identity given to the calendar that insertCalendar creates; the account name and type are
     * also appended to the insert URI.
     */
    private static String calendarName = "travelapp";
    private static String accountEmail = "travelapp@travelapp.example";
    private static String accountType = "com.android.travelapp";
    private static String calendarDisplayName = "travelapp";

    // 获取日历权限
    public static void requestPermission(FragmentActivity activity, final PermissionCallback callback) {
        // requestEachCombined emits one combined Permission for both calendar permissions, so the
        // consumer runs once, and it reports granted only when both are granted.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .requestEachCombined(android.Manifest.permission.WRITE_CALENDAR,
                        android.Manifest.permission.READ_CALENDAR)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {// 用户已经同意该权限
                            Log.w("dddddddd", "已开启日历权限");
                            // The flag is stored before the callback, so isReminderEnabled already
                            // sees the new value inside onResult.
                            saveReminderEnabled(activity, true);
                            callback.onResult(true);

                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            saveReminderEnabled(activity, false);
                            Toast.makeText(activity, "获取日历权限失败", Toast.LENGTH_SHORT).show();
                            callback.onResult(false);

                        } else {// 用户拒绝了该权限，并且选中『不再询问』
                            // Both denial branches store false, so isReminderEnabled stays false
                            // until a later request is granted.
                            saveReminderEnabled(activity, false);
                            Toast.makeText(activity, "获取日历权限失败", Toast.LENGTH_SHORT).show();
                            callback.onResult(false);
                        }
                    }
                });
    }

    /**
     * 判断日历提醒是否可用（已开启且已获取日历权限）
     */
    public static boolean isReminderEnabled(FragmentActivity activity) {
        // Both the saved flag and the current permission state must hold; revoking a permission in
        // system settings disables reminders even while the flag is still true.
        return activity.getSharedPreferences("calendarReminder", Context.MODE_PRIVATE)
                .getBoolean("isAvailable", false) && hasCalendarPermission(activity);
    }

    /**
     * Returns the _ID of the first row of the calendars query, which can be any calendar on the
     * device, or -1 when the query gives no cursor or no rows; the cursor is closed on every path.
     */
    private static int queryCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse(calendarsUri), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) cursor.close();
            return -1;
        }
        try {
            if (cursor.getCount() <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reuses any existing calendar; only when none exists does it insert one and query again, so
     * the id returned is whichever row comes first after the insert, or -1 when the insert yields
     * no row.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calId = queryCalendarId(context);
        if (calId >= 0) return calId;
        if (insertCalendar(context) >= 0) {
            return queryCalendarId(context);
        } else {
            return -1;
        }
    }

    /**
     * Live check of both calendar permissions, independent of the stored flag.
     */
    public static boolean hasCalendarPermission(FragmentActivity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        return rxPermissions.isGranted(android.Manifest.permission.WRITE_CALENDAR)
                && rxPermissions.isGranted(android.Manifest.permission.READ_CALENDAR);
    }

    /**
     * commit writes synchronously, so the value is stored by the time the call returns.
     */
    public static void saveReminderEnabled(Context context, boolean isAvailable) {
        context.getSharedPreferences("calendarReminder", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isAvailable", isAvailable)
                .commit();
    }

    /**
     * Builds a visible, synced calendar with owner access in the default time zone and returns the
     * new row id parsed from the result URI, or -1 when the provider returns no URI.
     */
    private static long insertCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);

        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider accepts calendar inserts only from a sync adapter, so the URI sets
        // CALLER_IS_SYNCADAPTER and carries the same account name and type as the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 添加日历事件
     */
    public static void addReminderEvent(FragmentActivity activity, String title, String description, long beginRemindTime, long
            endRemindTime, int reminderTime) {
        // Returns silently when there is no activity, when reminders are disabled, or when no
        // calendar id can be found or created, so callers get no signal that nothing was added.
        if (activity == null) {
            return;
        }
        if (!isReminderEnabled(activity)) {
            return;
        }
        int calendarId = getOrCreateCalendarId(activity);
        if (calendarId < 0) {
            return;
        }

        // Passing the values through Calendar leaves the milliseconds unchanged; start and end
        // equal beginRemindTime and endRemindTime.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(beginRemindTime);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(endRemindTime);
        long end = mCalendar.getTime().getTime();

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);

        values.put(CalendarContract.Events.TITLE, title);
        values.put(CalendarContract.Events.DESCRIPTION, description);

        values.put(CalendarContract.Events.DTSTART, start);
        // 事件提醒的开始时间  start
        values.put(CalendarContract.Events.DTEND, end);
        // 事件提醒的结束时间  end
        values.put(CalendarContract.Events.HAS_ALARM, 1);
        // 开启
        values.put(CalendarContract.Events.EVENT_TIMEZONE, Time.getCurrentTimezone());
        // 这个是时区
        Uri eventsUri = Uri.parse(CalendarUtils.eventsUri);
        // A null URI means the event insert failed, and no reminder is added.
        Uri uri = activity.getContentResolver().insert(eventsUri, values);
        if (uri == null) {
            return;
        }

        // 事件提醒的设定
        long eventID = ContentUris.parseId(uri);
        // The reminder row is linked to the new event by the id parsed from the URI the event
        // insert returned.
        ContentValues reminders = new ContentValues();
        reminders.put(CalendarContract.Reminders.EVENT_ID, eventID);
        // reminderTime is in hours while MINUTES takes minutes; for example, 2 gives an alert 120
        // minutes before DTSTART.
        reminders.put(CalendarContract.Reminders.MINUTES, reminderTime * 60);
        // 提前 reminderTime 小时提醒
        reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        uri = activity.getContentResolver().insert(Uri.parse(remindersUri), reminders);
        if (uri == null) {
        }
    }

    /**
     * 根据标题查询并删除日历
     *
     * @param title 标题
     */
    public static void deleteEventsByTitle(FragmentActivity activity, String title, String orderNo) {
        // title must be non-null; both title and orderNo are matched as substrings of each event
        // title.
        if (activity == null || title == null) {
            return;
        }
        if (!isReminderEnabled(activity)) {
            return;
        }

        Uri eventUri = Uri.parse(eventsUri);

        Cursor cursor = null;
        try {
            ContentResolver mContentResolver = activity.getContentResolver();
            // Queries every event in every calendar with no selection, so the matching happens row
            // by row below rather than in the provider.
            cursor = mContentResolver.query(eventUri, null, null, null,
                    null);
            if (cursor == null) {
                return;
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String eventTitle = cursor.getString(cursor.getColumnIndex("title"));
                    // Example: title "Flight" and orderNo "123" match an event titled "Flight
                    // reminder 123"; an event that lacks either part is kept.
                    if (eventTitle != null && eventTitle.contains(title) && eventTitle.contains(orderNo)) {
                        // Calendars._ID names the shared _id column, so this reads the event row's
                        // own id for the delete URI.
                        int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                        // 取得id
                        Uri deleteUri = ContentUris.withAppendedId(eventUri, id);
                        int rows = mContentResolver.delete(deleteUri, null, null);
                        // A -1 result ends the scan early; any other count goes on to the next
                        // row.
                        if (rows == -1) {
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Receives the single combined result of requestPermission, after the flag has been saved.
     */
    public interface PermissionCallback {

        void onResult(boolean isGranted);

    }

}
