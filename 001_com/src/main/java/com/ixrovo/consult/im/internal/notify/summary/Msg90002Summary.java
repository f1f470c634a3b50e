/*
 * Shows a message's JSON "content" only when its "platforms" array lists the native platform;
 * otherwise it returns an empty string, which the inline comment marks as not displayed.
 */
package com.ixrovo.consult.im.internal.notify.summary;

import com.ixrovo.consult.im.notify.ISummary;
import com.ixrovo.consult.im.notify.NotifyMessageContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Msg90002Summary implements ISummary<NotifyMessageContext> {

    private String PLATFORM_NATIVE = "native";

    @Override
    public String summary(NotifyMessageContext data) {
        try {
            JSONObject jsonObject = new JSONObject(data.getImMessage().msgText);
            JSONArray platfromArray = jsonObject.getJSONArray("platforms");
            int length = platfromArray.length();
            // Scans in order and stops at the first string equal to "native"; non-string entries
            // are skipped, so [1, "native"] still matches.
            for (int i = 0; i < length; i++) {
                Object o = platfromArray.get(i);
                if (o instanceof String) {
                    if (PLATFORM_NATIVE.equals((String) o)) {
                        return jsonObject.getString("content");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure, missing array or missing content yields the message type followed
            // by an error note, not the raw text.
            return data.getImMessage().msgType + " json parser exception";
        }
        //不显示
        return "";
    }
}
