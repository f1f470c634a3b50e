/*
 * Turns broadcast intents from the XMPP layer into calls on one ImNotifyMsgListener. onReceive
 * matches the intent action, unpacks that action's extras and forwards them to the listener stored
 * by setImNotifyMsgListener. makeIntentFilter builds the filter to register the receiver with, so
 * the receiver must be registered with it and the listener set before events reach any callback. A
 * handled event that arrives while no listener is set is dropped after the action log.
 */
package com.ixrovo.consult.im.internal.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrovo.consult.im.log.LogUtils;
import com.ixrovo.im.core.xmpp.ImNotifyMsgListener;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.ixrovo.im.core.xmpp.util.DateUtil;

import java.util.ArrayList;

/**
 * @description xmpp回调的广播处理
 */

public class ImBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ImBroadcastReceiver";
    /**
     * 连接成功，连接断开
     */
    public static final String INTENT_ACTION_ON_CONNECT = "INTENT_ACTION_ON_CONNECT";
    public static final String INTENT_ACTION_ON_DISCONNECT = "INTENT_ACTION_ON_DISCONNECT";
    /**
     * The disconnect code is read as an int, so a missing extra reads as 0, and a missing reason
     * reads as null.
     */
    public static final String INTENT_EXTRA_DISCONNECT_CODE = "INTENT_EXTRA_DISCONNECT_CODE";
    public static final String INTENT_EXTRA_DISCONNECT_REASON = "INTENT_EXTRA_DISCONNECT_REASON";

    /**
     * 新消息
     */
    public static final String INTENT_ACTION_ON_SYNC_NEW_MSG = "INTENT_ACTION_ON_SYNC_NEW_MSG";
    public static final String INTENT_EXTRA_MESSAGE = "INTENT_EXTRA_MESSAGE";

    /**
     * This action value begins with a dot and is not added by makeIntentFilter, so a receiver
     * registered with that filter does not get it.
     */
    public static final String INTENT_ACTION_ON_MSG_TO_NOTIFY_AND_BOX = ".ACTION_IM_MSG_NOTIFY";
    public static final String EXTRA_IM_MSG_JSON = "extra_im_msg_json";
    public static final String EXTRA_IM_MSG_PACKAGE_NAME = "extra_package_name";

    /**
     * 临时消息
     */
    public static final String INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE = "INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE";
    public static final String INTENT_EXTRA_TEMP_MSG_DD = "INTENT_EXTRA_TEMP_MSG_DD";

    /**
     * 新消息广播参数
     */
    public static final String INTENT_EXTRA_FROM_ID = "INTENT_EXTRA_FROM_ID";
    public static final String INTENT_EXTRA_MSG_ID = "INTENT_EXTRA_MSG_ID";
    /**
     * MSG_ID carries one long id, while MSG_ID_ARRAY carries a Serializable ArrayList of ids that
     * onReceive reads back with a raw cast.
     */
    public static final String INTENT_EXTRA_MSG_ID_ARRAY = "INTENT_EXTRA_MSG_ID_ARRAY";
    /**
     * PART is also read as the error type in the send-status branch.
     */
    public static final String INTENT_EXTRA_PART = "INTENT_EXTRA_PART";

    /**
     * 消息发送状态的广播
     */
    public static final String INTENT_ACTION_ON_MESSAGE_SEND_STATUS = "INTENT_ACTION_ON_MESSAGE_SEND_STATUS";
    public static final String INTENT_EXTRA_REAL_MSG_ID = "INTENT_EXTRA_REAL_MSG_ID";
    public static final String INTENT_EXTRA_STATUS = "INTENT_EXTRA_STATUS";

    /**
     * 出席消息
     */
    public static final String INTENT_EXTRA_PRESENCE_TYPE = "INTENT_EXTRA_PRESENCE_TYPE";

    /**
     * 延时消息的广播
     */
    public static final String INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG = "INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG";
    public static final String INTENT_EXTRA_DELAY_MSG_TIME = "intent_extra_delay_msg_time";

    /**
     * 消息来源
     */
    public static final String INTENT_EXTRA_MSG_FROM_TYPE = "intent_extra_msg_from_type";

    /**
     * 消息发送时间
     */
    public static final String INTENT_EXTRA_MSG_SNED_DATE = "intent_extra_msg_send_date";

    /**
     * Holds the one listener; a later set replaces it, and null stops all forwarding.
     */
    private ImNotifyMsgListener imNotifyMsgListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs every action before dispatch, including actions that no branch handles.
        LogUtils.e(TAG, "action = " + intent.getAction());
        if (INTENT_ACTION_ON_CONNECT.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                imNotifyMsgListener.onConnect();
                LogWrapper.log(TAG, "imNotifyMsgListener.onConnect");
            }
        } else if (INTENT_ACTION_ON_DISCONNECT.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                int code = intent.getIntExtra(INTENT_EXTRA_DISCONNECT_CODE, 0);
                String reason = intent.getStringExtra(INTENT_EXTRA_DISCONNECT_REASON);
                imNotifyMsgListener.onDisconnect(code, reason);
                LogWrapper.log(TAG, "imNotifyMsgListener.onDisconnect code:" + code + " reason:" + reason);
            }
        } else if (INTENT_ACTION_ON_SYNC_NEW_MSG.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                long fromId = intent.getLongExtra(INTENT_EXTRA_FROM_ID, 0L);
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0L);
                // msgIdArray is null when the extra is absent and is passed on as is; the cast
                // throws ClassCastException if the extra holds a different Serializable type.
                ArrayList msgIdArray = (ArrayList) intent.getSerializableExtra(INTENT_EXTRA_MSG_ID_ARRAY);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                int msgFromType = intent.getIntExtra(INTENT_EXTRA_MSG_FROM_TYPE, 0);
                imNotifyMsgListener.onNotifyNewMessageSync(fromId, msgId, part, msgIdArray, msgFromType);
                LogWrapper.log(TAG, "imNotifyMsgListener.onNotifyNewMessageSync fromId:" + fromId + " msgId:" + msgId + " part:" + part);
                LogUtils.e(TAG, "new msg , msg Id = " + msgId);
            }
        } else if (INTENT_ACTION_ON_MESSAGE_SEND_STATUS.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                long ddMsgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0L);
                long alMsgId = intent.getLongExtra(INTENT_EXTRA_REAL_MSG_ID, 0L);
                int status = intent.getIntExtra(INTENT_EXTRA_STATUS, 0);
                // The error type comes from the PART key, so a send-status sender must put it
                // under that key.
                int errorType = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                long msgSendDate = intent.getLongExtra(INTENT_EXTRA_MSG_SNED_DATE, 0);
                LogUtils.e("msgSendDate", "ImBroadcastReceiver ----> msg.id =" + ddMsgId + "______msgSendDate= " + DateUtil.format2(msgSendDate, "yyyy-MM-dd HH:mm:ss"));
                imNotifyMsgListener.onMessageSendStatus(ddMsgId, alMsgId, status, errorType, msgSendDate);
            }
        } else if (INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG.equals(intent.getAction())) {
            if (imNotifyMsgListener != null) {
                long fromId = intent.getLongExtra(INTENT_EXTRA_FROM_ID, 0L);
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0L);
                ArrayList msgIdArray = (ArrayList) intent.getSerializableExtra(INTENT_EXTRA_MSG_ID_ARRAY);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                int msgFromType = intent.getIntExtra(INTENT_EXTRA_MSG_FROM_TYPE, 0);
                // Read with getIntExtra, so a value stored under this key as a long comes back as
                // the 0 default.
                int delayMsgTime = intent.getIntExtra(INTENT_EXTRA_DELAY_MSG_TIME, 0);
                imNotifyMsgListener.onNotifyNewDelayMessageSync(fromId, msgId, part, msgIdArray, msgFromType, delayMsgTime);
                LogUtils.e(TAG, "delay msg, msgId = " + msgId);
            }
        } else {
            // Every other action ends here and is only logged, including
            // INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE, which makeIntentFilter registers.
            LogWrapper.log(TAG, "imNotifyMsgListener has intent not processed:" + intent.getAction());
        }
    }

    /**
     * Builds a fresh filter with six actions on each call; five of them have a branch in
     * onReceive, and the temporary-message action reaches only the fallback log.
     */
    public static IntentFilter makeIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(INTENT_ACTION_ON_CONNECT);
        filter.addAction(INTENT_ACTION_ON_DISCONNECT);
        filter.addAction(INTENT_ACTION_ON_SYNC_NEW_MSG);
        filter.addAction(INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE);
        filter.addAction(INTENT_ACTION_ON_MESSAGE_SEND_STATUS);
        filter.addAction(INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG);
        return filter;
    }

    /**
     * Passing null makes every handled branch a no-op apart from the action log.
     */
    public void setImNotifyMsgListener(ImNotifyMsgListener imNotifyMsgListener) {
        this.imNotifyMsgListener = imNotifyMsgListener;
    }

}
