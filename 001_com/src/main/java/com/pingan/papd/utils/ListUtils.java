package com.pingan.papd.utils;

import android.content.Context;

import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.DataItemContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers over the lists and payloads the app receives.
 */
public class ListUtils {

    /**
     * Reads a push payload (JSON text) into a DataFromPush. The whole payload is kept as the
     * base string, where the notification processors read its operation. Gives null when the
     * payload is no JSON object.
     */
    public static DataFromPush parsePushData(String payload, long mid) {
        try {
            JSONObject root = new JSONObject(payload);
            DataFromPush data = new DataFromPush();
            data.action = root.optInt("action");
            data.displayStyle = root.optInt("displayStyle");
            data.dotSpecialPara = root.optString("dotSpecialPara", null);
            data.batchNo = root.optString("batchNo", null);
            data.baseString = payload;
            data.mid = mid;
            JSONObject content = root.optJSONObject("content");
            if (content != null) {
                DataItemContent item = new DataItemContent();
                item.id = content.optLong("id");
                item.title = content.optString("title", null);
                item.content = content.optString("content", null);
                item.notificationTitle = content.optString("notificationTitle", null);
                item.notificationSummary = content.optString("notificationSummary", null);
                data.mDataItemContent = item;
            }
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether the list is null or holds nothing. */
    public static boolean isEmpty(java.util.List<?> list) {
        return list == null || list.isEmpty();
    }

    private static final String REMINDER_PREFS = "daily_reminder";
    private static final String REMINDER_DAY = "reminder_day";

    /**
     * 1 when the day's habit reminder has not been brought up to date on the day of the given
     * time (the last update was on another day), else 0.
     */
    public static int getReminderState(Context context, long time) {
        long last = context.getSharedPreferences(REMINDER_PREFS, Context.MODE_PRIVATE).getLong(REMINDER_DAY, 0);
        return dayOf(last) == dayOf(time) ? 0 : 1;
    }

    /** Records the day of the given time as the day the habit reminder was brought up to date. */
    public static void updateReminder(Context context, long time) {
        context.getSharedPreferences(REMINDER_PREFS, Context.MODE_PRIVATE).edit().putLong(REMINDER_DAY, time).apply();
    }

    private static long dayOf(long time) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(java.util.Calendar.YEAR) * 1000L + calendar.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
