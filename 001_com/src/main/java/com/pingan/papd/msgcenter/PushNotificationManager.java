/*
 * Sends push notifications to the system tray and reuses a small rotating set of notification ids
 * for types 3, 7, 21 and 520001. For those types, the last id used is read from shared
 * preferences, advanced with wraparound, and looked up in the local database. If a row exists for
 * that id, the incoming fields are copied onto it; otherwise the incoming notification takes the
 * id. The row is then saved and the id persisted before sending. Other types skip the database and
 * preferences and are sent as passed in.
 */
package com.pingan.papd.msgcenter;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.db.DBManager;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.notfication.NotificationNew;
import com.pingan.papd.notfication.PushAction;
import com.pingan.papd.notfication.PushUtil;

public class PushNotificationManager {
    private static final String TAG = "PushNotificationManager";
    private Context context;
    private int currentNotificationId;
    /**
     * Holds the notification being sent by the latest call; each showNotification call replaces
     * it.
     */
    protected PushNotification pendingNotification;
    private static PushNotificationManager instance;

    public PushNotificationManager(Context context) {
        this.context = context;
    }

    /**
     * The first call fixes the instance, which is built from the application context; later calls
     * ignore their context argument for construction.
     */
    public static PushNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationManager(context.getApplicationContext());
        }
        return instance;
    }

    public void show(Context context, PushNotification pushNotification) {
        showNotification(context, pushNotification, null);
    }

    public void showNotification(Context context, PushNotification pushNotification, PushAction action) {
        if (action != null) {
            // The shown report is made whenever an action is given, before pushNotification is
            // checked for null.
            action.reportShown(context, PushUtil.getExtValue1(pushNotification));
        }
        if (pushNotification == null) return;

        // 这几种类型的通知在1~4之间循环复用notificationId
        if (pushNotification.notifyType == 3
                || pushNotification.notifyType == 7
                || pushNotification.notifyType == 21
                || pushNotification.notifyType == 520001
                ) {
            currentNotificationId = getCurrentPushId(context);
            currentNotificationId++;//id 递增
            // Worked example: a stored 2 gives 3, and a stored 4 gives 5, which wraps to 1.
            if (currentNotificationId >= 5) {
                currentNotificationId = 1;
            }
            pendingNotification = findNotificationById(context, currentNotificationId);
            if (pendingNotification == null) {
                pendingNotification = pushNotification;
                // The caller's own object is stamped with the slot id and becomes the row to save.
                pendingNotification.notificationId = currentNotificationId;
                PajkLogger.verbose(TAG, "Sub getItemByNotificationId is null:" + pendingNotification.title + "   " + pendingNotification.content + "   " + pendingNotification.notificationId);
            } else {
                PajkLogger.verbose(TAG, "Sub getItemByNotificationId notificationId 1:" + pendingNotification.title + "   " + pendingNotification.content + "   " + pendingNotification.notificationId);
                // copyFields leaves the stored row's notificationId and any field it does not list
                // unchanged, so the saved row keeps the slot's identity while taking the new
                // content.
                pendingNotification = copyFields(pendingNotification, pushNotification);
                PajkLogger.verbose(TAG, "Sub getItemByNotificationId notificationId 2:" + pendingNotification.title + "   " + pendingNotification.content + "   " + pendingNotification.notificationId);
            }

            // A failed save only prints the stack trace; the id is still persisted and the
            // notification is still sent.
            saveNotification(context, pendingNotification);
            //本地持久化id
            saveCurrentPushId(context, currentNotificationId);
        } else {
            // No id is assigned here, so these notifications go out with whatever notificationId
            // they already carry.
            pendingNotification = pushNotification;
        }

        // Recycled types send the reused slot row. Any other type sends the notification as it
        // was passed in.
        if (pendingNotification == null) return;
        PajkLogger.verbose(TAG, new Exception("tempPushNotification.notificationId").toString());
        PajkLogger.verbose(TAG, "tempPushNotification.notificationId :" + pendingNotification.title + "   " + pendingNotification.content + "   " + pendingNotification.notificationId);
        NotificationNew.send(context, pendingNotification);
    }

    /**
     * Mutates and returns the first argument; the second argument is only read.
     */
    private PushNotification copyFields(PushNotification pendingNotification, PushNotification pushNotification) {
        pendingNotification.notifyType = pushNotification.notifyType;
        pendingNotification.notifyId = pushNotification.notifyId;
        pendingNotification.content = pushNotification.content;
        pendingNotification.ticker = pushNotification.ticker;
        pendingNotification.title = pushNotification.title;
        pendingNotification.time = pushNotification.time;
        pendingNotification.userName = pushNotification.userName;
        pendingNotification.extLongValue = pushNotification.extLongValue;
        pendingNotification.extValue = pushNotification.extValue;

        pendingNotification.extValue1 = pushNotification.extValue1;
        pendingNotification.extValue2 = pushNotification.extValue2;

        return pendingNotification;
    }

    //读取当前id
    private static int getCurrentPushId(Context context) {
        return SharedPreferenceUtil.getInt(context, "default_settings", "key_current_push_id");
    }

    //持久化当前id
    private static void saveCurrentPushId(Context context, int currentPushId) {
        SharedPreferenceUtil.putInt(context, "default_settings", "key_current_push_id", currentPushId);
    }

    //根据推送唯一id，获取相关推送数据（按id查询当前数据表中是否已存在相关数据，根据查询结果，做数据的复用）
    private PushNotification findNotificationById(Context context, int notificationId) {
        PushNotification notification = null;
        try {
            // Takes the first row whose notificationId equals the slot. On a DbException, null is
            // returned, so the incoming notification is saved as that slot's row.
            notification = DBManager.getOrCreateDb(context).findFirst(
                    Selector.from(PushNotification.class).where(WhereBuilder.b().and("notificationId", "=", notificationId)));
        } catch (DbException e) {
            // 查询失败时按不存在处理
        }
        return notification;
    }

    //保存或更新一条推送记录
    private void saveNotification(Context context, PushNotification notification) {
        try {
            DBManager.getOrCreateDb(context).saveOrUpdate(notification);
        } catch (DbException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
