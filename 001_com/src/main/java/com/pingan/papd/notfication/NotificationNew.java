/*
 * Posts and cancels push notifications through the system NotificationManager. send builds the
 * notification with NotificationFractroy and posts it under the entity's notificationId. Nothing
 * is posted while the app session flag or the hidden-mode flag is set. Sound, vibration and lights
 * defaults come from switches that each return true.
 */
package com.pingan.papd.notfication;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.pingan.papd.PriDocApplication;
import com.pingan.papd.entity.PushNotification;

public class NotificationNew {

    /**
     * Throws rather than returning null when context is null, so every caller here needs a
     * non-null context.
     */
    public static NotificationManager getNotificationManager(Context context) {
        if (context == null) {
            throw new NullPointerException("Context can not null!");
        }
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 展示Notification
     *
     * @param context 上下文
     * @param entity  与Notification关联的
     */
    private static void showNotification(Context context, PushNotification entity) {
        if (entity == null) return;
        if (!isNotifyEnabled()) {
            return;
        }
        // Both checks read app-wide state, not the context passed in.
        if (isAppInBackground() || isBlackHouse()) {
            return;
        }
        NotificationManager notificationManager = getNotificationManager(context);
        Notification notification = NotificationFractroy.createNotification(context, entity);
        if (notification == null) {
            return;
        }
        // The defaults flags are OR-ed in, so each switch adds its effect without clearing the
        // others.
        if (isSoundEnabled()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (isVibrateEnabled()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (isLightEnabled()) {
            notification.defaults |= Notification.DEFAULT_LIGHTS;
        }
        PajkLogger.debug("NotificationNew", "showNotification-----------id---" + entity.notificationId);
        // Posting again with the same notificationId replaces the shown notification rather than
        // adding a second one.
        notificationManager.notify(entity.notificationId, notification);
    }

    /**
     * 显示
     */
    public static void send(Context context, PushNotification entity) {
        showNotification(context, entity);
    }


    /**
     * Returns the application's session flag. Any exception, such as the app context not being a
     * PriDocApplication, yields false, which does not block showing.
     */
    public static boolean isAppInBackground() {
        try {
            return ((PriDocApplication) PriDocApplication.getAppContext()).isSessionFlag();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 是否是隐身模式
     */
    public static boolean isBlackHouse() {
        // Reads the black_house flag from the log_status preferences, defaulting to false when it
        // was never stored.
        boolean result = SharedPreferenceUtil.getBoolean(PriDocApplication.getAppContext(),
                "log_status", "black_house", false);
        PajkLogger.debug("morgan", "result = " + result);
        return result;
    }

    /**
     * 根据id取消状态栏中显示的Notification
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = getNotificationManager(context);
        PajkLogger.debug("NotificationNew", "cancelNotification:" + id);
        notificationManager.cancel(id);
    }

    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = getNotificationManager(context);
        PajkLogger.debug("NotificationNew", "cancelNotification:all");
        notificationManager.cancelAll();
    }

    /**
     * 总开关
     */
    public static boolean isNotifyEnabled() {
        return true;
    }

    public static boolean isSoundEnabled() {
        return true;
    }

    public static boolean isVibrateEnabled() {
        return true;
    }

    public static boolean isLightEnabled() {
        return true;
    }
}
