/*
 * Handles messages of type 520001 in two steps, arrival and click. handleDataPush builds a
 * notification from the pushed data and stores the operation string, batch number, special
 * parameter and action in its ext fields. It then shows the notification through
 * PushNotificationManager, records an arrival event and refreshes the launcher badge.
 * handleNotificationPush later reads those same ext fields back from the clicked notification to
 * dispatch the operation and record a click event, so the field mapping on both sides must stay in
 * step. Each boolean result says whether the message was taken.
 */
package com.pingan.papd.msgcenter;

import android.content.Context;

import com.ixrovo.modulemessage.message.MessageManager;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.notfication.processor.BaseProcessor;

import java.util.HashMap;

public class PushMessageHandler {
    /**
     * 处理 透传消息
     */
    public static boolean handleDataPush(Context context, DataFromPush dataFromPush) {
        if (dataFromPush == null) {
            PajkLogger.error("PushMessageHandler", "dataFromPush is null.");
            return false;
        }

        // Any other display style returns false before any notification, event or badge update
        // happens.
        if (dataFromPush.displayStyle != 520001) {
            PajkLogger.info("PushMessageHandler", "The message displayStyle is not valid");
            return false;
        }

        //弹出通知栏
        showDataPushNotification(context,dataFromPush);
        //桌面角标更新
        MessageManager.showBadge(context);
        // Returns true once the style matches, even when showDataPushNotification returned early
        // because mDataItemContent was null.
        return true;
    }

    /**
     * 处理通知栏消息的点击事件
     */
    public static boolean handleNotificationPush(Context context, PushNotification note) {
        if (note == null) {
            PajkLogger.error("PushMessageHandler", "pushNotification is null.");
            return false;
        }

        switch (note.notifyType) {
            case 520001:
                reportNotificationClick(context, note);
                break;
            default:
                // Other notification types are left unhandled and report false.
                return false;
        }
        return true;
    }

    /**
     * 显示通知栏消息，并上报展示埋点
     */
    private static void showDataPushNotification(Context context, DataFromPush dataFromPush) {
        PajkLogger.info("PushMessageHandler","handle style 520001");
        if (dataFromPush == null || dataFromPush.mDataItemContent == null) {
            PajkLogger.error("PushMessageHandler", "The push data is null");
            return;
        }
        // The title is passed twice, so the ticker equals the title. The summary becomes the
        // content, which reportNotificationClick later sends as abstract.
        PushNotification notification = buildNotification(dataFromPush.mDataItemContent.notificationTitle, dataFromPush.mDataItemContent.notificationSummary, dataFromPush.mDataItemContent.notificationTitle, 520001);
        //把操作数据设置到通知栏关联实体中
        notification.extValue = dataFromPush.baseString;
        notification.extValue1 = dataFromPush.batchNo;
        notification.extValue2 = dataFromPush.dotSpecialPara;
        notification.extLongValue = dataFromPush.action;

        PushNotificationManager.getInstance(context).show(context, notification);

        //埋点：通知栏消息展示（到达）
        HashMap properties = new HashMap<>();
        properties.put("msgType",dataFromPush.action);
        properties.put("batchNo",dataFromPush.batchNo);
        properties.put("abstract",dataFromPush.mDataItemContent.notificationSummary);
        properties.put("dotSpecialPara",dataFromPush.dotSpecialPara);
        EventHelper.trackEventWithMap(context,"push_notification_type",properties);
        PajkLogger.info("PushMessageHandler","[520001]"+"push_notification_type show event: "+properties.toString());
    }

    private static void reportNotificationClick(Context context, PushNotification note) {
        PajkLogger.info("PushMessageHandler", "handle notification 520001");
        // Dispatches the operation string that was saved as baseString when the notification was
        // shown.
        BaseProcessor.dispatchOperation(context, note.extValue);
        //埋点：通知栏点击
        HashMap properties = new HashMap<>();
        properties.put("batchNo",note.extValue1);
        properties.put("dotSpecialPara",note.extValue2);
        properties.put("msgType",note.extLongValue);
        properties.put("abstract",note.content);

        EventHelper.trackEventWithMap(context,"msg_from_push",properties);
        PajkLogger.info("PushMessageHandler","[520001]"+"msg_from_push click event: "+properties.toString());
    }

    private static PushNotification buildNotification(String title, String text, String summary, int type) {
        PushNotification notification = new PushNotification();
        notification.title = title;
        notification.content = text;
        notification.ticker = summary;
        notification.time = System.currentTimeMillis();
        notification.notifyType = type;
        return notification;
    }
}
