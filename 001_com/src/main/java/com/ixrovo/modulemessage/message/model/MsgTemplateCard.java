/*
 * Builds a card display model from a stored MessageItem. deserialize copies the identifying fields
 * first. It then parses msg_content, reads its msgTemplate number, and reads the card fields from
 * the nested msgData object. It returns null on a null item, empty content, missing msgData or any
 * JSONException.
 */
package com.ixrovo.modulemessage.message.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡片类消息模板
 */
public class MsgTemplateCard extends MsgTemplate {

    public String cardIcon;
    public String cardName;
    public String cardImg;
    public String cardTitle;
    public String cardSummary;
    public String actionName;
    public String action;
    public String flag;

    /**
     * The top-level fields are copied before any parsing. If parsing then fails, the partly built
     * card is discarded and null is returned.
     */
    public static MsgTemplateCard deserialize(MessageItem messageItem) {
        if (messageItem == null || TextUtils.isEmpty(messageItem.msg_content)) {
            return null;
        }
        try {
            MsgTemplateCard card = new MsgTemplateCard();
            card.messageId = messageItem.msg_id;
            card.pushTime = messageItem.push_time;
            card.msg_box_code = messageItem.msg_box_code;
            card.msg_action = messageItem.msg_action;
            card.msg_batch_no = messageItem.msg_batchNo;

            // getInt throws when msgTemplate is absent or not a number, which sends control to the
            // catch block, so that key is mandatory.
            JSONObject messageJO = new JSONObject(messageItem.msg_content);
            card.template = messageJO.getInt("msgTemplate");
            if (messageJO == null || messageJO == JSONObject.NULL || messageJO.length() <= 0) {
                return null;
            }
            // optString returns an empty string for a missing key, which is rejected here. If
            // msgData is a nested object rather than a string, optString turns it into its JSON
            // text, which the next line parses again. Both forms therefore work.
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
            // Missing card keys become empty strings, not null. Callers must test for empty text
            // to detect absent values.
            card.cardIcon = msgDataJO.optString("cardIcon");
            card.cardName = msgDataJO.optString("cardName");
            card.cardImg = msgDataJO.optString("cardImg");
            card.cardTitle = msgDataJO.optString("cardTitle");
            card.cardSummary = msgDataJO.optString("cardSummary");
            card.actionName = msgDataJO.optString("actionName");
            card.action = msgDataJO.optString("action");
            card.flag = msgDataJO.optString("flag");
            card.event = msgDataJO.optString("event");
            card.extra = msgDataJO.optString("extra");
            return card;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

}
