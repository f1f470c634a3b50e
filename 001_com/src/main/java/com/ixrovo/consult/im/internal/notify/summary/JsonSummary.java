/*
 * Reads one named string field from a message's JSON text and uses it as the summary;
 * Msg65000Summary fixes the field name and wraps the result.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ixrovo.consult.im.internal.notify.summary.robot.DefaultTextFactory;
import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSummary implements ISummary<NotifyMessageContext> {

    String jsonName;

    public JsonSummary(@NonNull String jsonName) {
        this.jsonName = jsonName;
    }

    @Override
    public String summary(NotifyMessageContext data) {
        try {
            JSONObject jsonObject = new JSONObject(data.getImMessage().msgText);
            String text = jsonObject.getString(jsonName);
            // An empty field falls back to the shared default text.
            return TextUtils.isEmpty(text) ? DefaultTextFactory.getDefaultText() : text;
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not JSON, or lacks the field, is shown raw, so a plain "hello" comes
            // back unchanged.
            return data.getImMessage().msgText;
        }
    }
}
