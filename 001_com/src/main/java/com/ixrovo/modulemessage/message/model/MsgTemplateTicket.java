/*
 * Builds a coupon display model from a stored MessageItem. It parses msg_content, requires a
 * numeric msgTemplate and a non-empty msgData, and reads the ticket's text, image, action, event
 * and extra keys from msgData. Failures return null.
 */
package com.ixrovo.modulemessage.message.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券类消息模板
 */
public class MsgTemplateTicket extends MsgTemplate {

    public String title;
    public String content;
    public String imgKey;
    public String action;

    /**
     * Returns null for a null item or empty content. A JSONException is caught with its stack
     * trace printed, and a missing msgData is logged under [MSG_ZK]. In both cases the result is
     * null.
     */
    public static MsgTemplateTicket deserialize(MessageItem messageItem) {
        if (messageItem == null || TextUtils.isEmpty(messageItem.msg_content)) {
            return null;
        }
        try {
            MsgTemplateTicket ticket = new MsgTemplateTicket();
            ticket.messageId = messageItem.msg_id;
            ticket.pushTime = messageItem.push_time;
            ticket.msg_box_code = messageItem.msg_box_code;
            ticket.msg_action = messageItem.msg_action;
            ticket.msg_batch_no = messageItem.msg_batchNo;

            JSONObject messageJO = new JSONObject(messageItem.msg_content);
            // getInt makes msgTemplate mandatory: content without it parses but throws here.
            ticket.template = messageJO.getInt("msgTemplate");
            if (messageJO == null || messageJO == JSONObject.NULL || messageJO.length() <= 0) {
                return null;
            }
            // msgData may be either a JSON string or a nested object, since optString turns an
            // object into its JSON text before the reparse below.
            String msgDataStr = messageJO.optString("msgData");
            if (TextUtils.isEmpty(msgDataStr)) {
                PajkLogger.error("[MSG_ZK]", "msgData is null");
                return null;
            }
            JSONObject msgDataJO = new JSONObject(msgDataStr);
            if (msgDataJO == null) {
                PajkLogger.error("[MSG_ZK]", "msgData json invalid");
                return null;
            }
            // Missing keys in msgData become empty strings, so every ticket field is non-null on
            // success.
            ticket.title = msgDataJO.optString("title");
            ticket.content = msgDataJO.optString("content");
            ticket.imgKey = msgDataJO.optString("imgKey");
            ticket.action = msgDataJO.optString("action");
            ticket.event = msgDataJO.optString("event");
            ticket.extra = msgDataJO.optString("extra");
            return ticket;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

}
