/*
 * Builds the notification text for messages whose JSON has a numeric "type": type 1 shows its
 * "msg" text, and any other type shows its "name" formatted into the jump-url template. Empty
 * values, a missing message or text, and JSON errors all fall back to the shared default text.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.text.TextUtils;

import com.ixrovo.consult.im.R;
import com.ixrovo.consult.im.internal.notify.summary.robot.DefaultTextFactory;
import com.ixrovo.consult.im.internal.utils.ResourceManager;
import com.ixrovo.consult.im.msg.ImMessage;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import org.json.JSONException;
import org.json.JSONObject;

public class Msg90008Summary implements ISummary<NotifyMessageContext> {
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
            int type = json.getInt("type");
            // 当前只有类型为1时，文本内容时文本
            if (type == 1) {
                String content = json.getString("msg");
                if (!TextUtils.isEmpty(content)) {
                    return content;
                }
                // Type 1 never falls through to the name lookup, even when msg is empty.
                return getDefaultText();
            }

            // For example {"type":3,"name":"X"} reaches here and gives the template filled with X;
            // a missing name throws and returns the default.
            String name = json.getString("name");
            if (!TextUtils.isEmpty(name)) {
                return ResourceManager.getString(R.string.ci_sdk_summary_jump_url, name);
            }
            return getDefaultText();
        } catch (JSONException e) {
            e.printStackTrace();
            return getDefaultText();
        }
    }

    private String getDefaultText() {
        return DefaultTextFactory.getDefaultText();
    }
}
