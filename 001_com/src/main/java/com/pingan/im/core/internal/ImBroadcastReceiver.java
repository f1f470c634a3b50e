/*
 * Turns broadcast intents into calls on a single ImNotifyMsgListener. onReceive compares the
 * intent's action with the action constants, reads the values stored under the matching extra
 * keys, and calls the matching listener method. makeIntentFilter builds the filter the receiver is
 * registered with, and setImNotifyMsgListener installs the target. Senders must use these same
 * constant strings, because matching is exact string equality. Until a listener is set, every
 * recognised broadcast is dropped; only the message action still writes a log line.
 */
package com.pingan.im.core.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrovo.hm.sdk.android.logger.Log;
import com.pingan.im.core.ImNotifyMsgListener;
import com.pingan.im.core.model.MessageDd;

import java.util.ArrayList;

/**
 * Forwards IM service broadcasts to the registered {@link ImNotifyMsgListener}.
 */
public class ImBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = ImBroadcastReceiver.class.getSimpleName();

    /**
     * The single forwarding target. Every branch of onReceive checks it for null, so broadcasts
     * that arrive before setImNotifyMsgListener, or after it is set to null, are dropped rather
     * than queued.
     */
    private ImNotifyMsgListener imNotifyMsgListener;
    /**
     * INTENT_ACTION_* values are intent actions and INTENT_EXTRA_* values are extra keys; the
     * sending side must put its data under exactly these keys.
     */
    public static final String INTENT_ACTION_ON_MESSAGE = "INTENT_ACTION_ON_MESSAGE";
    public static final String INTENT_EXTRA_MESSAGE = "INTENT_EXTRA_MESSAGE";

    public static final String INTENT_ACTION_ON_CONNECT = "INTENT_ACTION_ON_CONNECT";
    public static final String INTENT_ACTION_ON_CONNECTING = "INTENT_ACTION_ON_CONNECTING";
    public static final String INTENT_ACTION_ON_LOGIN_SUCCESS = "INTENT_ACTION_ON_LOGIN_SUCCESS";
    public static final String INTENT_ACTION_ON_DISCONNECT = "INTENT_ACTION_ON_DISCONNECT";
    public static final String INTENT_EXTRA_DISCONNECT_CODE = "INTENT_EXTRA_DISCONNECT_CODE";
    public static final String INTENT_EXTRA_DISCONNECT_REASON = "INTENT_EXTRA_DISCONNECT_REASON";
    public static final String INTENT_ACTION_ON_ERROR = "INTENT_ACTION_ON_ERROR";
    public static final String INTENT_EXTRA_ERROR_MESSAGE = "INTENT_EXTRA_ERROR_MESSAGE";

    public static final String INTENT_ACTION_ON_SEND_TEXT = "INTENT_ACTION_ON_SEND_TEXT";
    public static final String INTENT_ACTION_ON_SYNC_NEW_MSG = "INTENT_ACTION_ON_SYNC_NEW_MSG";
    public static final String INTENT_EXTRA_FROM_ID = "INTENT_EXTRA_FROM_ID";
    public static final String INTENT_EXTRA_MSG_ID = "INTENT_EXTRA_MSG_ID";
    public static final String INTENT_EXTRA_MSG_ID_ARRAY = "INTENT_EXTRA_MSG_ID_ARRAY";
    public static final String INTENT_EXTRA_PART = "INTENT_EXTRA_PART";
    /**
     * Unlike the other keys, this string value is lowercase, so senders must use the constant
     * rather than retype its name.
     */
    public static final String INTENT_EXTRA_MSG_FROM_TYPE = "intent_extra_msg_from_type";
    public static final String INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE = "INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE";
    public static final String INTENT_EXTRA_TEMP_MSG_DD = "INTENT_EXTRA_TEMP_MSG_DD";

    public static final String INTENT_ACTION_ON_MESSAGE_SEND_STATUS = "INTENT_ACTION_ON_MESSAGE_SEND_STATUS";
    public static final String INTENT_EXTRA_STATUS = "INTENT_EXTRA_STATUS";
    public static final String INTENT_EXTRA_REAL_MSG_ID = "INTENT_EXTRA_REAL_MSG_ID";

    public static final String INTENT_ACTION_ON_USER_PRESENCE = "INTENT_ACTION_ON_USER_PRESENCE";
    public static final String INTENT_EXTRA_PRESENCE_TYPE = "INTENT_EXTRA_PRESENCE_TYPE";

    public static final String INTENT_ACTION_ON_HEALTH_MSG = "INTENT_ACTION_ON_HEALTH_MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction may return null; calling equals on the constant handles that, and a null
        // action falls through to the final else branch.
        String action = intent.getAction();
        if (INTENT_ACTION_ON_MESSAGE.equals(action)) {
            // Logs before the null check, so every incoming message is recorded, including the
            // extra text, even when no listener is attached.
            Log.log2File(TAG, "imNotifyMsgListener.onMessage imNotifyMsgListener:" + imNotifyMsgListener + ", this="
                    + ImBroadcastReceiver.this + ", EXTRA=" + intent.getStringExtra(INTENT_EXTRA_MESSAGE));
            if (imNotifyMsgListener != null) {
                String msg = intent.getStringExtra(INTENT_EXTRA_MESSAGE);
                imNotifyMsgListener.onMessage(msg);
                Log.log2File(TAG, "imNotifyMsgListener.onMessage msg:" + msg);
            }
        } else if (INTENT_ACTION_ON_CONNECT.equals(action)) {
            if (imNotifyMsgListener != null) {
                imNotifyMsgListener.onConnect();
                Log.log2File(TAG, "imNotifyMsgListener.onConnect");
            }
        } else if (INTENT_ACTION_ON_CONNECTING.equals(action)) {
            if (imNotifyMsgListener != null) {
                imNotifyMsgListener.onConnecting();
                Log.log2File(TAG, "imNotifyMsgListener.onConnecting");
            }
        } else if (INTENT_ACTION_ON_LOGIN_SUCCESS.equals(action)) {
            if (imNotifyMsgListener != null) {
                imNotifyMsgListener.onLoginSuccess();
                Log.log2File(TAG, "imNotifyMsgListener.onLoginSuccess");
            }
        } else if (INTENT_ACTION_ON_DISCONNECT.equals(action)) {
            if (imNotifyMsgListener != null) {
                // A missing code extra reads as 0, which the listener cannot tell apart from a
                // real code of 0.
                int code = intent.getIntExtra(INTENT_EXTRA_DISCONNECT_CODE, 0);
                String msg = intent.getStringExtra(INTENT_EXTRA_DISCONNECT_REASON);
                imNotifyMsgListener.onDisconnect(code, msg);
                Log.log2File(TAG, "imNotifyMsgListener.onDisconnect code:" + code + " reason:" + msg);
            }
        } else if (INTENT_ACTION_ON_ERROR.equals(action)) {
            if (imNotifyMsgListener != null) {
                String msg = intent.getStringExtra(INTENT_EXTRA_ERROR_MESSAGE);
                imNotifyMsgListener.onError(msg);
                // Logs only the raw error text, with no prefix, so these log lines look different
                // from the other branches.
                Log.log2File(TAG, msg);
            }
        } else if (INTENT_ACTION_ON_SEND_TEXT.equals(action)) {
            if (imNotifyMsgListener != null) {
                String msg = intent.getStringExtra(INTENT_EXTRA_MESSAGE);
                // An outgoing text is not a delivery event; it is passed to onLog with a "send: "
                // prefix. For example, "hi" becomes "send: hi".
                imNotifyMsgListener.onLog("send: " + msg);
                Log.log2File(TAG, "imNotifyMsgListener.onLog send msg:" + msg);
            }
        } else if (INTENT_ACTION_ON_SYNC_NEW_MSG.equals(action)) {
            if (imNotifyMsgListener != null) {
                // Missing long extras default to 0, so a sync with no sender or message id reaches
                // the listener as 0.
                long fromId = intent.getLongExtra(INTENT_EXTRA_FROM_ID, 0);
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0);
                // getSerializableExtra returns a plain Serializable, so the list type cannot be
                // checked at runtime; a missing extra is passed on as null.
                @SuppressWarnings("unchecked")
                ArrayList<Long> msgIdsAll = (ArrayList<Long>) intent.getSerializableExtra(INTENT_EXTRA_MSG_ID_ARRAY);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                int fromType = intent.getIntExtra(INTENT_EXTRA_MSG_FROM_TYPE, 0);
                imNotifyMsgListener.onNotifyNewMessageSync(fromId, msgId, part, msgIdsAll, fromType);
                Log.log2File(TAG, "imNotifyMsgListener.onNotifyNewMessageSync fromId:" + fromId + " msgId:" + msgId + " part:" + part);
            }
        } else if (INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE.equals(action)) {
            if (imNotifyMsgListener != null) {
                // The MessageDd travels as a Serializable extra and is cast back here.
                MessageDd messageDd = (MessageDd) intent.getSerializableExtra(INTENT_EXTRA_TEMP_MSG_DD);
                imNotifyMsgListener.onNotifyTempMessageDdArrived(messageDd);
                Log.log2File(TAG, "imNotifyMsgListener.onNotifyTempMessageDdArrived MessageDd msgId:" + messageDd.msgId
                        + " sortId:" + messageDd.sortId);
            }
        } else if (INTENT_ACTION_ON_MESSAGE_SEND_STATUS.equals(action)) {
            if (imNotifyMsgListener != null) {
                // This branch and the presence branch call the listener without logging.
                long msgId = intent.getLongExtra(INTENT_EXTRA_MSG_ID, 0);
                long realMsgId = intent.getLongExtra(INTENT_EXTRA_REAL_MSG_ID, 0);
                int status = intent.getIntExtra(INTENT_EXTRA_STATUS, 0);
                int part = intent.getIntExtra(INTENT_EXTRA_PART, 0);
                imNotifyMsgListener.onNotifyMsgSendStatus(msgId, realMsgId, status, part);
            }
        } else if (INTENT_ACTION_ON_USER_PRESENCE.equals(action)) {
            if (imNotifyMsgListener != null) {
                long fromId = intent.getLongExtra(INTENT_EXTRA_FROM_ID, 0);
                // Presence defaults to -1 rather than 0 when the extra is absent.
                int presenceType = intent.getIntExtra(INTENT_EXTRA_PRESENCE_TYPE, -1);
                imNotifyMsgListener.onUserPresence(fromId, presenceType);
            }
        } else {
            // Any unmatched action, including a null one, is only logged.
            Log.log2File(TAG, "imNotifyMsgListener has intent not processed:" + intent.getAction());
        }
    }

    /**
     * Returns a new filter on each call. A receiver registered only with this filter receives just
     * the actions added below.
     */
    public static IntentFilter makeIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_ACTION_ON_MESSAGE);
        intentFilter.addAction(INTENT_ACTION_ON_CONNECT);
        intentFilter.addAction(INTENT_ACTION_ON_CONNECTING);
        intentFilter.addAction(INTENT_ACTION_ON_LOGIN_SUCCESS);
        intentFilter.addAction(INTENT_ACTION_ON_DISCONNECT);
        intentFilter.addAction(INTENT_ACTION_ON_ERROR);
        intentFilter.addAction(INTENT_ACTION_ON_SEND_TEXT);
        intentFilter.addAction(INTENT_ACTION_ON_SYNC_NEW_MSG);
        intentFilter.addAction(INTENT_ACTION_ON_TEMP_MSG_DD_ARRIVE);
        intentFilter.addAction(INTENT_ACTION_ON_MESSAGE_SEND_STATUS);
        intentFilter.addAction(INTENT_ACTION_ON_USER_PRESENCE);
        return intentFilter;
    }

    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setImNotifyMsgListener(ImNotifyMsgListener imNotifyMsgListener) {
        this.imNotifyMsgListener = imNotifyMsgListener;
    }

}
