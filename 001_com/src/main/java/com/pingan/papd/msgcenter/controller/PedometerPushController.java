/*
 * Turns pedometer push messages into notifications and stores fetched pedometer notifications in a
 * local table capped near 100 rows. handleIntent runs on each push: it updates the message module,
 * builds a notification, hands it to PushNotificationManager and reports an event.
 * savePedometerMsgs trims old rows, saves the new batch and refreshes the module entry, using
 * countUnreadPedometerMsgs for the unread count. findLatestPedometerMsg reads the newest row. The
 * static methods reach the database through DBManager.getOrCreateDb and turn failures into logging
 * or default results.
 */
package com.pingan.papd.msgcenter.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.ixrovo.hm.sdk.android.entity.NotificationProfile;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.db.DBManager;
import com.pingan.papd.R;
import com.pingan.papd.cmp.NotificationProfileSortTimeComp;
import com.pingan.papd.entity.DataFromPush;
import com.pingan.papd.entity.PedometerMsgLocal;
import com.pingan.papd.entity.PushNotification;
import com.pingan.papd.msgcenter.PushNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PedometerPushController extends BaseController {
    private static final String TAG = "PedometerPushController";

    public PedometerPushController(Context cxt) {
        super(cxt);
    }


    @Override
    public void prepare(Intent intent) {
        super.prepare(intent);
        // handleIntent runs after super.prepare, so the base class is prepared before the push is
        // processed.
        handleIntent(intent);
    }

    /**
     * 处理计步器推送:<br>
     * 1:生成并交给PushNotificationManager处理通知<br>
     * 2:上报推送事件
     */
    @Override
    public void handleIntent(Intent data) {
        super.handleIntent(data);
        int msgType = 12;
        DataFromPush push;
        if (data == null) {
            return;
        }
        push = (DataFromPush) data.getSerializableExtra("extras_push_data");
        // Pushes without item content are dropped before anything is updated, shown or reported.
        if (push == null || push.getmDataItemContent() == null) {
            return;
        }

        MsgModuleControll.updateFromPush(appContext, push);

        PajkLogger.debug("com.ixrovo.archery", "收到计步器消息:" + push);
        // Content and title fill in for each other when empty: a push with title "A" and empty
        // content gets message "A" and title "A".
        String message = TextUtils.isEmpty(push.getmDataItemContent().getContent()) ? push.getmDataItemContent().getTitle() : push.getmDataItemContent().getContent();
        String title = TextUtils.isEmpty(push.getmDataItemContent().getTitle()) ? push.getmDataItemContent().getContent() : push.getmDataItemContent().getTitle();

        PushNotification notification = createNotification(appContext.getResources().getString(R.string
                .msg_list_item_pedometer), msgType, push.getmDataItemContent().getId(), message,
                appContext.getResources().getString(R.string.msg_list_item_pedometer), title, 0);
        // batchNo and dotSpecialPara go into the notification's extra values and also into the
        // reported event below, so both carry the same two values.
        notification.extValue1 = push.batchNo;
        notification.extValue2 = push.dotSpecialPara;

        // 交给PushNotificationManager处理通知
        PushNotificationManager.getInstance(appContext).show(appContext, notification);

        // 上报推送事件
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("dotSpecialPara", push.dotSpecialPara);
        map.put("msgType", "步步夺金");
        map.put("batchNo", push.batchNo);
        reportEvent(appContext, map);
        PajkLogger.info(TAG, "onEventMap push_notification_type: " + map.toString());

    }

    /**
     * 保存计步器通知到数据库,记录最多保留100条,并用排序后的第一条更新消息模块.
     *
     * @param notis 通知列表
     */
    public static void savePedometerMsgs(Context context, ArrayList<NotificationProfile> notis) {
        // A null context or a null or empty list returns without touching the database.
        if (context == null || notis == null || notis.size() <= 0) {
            return;
        }
        try {
            //1.超过100条时删除最早的记录
            long length = DBManager.getOrCreateDb(context).count(PedometerMsgLocal.class) + notis.size();
            if (length > 100) {
                // Ascending push_time puts the oldest rows first, so the head of the list is what
                // gets deleted. The deletion is bounded by the stored count, so with 3 stored and
                // 120 new all 3 are removed and the whole batch is still saved.
                List<PedometerMsgLocal> oldPedometerMsgs = DBManager.getOrCreateDb(context).findAll(Selector.from(PedometerMsgLocal.class).orderBy("push_time", false));
                DBManager.getOrCreateDb(context).deleteAll(oldPedometerMsgs.subList(0, (int) (Math.min(length - 100, oldPedometerMsgs.size()))));
            }
            //2.按时间排序
            Collections.sort(notis, new NotificationProfileSortTimeComp());
            //3.保存更新消息计步器消息
            List<PedometerMsgLocal> newPedometerMsgs = new ArrayList<PedometerMsgLocal>();
            String msgCPType = context.getResources().getString(R.string.msg_list_item_pedometer);
            for (NotificationProfile noty : notis) {
                PedometerMsgLocal pedometerMsg = new PedometerMsgLocal();
                pedometerMsg.message_id = noty.mid;
                // Every saved message starts unread, so the unread count passed below includes the
                // new batch.
                pedometerMsg.is_read = 0;
                pedometerMsg.pushTime = noty.gmtCreated;
                pedometerMsg.content = noty.content;
                // The title column is filled from dat, and dat is also used as the module text
                // below.
                pedometerMsg.title = noty.dat;
                newPedometerMsgs.add(pedometerMsg);
            }
            DBManager.getOrCreateDb(context).saveOrUpdateAll(newPedometerMsgs);
            //4.保存显示通知消息
            NotificationProfile latestNotification = notis.get(0);
            // The unread count is queried after saveOrUpdateAll, so it reflects the rows just
            // written.
            MsgModuleControll.updateModuleMessage(context, latestNotification.imgUrl, msgCPType, 10, 0,
                    latestNotification.dat, countUnreadPedometerMsgs(context), latestNotification.gmtCreated);

        } catch (Exception e) {
            // Any failure is only logged; no exception reaches the caller.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static PedometerMsgLocal findLatestPedometerMsg(Context context) {
        try {
            // Descending push_time makes findFirst return the newest row; any exception, including
            // one from a null context, yields null.
            return DBManager.getOrCreateDb(context.getApplicationContext()).findFirst(Selector.from(PedometerMsgLocal.class).orderBy("push_time", true));
        } catch (Exception e) {
            return null;
        }
    }

    public static int countUnreadPedometerMsgs(Context context) {
        try {
            // Counts rows whose is_read is 0 and narrows the long count to int; any exception
            // yields 0.
            return (int) DBManager.getOrCreateDb(context.getApplicationContext()).count(Selector.from(PedometerMsgLocal.class).where(WhereBuilder.b("is_read", "=", 0)));
        } catch (Exception e) {
            return 0;
        }
    }

}
