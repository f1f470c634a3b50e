/*
 * Receives local IM broadcasts and forwards each recognised action, with its extras unpacked, to
 * one optional notify listener. The recognised actions are connect, disconnect, new-message sync,
 * send status and delayed-message sync; anything else is only logged. makeIntentFilter builds the
 * filter for registering this receiver. That filter also lists the temp-message action, which
 * falls into the logging branch of onReceive. Without a listener, recognised actions are dropped
 * after the initial log line.
 */
package com.ixrovo.consult.im.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrovo.bricksandroid.framework.Library.Logger;
import com.ixrovo.im.core.xmpp.ImNotifyMsgListener;
import com.ixrovo.im.core.xmpp.conn.LogWrapper;
import com.ixrovo.im.core.xmpp.util.DateUtil;

import java.util.ArrayList;

public class ImBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "ImBroadcastReceiver";

    public static final String INTENT_ACTION_ON_CONNECT = "INTENT_ACTION_ON_CONNECT";
    public static final String INTENT_ACTION_ON_DISCONNECT = "INTENT_ACTION_ON_DISCONNECT";
    public static final String INTENT_ACTION_ON_SYNC_NEW_MSG = "INTENT_ACTION_ON_SYNC_NEW_MSG";
    public static final String INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE =
            "INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE";
    public static final String INTENT_ACTION_ON_MESSAGE_SEND_STATUS =
            "INTENT_ACTION_ON_MESSAGE_SEND_STATUS";
    public static final String INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG =
            "INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG";
    /**
     * Unlike the other actions, this one starts with a dot and is not added by makeIntentFilter.
     */
    public static final String INTENT_ACTION_ON_MSG_TO_NOTIFY_AND_BOX = ".ACTION_IM_MSG_NOTIFY";

    /**
     * Senders must use these exact key constants: several values do not match their names' casing,
     * for example the send-date, delay-time and from-type keys are lowercase.
     */
    public static final String INTENT_EXTRA_MESSAGE = "INTENT_EXTRA_MESSAGE";
    public static final String INTENT_EXTRA_MSG_ID = "INTENT_EXTRA_MSG_ID";
    public static final String INTENT_EXTRA_REAL_MSG_ID = "INTENT_EXTRA_REAL_MSG_ID";
    public static final String INTENT_EXTRA_MSG_ID_ARRAY = "INTENT_EXTRA_MSG_ID_ARRAY";
    public static final String INTENT_EXTRA_FROM_ID = "INTENT_EXTRA_FROM_ID";
    public static final String INTENT_EXTRA_PART = "INTENT_EXTRA_PART";
    public static final String INTENT_EXTRA_STATUS = "INTENT_EXTRA_STATUS";
    public static final String INTENT_EXTRA_TEMP_MSG_DD = "INTENT_EXTRA_TEMP_MSG_DD";
    public static final String INTENT_EXTRA_PRESENCE_TYPE = "INTENT_EXTRA_PRESENCE_TYPE";
    public static final String INTENT_EXTRA_MSG_SNED_DATE = "intent_extra_msg_send_date";

    public static final String INTENT_EXTRA_DELAY_MSG_TIME = "intent_extra_delay_msg_time";

    public static final String INTENT_EXTRA_DISCONNECT_REASON = "INTENT_EXTRA_DISCONNECT_REASON";
    public static final String INTENT_EXTRA_DISCONNECT_CODE = "INTENT_EXTRA_DISCONNECT_CODE";

    public static final String EXTRA_IM_MSG_PACKAGE_NAME = "extra_package_name";
    public static final String EXTRA_IM_MSG_JSON = "extra_im_msg_json";

    public static final String INTENT_EXTRA_MSG_FROM_TYPE = "intent_extra_msg_from_type";

    private ImNotifyMsgListener imNotifyMsgListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every incoming action is logged at error level before dispatch, whether or not a
        // listener is set.
        Logger.e(TAG, "action = " + intent.getAction());

        // Calling equals on the constant keeps a null action from throwing; a null action ends up
        // in the final else branch.
        if (INTENT_ACTION_ON_CONNECT.equals(intent.getAction())) {
            if (null != imNotifyMsgListener) {
                imNotifyMsgListener.onConnect();
                LogWrapper.log(TAG, "imNotifyMsgListener.onConnect");
            }
        } else if (INTENT_ACTION_ON_DISCONNECT.equals(intent.getAction())) {
            if (null != imNotifyMsgListener) {
                // Missing extras default to 0 for the code and null for the reason, and both are
                // passed on as they are.
                int code = intent.getIntExtra(INTENT_EXTRA_DISCONNECT_CODE, 0);
                String reason = intent.getStringExtra(INTENT_EXTRA_DISCONNECT_REASON);
                imNotifyMsgListener.onDisconnect(code, reason);

                LogWrapper.log(TAG, "imNotifyMsgListener.onDisconnect code:" + code + " reason:"
                        + reason);
            }
        } else if (INTENT_ACTION_ON_SYNC_NEW_MSG.equals(intent.getAction())) {
            if (null != imNotifyMsgListener) {
                // Missing numeric extras arrive as 0. The id list is cast from a serializable
                // extra and is null when absent, so the listener must accept a null list; a value
                // of another type would throw ClassCastException here.
                long fromId = intent.getLongExtra(INTENT_EXTRA_FROM_ID, 0);
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0);
                ArrayList<Long> msgIdArray =
                        (ArrayList<Long>) intent.getSerializableExtra(INTENT_EXTRA_MSG_ID_ARRAY);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                int messageFromType = intent.getIntExtra(INTENT_EXTRA_MSG_FROM_TYPE, 0);

                imNotifyMsgListener.onNotifyNewMessageSync(fromId, msgId, part, msgIdArray, messageFromType);

                LogWrapper.log(TAG, "imNotifyMsgListener.onNotifyNewMessageSync fromId:" + fromId
                        + " msgId:" + msgId + " part:" + part);
                Logger.e(TAG, "new msg , msg Id = " + msgId);
            }
        } else if (INTENT_ACTION_ON_MESSAGE_SEND_STATUS.equals(intent.getAction())) {
            if (null != imNotifyMsgListener) {
                // In this branch INTENT_EXTRA_MSG_ID carries the old local id and
                // INTENT_EXTRA_REAL_MSG_ID the new one; both default to 0.
                long oldMsgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0);
                long newMsgId = intent.getLongExtra(INTENT_EXTRA_REAL_MSG_ID, 0);
                int status = intent.getIntExtra(INTENT_EXTRA_STATUS, 0);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                // The send date is formatted only for the log line; the listener gets the raw
                // long, which is 0 when absent.
                long msgSendDate = intent.getLongExtra(INTENT_EXTRA_MSG_SNED_DATE, 0);
                Logger.e("msgSendDate", "ImBroadcastReceiver ----> msg.id ="
                        + oldMsgId + "______msgSendDate= "
                        + DateUtil.format2(msgSendDate, "yyyy-MM-dd HH:mm:ss"));
                imNotifyMsgListener.onMessageSendStatus(oldMsgId, newMsgId, status, part, msgSendDate);


            }
        } else if (INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG.equals(intent.getAction())) {
            if (null != imNotifyMsgListener) {
                // Reads the same extras as the new-message branch plus the delay time, read as an
                // int defaulting to 0; only a short log line follows the callback.
                long fromId = intent.getLongExtra(INTENT_EXTRA_FROM_ID, 0);
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0);
                ArrayList<Long> msgIdArray =
                        (ArrayList<Long>) intent.getSerializableExtra(INTENT_EXTRA_MSG_ID_ARRAY);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                int messageFromType = intent.getIntExtra(INTENT_EXTRA_MSG_FROM_TYPE, 0);
                int delayTime = intent.getIntExtra(INTENT_EXTRA_DELAY_MSG_TIME, 0);
                imNotifyMsgListener
                        .onNotifyNewDelayMessageSync(fromId, msgId, part, msgIdArray, messageFromType, delayTime);
                Logger.e(TAG, "delay msg, msgId = " + msgId);
            }
        } else {
            // Reached for unknown or null actions, including the temp-message action that the
            // filter registers.
            LogWrapper.log(TAG, "imNotifyMsgListener has intent not processed:" + intent.getAction());
        }
    }

    /**
     * Returns a fresh filter on each call, holding six actions, to pass together with a receiver
     * instance when registering.
     */
    public static IntentFilter makeIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_ON_CONNECT);
        intentFilter.addAction(INTENT_ACTION_ON_DISCONNECT);
        intentFilter.addAction(INTENT_ACTION_ON_SYNC_NEW_MSG);
        intentFilter.addAction(INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE);
        intentFilter.addAction(INTENT_ACTION_ON_MESSAGE_SEND_STATUS);
        intentFilter.addAction(INTENT_ACTION_ON_SYNE_NEW_DELAY_MSG);
        return intentFilter;
    }

    /**
     * The single listener slot can be replaced at any time, and each broadcast uses whatever
     * listener is set when it arrives; null stops all forwarding.
     */
    public void setImNotifyMsgListener(ImNotifyMsgListener imNotifyMsgListener) {
        this.imNotifyMsgListener = imNotifyMsgListener;
    }
}
