/*
 * Adds, reads, moves and deletes title-keyed events and their alert reminders in the system
 * calendar through the CalendarContract provider. Public entry points check or request the two
 * calendar permissions, then do the provider work either directly or inside an RxJava chain that
 * ends in one EventListener call. Batch items run one after another, and the last failing Result
 * is the one reported. Result code 0 means success; 101 to 104 mark permission, missing calendar,
 * write or id, and input or other failures. A boolean in the "others" preference file records
 * whether the default reminder is present: adds and existence checks set it, removals clear it.
 */
package com.ixrovo.pedometer.utils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.ixrovo.android.base.utility.permission.OnPermissionResultListener;
import com.ixrovo.android.base.utility.permission.PermissionChecker;
import com.ixrovo.android.base.utility.permission.PermissionHelper;
import com.ixrovo.android.base.utility.permission.PermissionValidator;
import com.ixrovo.pedometer.coremodule.stepcore.algorithm.EnvironmentDetector;
import com.ixrovo.pedometer.model.CalendarEvent;
import com.ixrovo.pedometer.model.CalendarReminder;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.common.EventHelper;
import com.pingan.rxjava.RxSchedulersHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地日历操作帮助类
 */
public class LocalCalendarUtil {

    /**
     * 移除日历默认提醒事件
     *
     * @param context  Context
     * @param listener 移除事件回调
     */
    public static void removeDefaultReminder(final Context context, final EventListener listener) {
        // Uses the same fixed title that addEvent writes for the default reminder, so this path
        // also clears the default-reminder flag.
        removeReminder(context, "【通知】乐康助手提醒您领金啦~", listener);
    }

    /**
     * 移除日历提醒事件
     */
    public static void removeReminder(final Context context, String reminderTitle, final EventListener listener) {
        // Deletes every non-deleted event whose title equals reminderTitle exactly and reports
        // through the listener; failures pass ret true and success passes false. A null context or
        // empty title fails at once with 104, before any provider query.
        if (context == null || TextUtils.isEmpty(reminderTitle)) {
            if (listener != null) {
                listener.onResult(true, 104, "操作失败，请重试");
            }
            return;
        }
        //检查权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onResult(true, 101, "无法关闭，请先打开乐康助手日历权限后再重试");
            }
            return;
        }

        // LIKE with %title% only narrows the rows; the loop below keeps rows whose title is
        // exactly equal, so for a title X a row titled "X copy" is fetched but left alone. Rows
        // the provider has only marked deleted are excluded.
        final String selection1 = "(title like ?)and (deleted != 1)";
        String[] selectionArgs1 = new String[]{"%" + reminderTitle + "%"};

        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, selection1, selectionArgs1, null);

        try {
            if (cursor == null) {
                PajkLogger.error("remove cursor is null");
                if (listener != null) {
                    listener.onResult(true, 104, "操作失败，请重试");
                }
                return;
            }
            // Every exact-title row is deleted in turn; the first delete reported as -1 stops the
            // loop with 103, and earlier deletions stay done. If no row has the exact title,
            // nothing is deleted but the call still ends in success.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String title;
                while (!cursor.isAfterLast()) {
                    title = cursor.getString(cursor.getColumnIndex("title"));
                    if (reminderTitle.equals(title)) {
                        int eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                        // Each row is deleted through its own _ID URI, so only the exact-title
                        // rows are touched.
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            PajkLogger.error("remove failed id = " + eventId);
                            if (listener != null) {
                                listener.onResult(true, 103, "操作失败，请重试");
                            }
                            return;
                        }
                    }
                    cursor.moveToNext();
                }
                // The flag is cleared only for the default title, so isDefaultReminderAdded and
                // getDefaultReminder stop reporting it.
                if (reminderTitle.equals("【通知】乐康助手提醒您领金啦~")) {
                    SharedPreferenceUtil.putBoolean(context, "others", "key_is_first_add_calendar_reminder", false);
                }
                if (listener != null) {
                    listener.onResult(false);
                }
                PajkLogger.debug("remove success!");
            } else {
                // With no matching row at all, success is reported only when write permission is
                // held; otherwise the same 101 as for a missing read permission is sent.
                if (hasCalendarWritePermission(context)) {
                    if (reminderTitle.equals("【通知】乐康助手提醒您领金啦~")) {
                        SharedPreferenceUtil.putBoolean(context, "others", "key_is_first_add_calendar_reminder", false);
                    }
                    if (listener != null) {
                        listener.onResult(false);
                    }
                } else {
                    if (listener != null) {
                        listener.onResult(true, 101, "无法关闭，请先打开乐康助手日历权限后再重试");
                    }
                }
            }
        } catch (Exception e) {
            // Any provider exception is reported as 104; the finally block still closes the
            // cursor.
            if (listener != null) {
                listener.onResult(true, 104, "操作失败，请重试");
            }
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Synchronous form used by removeOrUpdateReminder: same title matching and deletion, but the
     * outcome is returned as a Result with code 0 on success. Unlike the listener form, an empty
     * match is success without any write-permission check.
     */
    public static Result removeReminder(final Context context, final String eventName) {
        if (context == null || TextUtils.isEmpty(eventName)) {
            return new Result(true, 104, "context or title is null");
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return new Result(true, 101, "无法关闭，请先打开乐康助手日历权限后再重试");
        }
        final String selection = "(title like ?)and (deleted != 1)";
        String[] selectionArgs = new String[]{"%" + eventName + "%"};
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs, null);
        try {
            if (cursor == null) {
                PajkLogger.error("remove cursor is null");
                return new Result(true, 104, "remove cursor is null");
            }
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String title;
                while (!cursor.isAfterLast()) {
                    title = cursor.getString(cursor.getColumnIndex("title"));
                    if (eventName.equals(title)) {
                        int eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            PajkLogger.error("remove failed id = " + eventId);
                            return new Result(true, 103, "操作失败，请重试");
                        }
                    }
                    cursor.moveToNext();
                }
                if (eventName.equals("【通知】乐康助手提醒您领金啦~")) {
                    SharedPreferenceUtil.putBoolean(context, "others", "key_is_first_add_calendar_reminder", false);
                }
                PajkLogger.debug("remove success!");
                return new Result(false, 0, "");
            } else {
                if (eventName.equals("【通知】乐康助手提醒您领金啦~")) {
                    SharedPreferenceUtil.putBoolean(context, "others", "key_is_first_add_calendar_reminder", false);
                }
                return new Result(false, 0, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new Result(true, 104, "exception " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns the _ID of the first writable calendar the provider lists, whichever account it
     * belongs to, or -1 when there is no permission, no cursor or no such calendar.
     */
    private static int queryCalendarId(Context context) {
        if (context == null) {
            PajkLogger.error("checkAccount context is null!");
            return -1;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            PajkLogger.error("no permission!");
            return -1;
        }
        // Only calendars at contributor access level or above are asked for, since events can be
        // added to those; the first row wins, so provider order decides which calendar is used.
        Cursor userCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= " + CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR, null, null);
        int calId;
        try {
            if (userCursor == null) {
                PajkLogger.error("userCursor is null!");
                return -1;
            }

            int count = userCursor.getCount();
            if (count > 0) {
                userCursor.moveToFirst();
                int nameColumn = userCursor.getColumnIndex(CalendarContract.Calendars._ID);
                calId = userCursor.getInt(nameColumn);
                return calId;
            } else {
                PajkLogger.error("no account!");
            }
        } catch (Exception e) {
            // Exceptions are logged and fall through to the final -1, so callers cannot tell them
            // apart from an empty result.
            e.printStackTrace();
        } finally {
            if (userCursor != null) {
                userCursor.close();
            }
        }
        return -1;
    }

    /**
     * Inserts a local, visible, owner-level calendar for this app and returns its new _ID, or -1
     * for a null context or a null insert result.
     */
    private static long createCalendar(Context context) {

        long newId;
        if (context == null) {
            return -1;
        }

        // The device's default time zone becomes the calendar's time zone.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "乐康助手");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "乐康助手");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "乐康助手");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "乐康助手");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // Calendars can only be inserted by a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER plus the account name and type, which match the ones in the
        // values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "乐康助手")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();

        Uri result = null;
        result = context.getContentResolver().insert(calendarUri, value);
        // parseId reads the trailing numeric segment of the returned URI.
        newId = result == null ? -1 : ContentUris.parseId(result);

        return newId;
    }


    /**
     * Prefers an existing writable calendar and creates the app's own only when queryCalendarId
     * gives -1; since that also happens without read permission, a missing permission leads to a
     * create attempt. Zero counts as a valid id here.
     */
    private static long getOrCreateCalendarId(Context context) {
        long calId;
        if (context == null) {
            return -1;
        }
        calId = queryCalendarId(context);
        if (calId >= 0) {
            return calId;
        } else {
            calId = createCalendar(context);
            if (calId >= 0) {
                return calId;
            }
        }
        return -1;
    }

    /**
     * Adds a daily recurring event with one alert reminder and reports through the listener: ret
     * true when the event exists afterwards, false on any failure, with the codes described at
     * Result.
     */
    private static void addEvent(Context context, String title, String description, long beginTime, final EventListener listener) {
        // The existence check runs before the null context check; both calls return false/null
        // for a null context, so the null branch below is still reached. queryEvent needs the
        // exact title; isEventExisting then also keeps the default reminder's flag in step.
        if (queryEvent(context, title) != null && isEventExisting(context, title)) {
            if (listener != null) {
                listener.onResult(true);
            }
            return;
        }
        if (context == null) {
            PajkLogger.error("addEvent failed -- context is null");
            if (listener != null) {
                listener.onResult(false, 104, "操作失败，请重试");
            }
            return;
        }

        long calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            PajkLogger.error("addEvent failed -- calId = " + calendarId);
            if (listener != null) {
                listener.onResult(false, 102, "操作失败，请先登录系统日历再重试");
            }
            return;
        }

        // The event repeats every day from beginTime, lasts the fixed string P15M (the string
        // buildDuration(900) returns) and is flagged as having an alarm, matching the reminder row
        // added below.
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        event.put(CalendarContract.Events.DTSTART, beginTime);
        event.put(CalendarContract.Events.DURATION, "P15M");
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "calendar_timezone");

        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            PajkLogger.error("addEvent failed -- resolver is null");
            if (listener != null) {
                listener.onResult(false, 104, "操作失败，请重试");
            }
            return;
        }

        // The write permission is checked right before the first event insert; a denial sends 101.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onResult(false, 101, "操作失败，请重试");
            }
            return;
        }

        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            PajkLogger.error("addEvent failed -- uri is null");
            if (listener != null) {
                listener.onResult(false, 103, "操作失败，请重试");
            }
            return;
        }
        // get the event ID that is the last element in the Uri
        int eventId = Integer.parseInt(uri.getLastPathSegment());
        // The reminder fires as an alert 5 minutes before each occurrence.
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        reminder.put(CalendarContract.Reminders.MINUTES, 5);
        Uri insertUri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        // If this insert fails the event row stays; a later call then finds it in the existence
        // check and reports true.
        if (insertUri == null) {
            PajkLogger.error("addEvent failed -- insertUri is null");
            if (listener != null) {
                listener.onResult(false, 103, "操作失败，请重试");
            }
            return;
        }
        PajkLogger.debug("addEvent success -- eventId=" + eventId);
        // Only a successful add of the default title sets the flag read by isDefaultReminderAdded.
        if (title.equals("【通知】乐康助手提醒您领金啦~")) {
            SharedPreferenceUtil.putBoolean(context, "others", "key_is_first_add_calendar_reminder", true);
        }
        if (listener != null) {
            listener.onResult(true);
        }
    }

    /**
     * Inserts one event described by a JSON object and returns a Result instead of calling a
     * listener; when an event with the exact title already exists, the object goes to
     * modifyEventFromJson, so the call acts as add-or-update.
     */
    private static Result addEventFromJson(Context context, JSONObject jsonObject) {
        //section:检查参数
        if (context == null || jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.isNull("title")) {
            PajkLogger.error("addEvent failed -- error input");
            return new Result(false, 104, "error input");
        }
        //section:检查权限
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return new Result(true, 101, "无法关闭，请先打开乐康助手日历权限后再重试");
        }
        //section:指定事件存在的话，进行修改操作
        String title = jsonObject.optString("title");
        // queryEvent matches the title exactly, so a title that only appears inside another
        // event's title still leads to a new insert.
        if (queryEvent(context, title) != null) {
            PajkLogger.error(title + " existed,so need to modify");
            return modifyEventFromJson(context, jsonObject);
        }
        //section:构造ContentValues
        long calendarId = getOrCreateCalendarId(context);
        if (calendarId < 0) {
            PajkLogger.error("addEvent failed -- calId = " + calendarId);
            return new Result(false, 102, "操作失败，请先登录系统日历再重试");
        }
        // An id of 0 is still used, but it is reported under scene calId through trackScene.
        if (calendarId == 0) {
            trackScene(context, "calId");  //异常检测埋点
        }
        CalendarReminder data = null;
        try {
            // A JSONException from deserialize is logged and treated like a null result, giving
            // 104.
            data = CalendarReminder.deserialize(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (data == null) {
            return new Result(false, 104, "error input");
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, data.title);
        event.put(CalendarContract.Events.DESCRIPTION, data.description);
        // rule 1 makes the event repeat daily; any other value leaves RRULE unset, so the event
        // occurs once.
        if (data.rule == 1) {
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
        }
        // startTime and duration are checked before any event is inserted, so bad values return
        // 104 without writing an event. duration is in seconds: 5400 becomes "P1H30M".
        if (data.startTime <= 0) {
            return new Result(false, 104, "startTime must be >0");
        }
        event.put(CalendarContract.Events.DTSTART, data.startTime);
        if (data.duration <= 0) {
            return new Result(false, 104, "duration must be >0");
        }
        event.put(CalendarContract.Events.DURATION, buildDuration(data.duration));
        event.put(CalendarContract.Events.EVENT_TIMEZONE, "calendar_timezone");
        // HAS_ALARM is written only when hasAlarm is 1; other values leave the column unset and
        // skip the reminder insert below.
        if (data.hasAlarm == 1) {
            event.put(CalendarContract.Events.HAS_ALARM, data.hasAlarm);
        }
        //section:插入日历
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) {
            PajkLogger.error("addEvent failed -- resolver is null");
            return new Result(false, 103, "resolver is null");
        }
        Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) {
            PajkLogger.error("addEvent failed -- uri is null");
            return new Result(false, 103, "uri is null");
        }
        // get the event ID that is the last element in the Uri
        int eventId = Integer.parseInt(uri.getLastPathSegment());
        // A zero id is always reported as scene eventId; it fails the call only when
        // EnvironmentDetector.isDetected() is true, and otherwise the reminder is attached to
        // event id 0. A non-numeric segment makes parseInt throw, which addEventsAsync turns into
        // 104.
        if (eventId == 0) {
            trackScene(context, "eventId");  //异常检测埋点
        }

        if (EnvironmentDetector.isDetected() && eventId == 0) {
            return new Result(false, 103, "eventId = 0");
        }
        //section:构造提醒
        if (data.hasAlarm == 1) {
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (data.alarmMinutes < 0) {
                return new Result(false, 104, "error alarmMinutes");
            }
            reminder.put(CalendarContract.Reminders.MINUTES, toAlarmMinutes(data.alarmMinutes));
            //section:插入提醒
            Uri insertUri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            if (insertUri == null) {
                PajkLogger.error("addEvent failed -- insertUri is null");
                return new Result(false, 103, "insertUri is null");
            }
            PajkLogger.debug("addEvent success -- eventId=" + eventId);
        }
        return new Result(true, 0, "");
    }

    /**
     * Runs addEventFromJson for each array element inside an RxJava chain and reports once:
     * onResult(true) when no element failed, otherwise the fields of the last failing Result. A
     * null context or a null or empty array fails synchronously with 104, before anything is
     * scheduled.
     */
    private static void addEventsAsync(final Context context, final JSONArray events, final EventListener listener) {
        if (context == null || events == null || events == JSONObject.NULL || events.length() <= 0) {
            if (listener != null) {
                listener.onResult(true, 104, "empty");
            }
            return;
        }
        // The emitted 1 is ignored; the map step holds all provider work, and the scheduling it
        // runs under comes from RxSchedulersHelper.
        Observable.just(1)
                .map(new Function<Integer, Result>() {
                    @Override
                    public Result apply(Integer i) {
                        Result errResult = null;
                        int length = events.length();
                        // A failure does not stop the loop, so later elements are still written;
                        // with elements A, B, C where B fails with 102 and C with 103, the
                        // listener gets 103. A non-object element is read as null and fails with
                        // 104, and a thrown exception becomes 104 for that element.
                        for (int j = 0; j < length; j++) {
                            JSONObject event;
                            Result result;
                            try {
                                event = events.optJSONObject(j);
                                result = addEventFromJson(context, event);
                                if (result != null && result.code != 0) {
                                    errResult = result;
                                    PajkLogger.error("add failed errCode = " + errResult.code + ",errMsg = " + errResult.message);
                                    continue;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                errResult = new Result(false, 104, "exception=" + e.getMessage());
                            }

                        }
                        return errResult == null ? new Result(true, 0, "") : errResult;
                    }
                }).compose(RxSchedulersHelper.<Result>applySchedulers())

                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        // The code alone decides success; the Result's success flag is only passed
                        // on to the listener.
                        if (result != null && result.code != 0) {
                            if (listener != null) {
                                listener.onResult(result.success, result.code, result.message);
                            }
                            PajkLogger.error("Add failed ,errCode = " + result.code + ",errMsg = " + result.message);
                        } else {
                            PajkLogger.debug("Add success");
                            if (listener != null) {
                                listener.onResult(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors thrown outside the per-element try end here with 104.
                        if (listener != null) {
                            listener.onResult(false, 104, "exception = " + throwable.getMessage());
                        }
                        PajkLogger.error("addEvent failed " + throwable.getMessage());
                    }
                });


    }

    /**
     * Adds the default daily reminder at the next 10:00. With both calendar permissions already
     * held, addEvent runs on the calling thread; otherwise the permissions are requested and the
     * add runs from onAllGranted, or 101 is sent on denial. A null context returns without calling
     * the listener.
     */
    public static void addDefaultReminder(final Context context, final EventListener listener) {
        if (context == null) {
            return;
        }
        final String[] weekendPermissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        // PermissionChecker and PermissionValidator must both report the permissions as granted;
        // if either says no, the request path is taken.
        if (PermissionChecker.hasPermissions(context, weekendPermissions) && PermissionValidator.isPermissionGranted(context, Manifest.permission.READ_CALENDAR)) {
            addEvent(context, "【通知】乐康助手提醒您领金啦~", "该奖励有效期到今日24:00，点此立刻领，过期作废哦→ http://link.example/zhcs01", getDefaultReminderTime(), listener);
        } else {
            new PermissionHelper.Builder()
                    .permissions(weekendPermissions)
                    .start(context, new OnPermissionResultListener() {
                        @Override
                        public void onAllGranted(String[] granted) {
                            PajkLogger.debug("onPermissionGranted " + granted.toString());
                            addEvent(context, "【通知】乐康助手提醒您领金啦~", "该奖励有效期到今日24:00，点此立刻领，过期作废哦→ http://link.example/zhcs01", getDefaultReminderTime(), listener);
                        }

                        @Override
                        public void onDeined(String[] denied) {
                            PajkLogger.error("onPermissionDenied " + denied);
                            if (listener != null) {
                                listener.onResult(false, 101, "开启失败，请先打开乐康助手日历权限后再重试");
                            }
                        }
                    });
        }
    }

    /**
     * Same permission flow as addDefaultReminder, but the granted path hands the whole array to
     * addEventsAsync, so the provider work happens inside the Rx chain. A null context returns
     * with no callback; a null or empty array gets 104 from addEventsAsync.
     */
    public static void addEvents(final Context context, final JSONArray events, final EventListener listener) {
        if (context == null) {
            return;
        }
        final String[] weekendPermissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        if (PermissionChecker.hasPermissions(context, weekendPermissions) && PermissionValidator.isPermissionGranted(context, Manifest.permission.READ_CALENDAR)) {
            addEventsAsync(context, events, listener);
        } else {
            new PermissionHelper.Builder()
                    .permissions(weekendPermissions)
                    .start(context, new OnPermissionResultListener() {
                        @Override
                        public void onAllGranted(String[] granted) {
                            PajkLogger.debug("onPermissionGranted " + granted.toString());
                            addEventsAsync(context, events, listener);
                        }

                        @Override
                        public void onDeined(String[] denied) {
                            PajkLogger.error("onPermissionDenied " + denied);
                            if (listener != null) {
                                listener.onResult(false, 101, "开启失败，请先打开乐康助手日历权限后再重试");
                            }
                        }
                    });
        }
    }

    /**
     * Answers from the stored flag alone without querying the calendar, so an event deleted in
     * another calendar app still reads as added until a removal here clears the flag.
     */
    public static boolean isDefaultReminderAdded(Context context) {
        if (context == null) {
            return false;
        }

        return SharedPreferenceUtil.getBoolean(context, "others", "key_is_first_add_calendar_reminder", false);
    }

    /**
     * Unlike queryEvent, this counts any non-deleted event whose title contains eventTitle, not
     * only exact matches. Finding the default title also sets the flag to true, keeping it in step
     * with an event already present. No permission, a null cursor or an exception all give false.
     */
    private static boolean isEventExisting(Context context, String eventTitle) {
        if (context == null || TextUtils.isEmpty(eventTitle)) {
            PajkLogger.error("context = " + context + ",title = " + eventTitle);
            return false;
        }
        Cursor cursor = null;
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                PajkLogger.error("no permission");
                return false;
            }
            final String selection1 = "(title like ?)and (deleted != 1)";
            String[] selectionArgs1 = new String[]{"%" + eventTitle + "%"};
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    null, selection1, selectionArgs1, null);
            if (cursor == null) {
                PajkLogger.error("cursor is null");
                return false;
            }
            if (cursor.getCount() > 0) {
                PajkLogger.info("isExist is true-" + eventTitle);
                if (eventTitle.equals("【通知】乐康助手提醒您领金啦~")) {
                    SharedPreferenceUtil.putBoolean(context, "others", "key_is_first_add_calendar_reminder", true);
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }


    /**
     * Returns 10:00:00.000 local time today if that is still ahead, else 24 hours later: called at
     * 09:30 it gives 10:00 today, at exactly 10:00 or at 15:00 it gives 10:00 tomorrow.
     */
    private static long getDefaultReminderTime() {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long millis = calendar.getTime().getTime();
        if (millis <= now) {
            millis += 24 * 60 * 60 * 1000;
        }
        return millis;
    }

    /**
     * Looks the default event up only when the flag says it was added; with the flag false it
     * returns null even if such an event exists, and with the flag true it can still return null
     * when the event is gone or read permission is missing.
     */
    public static CalendarEvent getDefaultReminder(final Context context) {
        if (context == null) {
            return null;
        }
        if (SharedPreferenceUtil.getBoolean(context, "others", "key_is_first_add_calendar_reminder", false)) {
            //get the reminder
            return queryEvent(context, "【通知】乐康助手提醒您领金啦~");
        } else {
            return null;
        }
    }

    /**
     * Returns the first non-deleted event whose title equals title exactly, copying its id,
     * recurrence rule, start, duration, description, alarm flag and end into a CalendarEvent. The
     * LIKE query only pre-filters; null comes back for no permission, no exact match, a null
     * cursor or any exception.
     */
    private static CalendarEvent queryEvent(Context context, String title) {
        if (context == null || TextUtils.isEmpty(title)) {
            return null;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            PajkLogger.debug("getEvent failed-no permission ");
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    null, "(title like ?)and (deleted != 1)", new String[]{"%" + title + "%"}, null);
            if (cursor == null) {
                PajkLogger.error("cursor is null");
                return null;
            }
            if (cursor.getCount() > 0) {
                String eventTitle;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    eventTitle = cursor.getString(cursor.getColumnIndex("title"));
                    if (title.equals(eventTitle)) {
                        CalendarEvent event;
                        event = new CalendarEvent();
                        event.eventId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID));
                        event.title = eventTitle;
                        event.rrule = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE));
                        event.beginTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));                                                        //对应字段为dtstart
                        event.duration = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION));
                        event.description = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                        event.hasAlarm = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ALARM));
                        event.endTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND));//对应字段为dtend
                        PajkLogger.debug("getEvent success! rrule = " + event.rrule);
                        return event;
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Both permission helpers must report WRITE_CALENDAR as granted; removeReminder uses this to
     * decide whether an empty match counts as success.
     */
    private static boolean hasCalendarWritePermission(Context context) {
        if (context == null) {
            return false;
        }
        return PermissionChecker.hasPermission(context, Manifest.permission.WRITE_CALENDAR) &&
                PermissionValidator.isPermissionGranted(context, Manifest.permission.WRITE_CALENDAR);

    }

    /**
     * Keeps the clock time of startTime, takes the date of timeofDay, then adds 24 hours of
     * milliseconds. For a start at 10:00:00.000 and a timeofDay of 18:00 on day D the result is
     * 10:00 on day D+1, and a timeofDay of 08:00 on day D gives the same day D+1.
     */
    private static long mergeTimeOfDay(long startTime, long timeofDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        int oldHour = calendar.get(Calendar.HOUR_OF_DAY);
        int oldMinute = calendar.get(Calendar.MINUTE);
        int oldSecond = calendar.get(Calendar.SECOND);
        int oldMillisecond = calendar.get(Calendar.MILLISECOND);

        calendar.setTimeInMillis(timeofDay);
        calendar.set(Calendar.HOUR_OF_DAY, oldHour);
        calendar.set(Calendar.MINUTE, oldMinute);
        calendar.set(Calendar.SECOND, oldSecond);
        calendar.set(Calendar.MILLISECOND, oldMillisecond);
        long millis = calendar.getTime().getTime();
        millis += 24 * 60 * 60 * 1000;
        return millis;
    }


    /**
     * Handles one CalendarReminder: with no positive start or end time the event is deleted
     * outright; otherwise the existing event's start moves to the day after endTime, keeping its
     * clock time, so a daily event loses its occurrences up to that day.
     */
    private static Result removeOrUpdateReminder(Context context, CalendarReminder data) {
        // Input is refused when the title is empty or when both times are set and startTime is not
        // before endTime; startTime 5000 with endTime 5000 gives 104.
        if (context == null || data == null ||
                TextUtils.isEmpty(data.title) ||
                data.endTime != 0 && data.startTime != 0 && data.startTime >= data.endTime) {
            return new Result(true, 104, "error input");
        }
        if (data.endTime <= 0 && data.startTime <= 0) {
            return removeReminder(context, data.title);
        }
        CalendarEvent reminder = queryEvent(context, data.title);
        if (reminder != null) {
            //修改
            if (data.endTime <= 0) {
                return new Result(true, 104, "error endTime=" + data.endTime);
            }
            long endTime = mergeTimeOfDay(reminder.beginTime, data.endTime);
            if (endTime <= 0) {
                return new Result(true, 104, "error time beginTime-" + endTime);
            }
            // update
            reminder.beginTime = endTime;//重新设置开始时间
            // updateEvent writes the new start together with the event's unchanged rrule and
            // duration.
            return updateEvent(context, reminder);
        } else {
            // A missing event is a failure with 104, which deleteEventsAsync reports unless a
            // later item also fails.
            return new Result(false, 104, "event is null");
        }

    }

    /**
     * Applies removeOrUpdateReminder to each item inside the Rx chain and reports once:
     * onResult(false) when none failed, otherwise the fields of the last failing Result. A null or
     * empty list fails synchronously with 104.
     */
    private static void deleteEventsAsync(final Context context, final List<CalendarReminder> data, final EventListener listener) {
        if (context == null || data == null || data.size() <= 0) {
            if (listener != null) {
                listener.onResult(true, 104, "empty");
            }
            return;
        }
        Observable.just(1)
                .map(new Function<Integer, Result>() {
                    @Override
                    public Result apply(Integer integer) throws Exception {
                        Result errResult = null;
                        PajkLogger.info("deleteEvent start");
                        // Every item is processed even after a failure; for three items where only
                        // the second fails with 104, the listener still gets that 104.
                        for (CalendarReminder event : data) {
                            Result result = removeOrUpdateReminder(context, event);
                            if (result != null && result.code != 0) {
                                errResult = result;
                                PajkLogger.error("delete failed errCode = " + errResult.code + ",errMsg = " + errResult.message);
                            }
                        }
                        return errResult == null ? new Result(false, 0, "") : errResult;
                    }
                }).compose(RxSchedulersHelper.<Result>applySchedulers())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        if (result != null && result.code != 0) {
                            PajkLogger.error("delete failed ,errCode = " + result.code + ",errMsg = " + result.message);
                            if (listener != null) {
                                listener.onResult(result.success, result.code, result.message);
                            }
                        } else {
                            PajkLogger.info("delete success");
                            if (listener != null) {
                                listener.onResult(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onResult(false, 104, "exception = " + throwable.getMessage());
                        }
                        PajkLogger.info("deleteEvent failed " + throwable.getMessage());
                    }
                });
    }

    /**
     * Same permission flow as addEvents, except the validator step checks WRITE_CALENDAR rather
     * than READ_CALENDAR before running deleteEventsAsync. A null context returns with no
     * callback.
     */
    public static void deleteEvents(final Context context, final List<CalendarReminder> data, final EventListener listener) {
        if (context == null) {
            return;
        }
        final String[] weekendPermissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
        if (PermissionChecker.hasPermissions(context, weekendPermissions) && PermissionValidator.isPermissionGranted(context, Manifest.permission.WRITE_CALENDAR)) {
            PajkLogger.debug("onPermissionGranted ");
            deleteEventsAsync(context, data, listener);
        } else {
            new PermissionHelper.Builder()
                    .permissions(weekendPermissions)
                    .start(context, new OnPermissionResultListener() {
                        @Override
                        public void onAllGranted(String[] granted) {
                            PajkLogger.debug("onPermissionGranted " + granted.toString());
                            deleteEventsAsync(context, data, listener);
                        }

                        @Override
                        public void onDeined(String[] denied) {
                            PajkLogger.error("onPermissionDenied " + denied);
                            if (listener != null) {
                                listener.onResult(false, 101, "开启失败，请先打开乐康助手日历权限后再重试");
                            }
                        }
                    });
        }
    }

    /**
     * Writes the start, rrule and duration of the given event back to its row by id; any update
     * count other than -1 gives code 0.
     */
    private static Result updateEvent(Context context, CalendarEvent event) {
        try {
            if (context == null || event == null) {
                return new Result(true, 104, "error input");
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, event.beginTime);
            values.put(CalendarContract.Events.RRULE, event.rrule);
            values.put(CalendarContract.Events.DURATION, event.duration);
            Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.eventId);
            int rows = context.getContentResolver().update(updateUri, values, null, null);
            PajkLogger.debug("deletePartly eventID=" + event.eventId + ",rows=" + rows + ",beginTime=" + event.beginTime);
            return rows == -1 ? new Result(true, 103, "操作失败，请重试") : new Result(true, 0, "");
        } catch (Exception e) {
            e.printStackTrace();
            return new Result(true, 104, "exception msg-" + e.getMessage());
        }
    }

    /**
     * Package-level entry used after a permission grant: runs modifyEventFromJson on each element
     * inside the Rx chain and reports onResult(true) or the last failing Result, like
     * addEventsAsync. result needs no null check because modifyEventFromJson returns a Result on
     * every path.
     */
    static void modifyEvents(final Context context, final JSONArray events, final EventListener listener) {
        if (context == null || events == null || events == JSONObject.NULL || events.length() <= 0) {
            if (listener != null) {
                listener.onResult(true, 104, "empty");
            }
            return;
        }
        Observable.just(1)
                .map(new Function<Integer, Result>() {
                    @Override
                    public Result apply(Integer i) {
                        Result errResult = null;
                        int length = events.length();
                        // A non-object element becomes null and fails with 104; later elements
                        // still run.
                        for (int j = 0; j < length; j++) {
                            JSONObject event;
                            Result result;
                            try {
                                event = events.optJSONObject(j);
                                result = modifyEventFromJson(context, event);
                                if (result.code != 0) {
                                    errResult = result;
                                    PajkLogger.error("modify failed errCode = " + errResult.code + ",errMsg = " + errResult.message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                errResult = new Result(false, 104, "exception " + e.getMessage());
                            }
                        }
                        return errResult == null ? new Result(true, 0, "") : errResult;
                    }
                }).compose(RxSchedulersHelper.<Result>applySchedulers())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(Result result) throws Exception {
                        if (result != null && result.code != 0) {
                            if (listener != null) {
                                listener.onResult(result.success, result.code, result.message);
                            }
                            PajkLogger.error("modify failed errCode = " + result.code + ",errMsg = " + result.message);
                        } else {
                            PajkLogger.info("modify success");
                            if (listener != null) {
                                listener.onResult(true);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (listener != null) {
                            listener.onResult(false, 104, "exception = " + throwable.getMessage());
                        }
                        PajkLogger.error("modify failed " + throwable.getMessage());
                    }
                });
    }

    /**
     * 修改日历事件
     * 根据title查询日历事件，可修改：描述、开始时间、时长和提醒
     */
    private static Result modifyEventFromJson(Context context, JSONObject jsonObject) {
        // Only keys that are present and non-null change anything, and the event is found by exact
        // title through queryEvent. An empty object fails with 104.
        if (context == null || jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            PajkLogger.error("error input");
            return new Result(false, 104, "error input");
        }
        String title = null;
        if (!jsonObject.isNull("title")) {
            title = jsonObject.optString("title");
        }
        if (TextUtils.isEmpty(title)) {
            PajkLogger.error("title is empty");
            return new Result(false, 104, "title is null");
        }
        CalendarEvent event = queryEvent(context, title);
        if (event == null) {
            PajkLogger.error("CalendarEvent is null" + title);
            return new Result(false, 104, "event is null");
        }
        String description;
        long beginTime;
        int duration;
        int hasAlarm;
        /** 描述 修改 **/
        ContentValues values = null;
        // values stays null until some event column changes, so null later means the call only
        // touches the reminder minutes.
        if (!jsonObject.isNull("description")) {
            description = jsonObject.optString("description");
            values = new ContentValues();
            values.put(CalendarContract.Events.DESCRIPTION, description);
        }
        // Without a startTime key the existing start is kept, and the DTEND computation below uses
        // it.
        beginTime = event.beginTime;

        /** 开始时间  startTime 修改**/
        if (!jsonObject.isNull("startTime")) {
            beginTime = jsonObject.optLong("startTime");
            if (beginTime <= 0) {
                return new Result(true, 104, "error startTime,must be bigger than 0");
            }
            if (values == null) {
                values = new ContentValues();
            }
            values.put(CalendarContract.Events.DTSTART, beginTime);
        }
        /** 时长  duration 修改，单位是秒 **/
        if (!jsonObject.isNull("duration")) {
            // duration is in seconds; 0 or less yields an empty string from buildDuration and is
            // refused.
            duration = jsonObject.optInt("duration");
            String durationStr = buildDuration(duration);
            if (TextUtils.isEmpty(durationStr)) {
                return new Result(true, 104, "error duration,must be bigger than 0");
            }
            if (values == null) {
                values = new ContentValues();
            }
            // Events stored with an end time get a new DTEND instead of DURATION: beginTime plus
            // duration in milliseconds, so 900 seconds from a start of 1,000,000 gives 1,900,000.
            // Other events get the duration string, such as "P15M".
            if (event.endTime > 0) {//需要修改dtend
                if (beginTime <= 0) {
                    return new Result(true, 104, "error duration,error startTime");
                }
                long endTime = beginTime + duration * 1000;
                values.put(CalendarContract.Events.DTEND, endTime);
            } else {//需要修改duration
                values.put(CalendarContract.Events.DURATION, durationStr);
            }
        }
        Result result = null;
        //section:修改提醒是否存在
        if (!jsonObject.isNull("hasAlarm")) {
            hasAlarm = jsonObject.optInt("hasAlarm");
            if (values == null) {
                values = new ContentValues();
            }
            // hasAlarm 1 only sets the flag and leaves reminder rows to the alarmMinutes step; 2
            // clears the flag and deletes all of the event's reminder rows at once, before the
            // event update; any other number stops with 104 before anything is written.
            switch (hasAlarm) {
                case 1: //动作描述：1:新提醒或更新提醒; 2:删除提醒
                    values.put(CalendarContract.Events.HAS_ALARM, hasAlarm);
                    break;
                case 2:
                    //删除提醒
                    values.put(CalendarContract.Events.HAS_ALARM, 0);
                    result = removeAlarms(context, event.eventId);
                    break;
                default:
                    return new Result(true, 104, "error hasAlarm,must be 1 or 2");
            }
        }
        // removeAlarms reports success with code 0, so only its failures stop here.
        if (result != null && result.code != 0) {
            return result;
        }
        // A title with nothing to change gives 104 "empty".
        if (values == null && jsonObject.isNull("alarmMinutes")) {
            return new Result(true, 104, "empty");
        }
        // The stored rrule is written back with every event update, alongside the changed columns.
        if (values != null && !TextUtils.isEmpty(event.rrule)) {
            values.put(CalendarContract.Events.RRULE, event.rrule);
        }
        //执行更新操作
        try {
            // Event columns are updated before reminder minutes are handled, so a later reminder
            // error returns a failure while the column changes already stand.
            if (values != null) {
                Uri updateUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.eventId);
                int rows = context.getContentResolver().update(updateUri, values, null, null);
                PajkLogger.debug("updateEvent eventID=" + event.eventId + ",rows=" + rows + ",beginTime=" + event.beginTime);
                if (rows == -1) {
                    return new Result(true, 103, "操作失败，请重试");
                }
                // alarmMinutes is in seconds and truncated to minutes, so 600 gives 10. An
                // existing reminder has its minutes updated; with none, a reminder is inserted
                // only when the same object also has hasAlarm 1.
                if (!jsonObject.isNull("alarmMinutes")) {
                    int alarmMinutes = jsonObject.optInt("alarmMinutes");
                    if (alarmMinutes < 0) {
                        return new Result(true, 104, "error alarmMinutes,must be >= 0");
                    }
                    alarmMinutes = toAlarmMinutes(alarmMinutes);
                    int eventAlarmMinutes = getAlarmMinutes(context, event.eventId);
                    if (eventAlarmMinutes < 0) {
                        if (!jsonObject.isNull("hasAlarm")) {
                            hasAlarm = jsonObject.optInt("hasAlarm");
                            if (hasAlarm == 1) {
                                //新增提醒
                                return addAlarmMinutes(context, event.eventId, alarmMinutes);
                            } else {
                                return new Result(true, 104, "modify alarm minute failed,because hasAlarm is not 1");
                            }
                        } else {
                            return new Result(true, 104, "modify alarm minute failed,because hasAlarm is not 1");
                        }
                    } else {
                        return updateAlarmMinutes(context, event.eventId, alarmMinutes);
                    }
                }

            } else {//values==null:本次只修改提醒，其它无修改
                // Reached only when the object carries just a title and alarmMinutes, since every
                // other recognised key creates values; here a missing reminder is never created
                // and gives 104.
                if (!jsonObject.isNull("alarmMinutes")) {
                    int alarmMinutes = jsonObject.optInt("alarmMinutes");
                    if (alarmMinutes < 0) {
                        return new Result(true, 104, "error alarmMinutes,must be >= 0");
                    }
                    alarmMinutes = toAlarmMinutes(alarmMinutes);
                    int eventAlarmMinutes = getAlarmMinutes(context, event.eventId);
                    if (eventAlarmMinutes < 0) {
                        return new Result(true, 104, "alarm not exist");
                    } else {
                        return updateAlarmMinutes(context, event.eventId, alarmMinutes);
                    }
                } else {
                    return new Result(true, 104, "empty");
                }
            }
            // With no alarmMinutes key the call ends here after the event update.
            return new Result(true, 0, "");
        } catch (Exception e) {
            e.printStackTrace();
            return new Result(true, 104, "exception " + e.getMessage());
        }
    }

    //秒数转换为日历事件的duration字符串
    private static String buildDuration(final int duration) {
        // Splits seconds into days, hours, minutes and seconds and emits only the non-zero parts:
        // 90061 gives "P1DT1H1M1S" and 900 gives "P15M". Zero or negative input gives an empty
        // string, which modifyEventFromJson treats as invalid.
        if (duration <= 0) {
            return "";
        }
        int dayLen = 24 * 60 * 60;
        int hourLen = 60 * 60;
        int minuteLen = 60;

        int day = duration / dayLen;
        int left = duration % dayLen;
        int hour = left / hourLen;
        left = left % hourLen;
        int minute = left / minuteLen;
        int second = left % minuteLen;
        StringBuilder sb = new StringBuilder();
        sb.append("P");
        if (day > 0) {
            sb.append(day);
            sb.append("DT");
        }
        if (hour > 0) {
            sb.append(hour);
            sb.append("H");
        }
        if (minute > 0) {
            sb.append(minute);
            sb.append("M");
        }
        if (second > 0) {
            sb.append(second);
            sb.append("S");
        }
        PajkLogger.info("getDuration,result=" + sb.toString());
        return sb.toString();
    }

    /**
     * Converts seconds to whole minutes, rounding down: 90 gives 1, 59 gives 0, and negative input
     * also gives 0.
     */
    private static int toAlarmMinutes(final int second) {
        int min = second / 60;
        if (min > 0) {
            PajkLogger.info("getAlarmMinutes,result=" + min);
            return min;
        }
        return 0;
    }


    //删除提醒
    private static Result removeAlarms(final Context context, final int eventId) {
        // Deletes every reminder row of the event by event_id and returns code 0 with success
        // false.
        if (context == null) {
            return new Result(true, 104, "error input");
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return new Result(true, 101, "无法关闭，请先打开乐康助手日历权限后再重试");
        }
        final String selection2 = "(event_id = ?)";
        String[] selectionArgs2 = new String[]{"" + eventId};
        int rows = context.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, selection2, selectionArgs2);
        if (rows == -1) {
            PajkLogger.error("remove failed id = " + eventId);
            return new Result(true, 103, "操作失败，请重试");
        }
        PajkLogger.debug("remove success! eventId = " + eventId);
        return new Result(false, 0, "");
    }

    //获取提醒时间，单位：分钟   无提醒：返回-1，有提醒：返回对应的分钟值
    private static int getAlarmMinutes(final Context context, final int eventId) {
        // Reminders.query already restricts rows to the event; the loop still compares event_id
        // and returns the first match's minutes. Exceptions also give -1, and after the null check
        // the finally block closes the cursor on every path.
        if (context == null) {
            return -1;
        }
        Cursor cursor = CalendarContract.Reminders.query(context.getContentResolver(), eventId, null);
        if (cursor == null) {
            PajkLogger.info("cursor is null");
            return -1;
        }
        int minutes = -1;
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID));
                    if (id == eventId) {
                        minutes = cursor.getInt(cursor.getColumnIndex(CalendarContract.Reminders.MINUTES));
                        PajkLogger.info("alarmMinutes = " + minutes + ",eventID = " + eventId);
                        return minutes;
                    }
                    cursor.moveToNext();
                }
            } else {
                PajkLogger.info("null,eventID=" + eventId);
                return minutes;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return minutes;
        } finally {
            cursor.close();
        }
        return minutes;
    }

    private static Result updateAlarmMinutes(final Context context,
                                             final int eventId, final int alarmMinutes) {
        // Sets the same minutes on all reminder rows of the event; ids of 0 or below and negative
        // minutes are refused with 104 before the permission check.
        if (context == null || eventId <= 0 || alarmMinutes < 0) {
            return new Result(true, 104, "error input");
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.MINUTES, alarmMinutes);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return new Result(true, 101, "无法关闭，请先打开乐康助手日历权限后再重试");
        }
        final String selection = "(event_id = ?)";
        final String[] whereArgs = new String[]{"" + eventId};
        int rows = context.getContentResolver().update(CalendarContract.Reminders.CONTENT_URI, values, selection, whereArgs);

        PajkLogger.debug("updateEvent alarmMinutes eventID=" + eventId + ",updateRows=" + rows + ",alarmMinutes=" + alarmMinutes);
        return rows == -1 ? new Result(true, 103, "操作失败，请重试") : new Result(true, 0, "");
    }

    //新增提醒
    private static Result addAlarmMinutes(Context context, int eventId, int alarmMinutes) {
        // Inserts one alert reminder for the event; modifyEventFromJson calls it only when
        // getAlarmMinutes finds no reminder row.
        if (context == null || eventId <= 0 || alarmMinutes < 0) {
            return new Result(true, 104, "error input");
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        reminder.put(CalendarContract.Reminders.MINUTES, alarmMinutes);
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return new Result(true, 101, "无法关闭，请先打开乐康助手日历权限后再重试");
            }
            Uri insertUri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            if (insertUri == null) {
                PajkLogger.error("addAlarmMinutes failed -- insertUri is null");
                return new Result(false, 103, "insertUri is null");
            }
            return new Result(true, 0, "");
        } catch (Exception e) {
            e.printStackTrace();
            return new Result(true, 104, "exception " + e.getMessage());
        }
    }

    /**
     * Outcome of one provider operation: callers treat code 0 as success and 101 to 104 as
     * failures, and pass success and message unchanged to the listener. success is not a success
     * marker by itself, since several failing paths set it to true; the code decides.
     */
    public static class Result {
        boolean success;
        int code;
        String message;

        public Result(boolean success, int code, String message) {
            this.success = success;
            this.code = code;
            this.message = message;
        }
    }

    /**
     * For the default reminder, ret tells whether the reminder remains: addEvent passes true on
     * success and false on failure, while removeReminder passes false on success and true on
     * failure. The three-argument form carries a Result code and message.
     */
    public interface EventListener {
        void onResult(boolean ret);
        void onResult(boolean ret, int errCode, String errMsg);
    }

    /**
     * Sends a fixed analytics event through EventHelper with the given scene name as its only
     * parameter; a null context sends nothing.
     */
    private static void trackScene(final Context context, final String scene) {
        if (context == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        EventHelper.onEvent(context, "pajk_maternal_child_add_schedule_id0", params);  //异常检测埋点
    }

}
