/*
 * Handles type-7 notifications: the base class reports the click through PushAction.SERVICE_MSG,
 * then MsgBoxActivity is launched via the dispatcher with the notification as an extra.
 */
package com.pingan.papd.notfication.processor;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.notfication.PushAction;
import com.pingan.papd.ui.activities.main.MsgBoxActivity;

public class ServiceProcessor extends BaseProcessor {
    private static final String TAG = "ServiceProcessor";

    @Override
    protected PushAction getPushAction() {
        return PushAction.SERVICE_MSG;
    }

    @Override
    protected int getNotifyType() {
        return 7;
    }

    @Override
    public void process(Context context, PushNotification pushNotification) {
        // Runs before the null checks, so the click report comes first; the base handleAction
        // itself returns early on a null context.
        super.process(context, pushNotification);
        if (context == null) {
            IllegalArgumentException e = new IllegalArgumentException("Context object maybe not null!");
            PajkLogger.error(TAG, "process: " + e.toString());
            return;
        }
        if (pushNotification == null) {
            IllegalArgumentException e = new IllegalArgumentException("PushNotification object maybe not null!");
            PajkLogger.error(TAG, "process: " + e.toString());
            return;
        }

        // This intent is not started directly; startPendingIntent wraps it in an intent for
        // MainActivityDispatcher.
        Intent intent = new Intent(context, MsgBoxActivity.class);
        intent.putExtra("form_receiver", true);
        intent.putExtra("extras_push_notification", pushNotification);

        startPendingIntent(context, intent);
    }

}
