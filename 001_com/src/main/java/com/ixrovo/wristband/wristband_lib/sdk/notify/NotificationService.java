package com.ixrovo.wristband.wristband_lib.sdk.notify;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.android.mltcode.blecorelib.mode.MessageMode;
import com.ixrovo.wristband.wristband_lib.sdk.BandCommandManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Notification listener that passes the notifications of chat and social apps to the band as
 * message reminders, and the helpers that check and ask for notification access.
 */
public class NotificationService extends NotificationListenerService {

    private static final Map<String, MessageMode> APP_MODES = new HashMap<>();

    static {
        APP_MODES.put("com.tencent.mobileqq", MessageMode.QQ);
        APP_MODES.put("com.tencent.mm", MessageMode.WETCHAT);
        APP_MODES.put("com.facebook.katana", MessageMode.FACEBOOK);
        APP_MODES.put("com.twitter.android", MessageMode.TWITTER);
        APP_MODES.put("com.whatsapp", MessageMode.WHATSAPP);
        APP_MODES.put("com.instagram.android", MessageMode.INSTAGRAM);
        APP_MODES.put("com.linkedin.android", MessageMode.LINKEDIN);
        APP_MODES.put("com.facebook.orca", MessageMode.MESSENGER);
        APP_MODES.put("com.skype.raider", MessageMode.SKYPE);
        APP_MODES.put("jp.naver.line.android", MessageMode.LINE);
        APP_MODES.put("com.eg.android.AlipayGphone", MessageMode.ALIPAY);
        APP_MODES.put("com.taobao.taobao", MessageMode.TAOBAO);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        MessageMode mode = APP_MODES.get(sbn.getPackageName());
        if (mode == null || sbn.getNotification() == null) {
            return;
        }
        CharSequence title = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            BandCommandManager.sendMessage(mode, getApplicationContext(), title.toString());
        }
    }

    public static boolean isNotificationAccessEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void openNotificationAccessSettings(Context context) {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Turns the listener component off and on, so the system binds it again.
     */
    public static void toggleNotificationListener(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, NotificationService.class);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static void restartListener(Context context) {
        toggleNotificationListener(context);
    }

    /**
     * Whether the app may post notifications.
     */
    public static boolean hasNotificationPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings.
     */
    public static void requestNotificationPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
