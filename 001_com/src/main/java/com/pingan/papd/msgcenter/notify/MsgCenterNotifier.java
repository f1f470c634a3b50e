package com.pingan.papd.msgcenter.notify;

import android.content.Context;

import com.ixrovo.bricks2.infonotify.badge.BadgeManager;

/**
 * Shows the message center's unread count outside the app, on the launcher icon's badge.
 */
public class MsgCenterNotifier {
    private static MsgCenterNotifier instance;

    private final Context appContext;

    private MsgCenterNotifier(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized MsgCenterNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new MsgCenterNotifier(context);
        }
        return instance;
    }

    /** The center's unread count changed: the badge shows it, and goes at 0 or less. */
    public void refresh(Context context, int unreadCount) {
        Context ctx = context != null ? context.getApplicationContext() : appContext;
        if (unreadCount > 0) {
            BadgeManager.showBadge(ctx, unreadCount);
        } else {
            BadgeManager.removeBadge(ctx);
        }
    }
}
