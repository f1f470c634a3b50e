/*
 * Builds a parameter map for each notification shown or clicked, logs it at debug level and sends
 * it through EventHelper.trackEventWithMap. Push data is routed by extra_msgType. 800000 goes to
 * the local-message show and click events. 900000 goes to the IM click path, but only on click.
 * Every other type goes to the generic push events, "push_notification_type" for shows and
 * "msg_from_push" for clicks. IM shows, reported from an IMMessageModel, and IM clicks use those
 * same two event names. They are told apart only by their parameters.
 */
package com.ixrovo.modulemessage.common;

import static com.ixrovo.modulemessage.common.MsgConstant.COMMON_EVENT_PARAM_ABSTRACT;
import static com.ixrovo.modulemessage.common.MsgConstant.COMMON_EVENT_PARAM_BATCH_NO;
import static com.ixrovo.modulemessage.common.MsgConstant.COMMON_EVENT_PARAM_DOT;
import static com.ixrovo.modulemessage.common.MsgConstant.COMMON_EVENT_PARAM_MSG_TYPE;

import android.content.Context;

import com.ixrovo.modulemessage.im.IMMessageModel;
import com.ixrovo.modulemessage.message.model.PushMsgData;
import com.ixrovo.support.logger.PajkLogger;
import com.pingan.common.EventHelper;

import java.util.HashMap;

public class PushMsgEventHelper {
    private static final String TAG = "PushMsgEventHelper";

    public static void showNotification(Context context, PushMsgData msgData) {
        // Only 800000 is split off here. Any other type, 900000 included, is reported with the
        // ordinary push show event.
        if (msgData.extra_msgType == 800000) {
            sendLocalMsgEvent(context, "pajk_local_msg_notice_show", msgData);
        } else {
            sendPushEvent(context, "push_notification_type", msgData);
        }
    }

    public static void clickNotification(Context context, PushMsgData msgData) {
        if (msgData.extra_msgType == 800000) {
            sendLocalMsgEvent(context, "pajk_local_msg_notice_click", msgData);
        } else if (msgData.extra_msgType == 900000) {
            clickImNotification(context, msgData);
        } else {
            sendPushEvent(context, "msg_from_push", msgData);
        }
    }

    public static void showImNotification(Context ctx, IMMessageModel msg) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(COMMON_EVENT_PARAM_DOT, msg.msg_box_event_info);
        // msg_type 2 and msg_type 1 pick the two labels. Any other value leaves msgType out of the
        // map.
        if (msg.msg_type == 2) {
            param.put(COMMON_EVENT_PARAM_MSG_TYPE, "客服IM");
        } else if (msg.msg_type == 1) {
            param.put(COMMON_EVENT_PARAM_MSG_TYPE, "问诊消息");
        }
        param.put(COMMON_EVENT_PARAM_ABSTRACT, msg.msg_summary);
        PajkLogger.debug(TAG, String.format("IMNotificationShow, param: %s", param.toString()));
        EventHelper.trackEventWithMap(ctx, "push_notification_type", param);
    }

    public static void clickImNotification(Context ctx, PushMsgData msgData) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(COMMON_EVENT_PARAM_DOT, msgData.extra_pushEventInfo);
        // Clicks take the label from action: action 4 and action 1 give the labels that msg_type 2
        // and msg_type 1 give in showImNotification. Any other action omits msgType. Unlike the
        // generic push event, batchNo is never sent.
        if (msgData.action == 4) {
            param.put(COMMON_EVENT_PARAM_MSG_TYPE, "客服IM");
        } else if (msgData.action == 1) {
            param.put(COMMON_EVENT_PARAM_MSG_TYPE, "问诊消息");
        }
        param.put(COMMON_EVENT_PARAM_ABSTRACT, msgData.dat);
        PajkLogger.debug(TAG, String.format("IMNotificationClick, param: %s", param.toString()));
        EventHelper.trackEventWithMap(ctx, "msg_from_push", param);
    }

    /**
     * Differs from sendLocalMsgEvent only by adding batchNo. In both, msgType carries the numeric
     * action rather than a text label.
     */
    private static void sendPushEvent(Context ctx, String event, PushMsgData msgData) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(COMMON_EVENT_PARAM_BATCH_NO, msgData.batchNo);
        param.put(COMMON_EVENT_PARAM_DOT, msgData.extra_pushEventInfo);
        param.put(COMMON_EVENT_PARAM_MSG_TYPE, msgData.action);
        param.put(COMMON_EVENT_PARAM_ABSTRACT, msgData.dat);
        PajkLogger.debug(TAG, String.format("Event: %s, param: %s", event, param.toString()));
        EventHelper.trackEventWithMap(ctx, event, param);
    }

    private static void sendLocalMsgEvent(Context ctx, String event, PushMsgData msgData) {
        HashMap<String, Object> param = new HashMap<>();
        param.put(COMMON_EVENT_PARAM_DOT, msgData.extra_pushEventInfo);
        param.put(COMMON_EVENT_PARAM_MSG_TYPE, msgData.action);
        param.put(COMMON_EVENT_PARAM_ABSTRACT, msgData.dat);
        PajkLogger.debug(TAG, String.format("Event: %s, param: %s", event, param.toString()));
        EventHelper.trackEventWithMap(ctx, event, param);
    }
}
