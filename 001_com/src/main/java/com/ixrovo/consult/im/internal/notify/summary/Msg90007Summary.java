/*
 * Picks the notification text for messages whose JSON carries a numeric "type", where only type 1
 * supplies text, from its "msg" field. Every other path, whether a missing message, empty text,
 * another type, empty msg or bad JSON, falls back to the shared default text.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.summary.robot.DefaultTextFactory;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import org.json.JSONException;
import org.json.JSONObject;

public class Msg90007Summary implements ISummary<NotifyMessageContext> {
    @Override
    public String summary(NotifyMessageContext context) {
        ImMessage msg = context.getImMessage();
        if (msg == null) {
            return getDefaultText();
        }

        String msgJson = msg.getMsgText();
        if (TextUtils.isEmpty(msgJson)) {
            return getDefaultText();
        }

        try {
            JSONObject json = new JSONObject(msgJson);
            // A non-numeric or absent "type" throws and lands in the default branch.
            int type = json.getInt("type");
            String content = "";
            // 当前只有类型为1时，文本内容时文本
            if (type == 1) {
                content = json.getString("msg");
            }

            // Content stays empty for other types, so {"type":2} returns the default.
            if (TextUtils.isEmpty(content)) {
                return getDefaultText();
            }

            return content;

        } catch (JSONException e) {
            e.printStackTrace();

            return getDefaultText();
        }
    }

    private String getDefaultText() {
        return DefaultTextFactory.getDefaultText();
    }
}
