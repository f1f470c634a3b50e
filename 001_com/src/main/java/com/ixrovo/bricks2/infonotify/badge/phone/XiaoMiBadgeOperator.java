package com.ixrovo.bricks2.infonotify.badge.phone;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.ixrovo.bricks2.infonotify.badge.BadgeOperation;
import com.ixrovo.bricks2.infonotify.badge.ISwitch;
import com.ixrovo.bricks2.infonotify.badge.model.LauncherInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The badge of the Xiaomi launcher: the count rides on a notification of the app (the
 * launcher reads it from the notification's extraNotification), so the badge is shown while the
 * app is in the background and taken away when the app comes to the front.
 */
public class XiaoMiBadgeOperator implements BadgeOperation, ISwitch {

    private static final int BADGE_NOTIFICATION_ID = 0x0BAD6E;

    private int count;

    @Override
    public boolean init(Context context, String supportLauncher) {
        return true;
    }

    @Override
    public void show(Context context, LauncherInfo launcherInfo, int count) {
        this.count = count;
        if (count <= 0) {
            remove(context, launcherInfo);
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setNumber(count)
                .build();
        setMessageCount(notification, count);
        manager.notify(BADGE_NOTIFICATION_ID, notification);
    }

    @Override
    public void remove(Context context, LauncherInfo launcherInfo) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(BADGE_NOTIFICATION_ID);
        }
    }

    @Override
    public void onSwitch(Context context, boolean switchOn, LauncherInfo launcherInfo) {
        if (switchOn) {
            remove(context, launcherInfo);
        } else if (count > 0) {
            show(context, launcherInfo, count);
        }
    }

    private static void setMessageCount(Notification notification, int count) {
        try {
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            // other systems have no extraNotification: the notification's number stands
        }
    }
}
