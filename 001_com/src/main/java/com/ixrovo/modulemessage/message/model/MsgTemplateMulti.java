/*
 * Builds the multi-item display model from a stored MessageItem. msg_content's msgTemplate and
 * nested msgData supply the main fields, and each object in msgData's subList array becomes a
 * MsgTemplateSub. dat is taken from msg_summary rather than from msgData. Any JSONException,
 * including a subList that is not an array, makes the whole result null.
 */
package com.ixrovo.modulemessage.message.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.support.logger.PajkLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多图文类消息模板
 */
public class MsgTemplateMulti extends MsgTemplate {

    public String title;
    public String dat;
    public String imgKey;
    public String action;
    public List<MsgTemplateSub> subList;

    public static MsgTemplateMulti deserialize(MessageItem messageItem) {
        if (messageItem == null || TextUtils.isEmpty(messageItem.msg_content)) {
            return null;
        }
        try {
            MsgTemplateMulti multi = new MsgTemplateMulti();
            multi.messageId = messageItem.msg_id;
            multi.pushTime = messageItem.push_time;
            multi.msg_box_code = messageItem.msg_box_code;
            multi.msg_action = messageItem.msg_action;
            multi.msg_batch_no = messageItem.msg_batchNo;
            // Comes from the stored summary column, so it is set even if msgData has no matching
            // key.
            multi.dat = messageItem.msg_summary;

            JSONObject messageJO = new JSONObject(messageItem.msg_content);
            // A missing or non-numeric msgTemplate throws and ends in null, as in the other
            // templates.
            multi.template = messageJO.getInt("msgTemplate");
            if (messageJO == null || messageJO == JSONObject.NULL || messageJO.length() <= 0) {
                return null;
            }
            // Accepts msgData either as a JSON string or as a nested object, because optString
            // serializes a non-string value. An empty or missing value is logged and returns null.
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
            multi.title = msgDataJO.optString("title");
            multi.imgKey = msgDataJO.optString("imgKey");
            multi.action = msgDataJO.optString("action");
            multi.event = msgDataJO.optString("event");
            multi.extra = msgDataJO.optString("extra");

            // need to handle each sub item
            multi.subList = new ArrayList<>();
            String listStr = msgDataJO.optString("subList");
            if (!TextUtils.isEmpty(listStr)) {
                JSONArray listJA = new JSONArray(listStr);
                if (listJA != null) {
                    int len = listJA.length();
                    for (int i=0 ; i < len ; i++) {
                        // optJSONObject yields null for elements that are not objects. Those and
                        // empty objects are skipped, so for [{}, 5, {"summary":"a"}] only one sub
                        // item is added. Because MsgTemplateSub.deserialize returns null only for
                        // these same cases, no null entry is added.
                        JSONObject jsonObject = listJA.optJSONObject(i);
                        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
                            continue;
                        }
                        MsgTemplateSub itemSub = MsgTemplateSub.deserialize(jsonObject);
                        multi.subList.add(itemSub);
                    }
                }
            }
            return multi;
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

}
