/*
 * Handles type-3 notifications by logging an analytics event and opening MsgBoxActivity through
 * the dispatcher, with the notification attached as an extra.
 */
package com.pingan.papd.notfication.processor;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.R;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.notfication.PushAction;
import com.pingan.papd.ui.activities.main.MsgBoxActivity;

public class HealthDailyProcessor extends BaseProcessor {
    @Override
    public void process(Context context, PushNotification pushNotification) {
        if (context == null) {
            IllegalArgumentException e = new IllegalArgumentException("Context object maybe not null!");
            PajkLogger.error("HealthDailyProcessor", "process: " + e.toString());
            return;
        }
        if (pushNotification == null) {
            IllegalArgumentException e = new IllegalArgumentException("PushNotification object maybe not null!");
            PajkLogger.error("HealthDailyProcessor", "process: " + e.toString());
            return;
        }

        logEvent(context);
        Intent intent = new Intent(context, MsgBoxActivity.class);
        intent.putExtra("form_receiver", true);
        intent.putExtra("extras_push_notification", pushNotification);
        startPendingIntent(context, intent);
    }

    @Override
    protected PushAction getPushAction() {
        return null;
    }

    @Override
    protected int getNotifyType() {
        return 3;
    }

    /**
     * Records "msg_from_push" with the localized health-daily string as its value; the null check
     * repeats the one already made in process.
     */
    private void logEvent(Context context) {
        if (context == null) {
            PajkLogger.error("HealthDailyProcessor", "onClickAgent()--->: context maybe not null!");
            return;
        }
        EventHelper.trackEventWithValue(context, "msg_from_push", context.getString(R.string.notification_health_daily));
    }
}
