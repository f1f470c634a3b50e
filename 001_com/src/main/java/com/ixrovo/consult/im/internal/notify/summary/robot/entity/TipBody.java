/*
 * Parses a tip message. After the base parse it reads the content string, which becomes empty when
 * the key is missing; empty input or malformed JSON leaves it unchanged.
 */
package com.ixrovo.consult.im.internal.notify.summary.robot.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("UnusedDeclaration")
public class TipBody extends ContentBody<TipBody> {
    public String content;

    @Override
    public TipBody parse(final String decodeJson) {
        super.parse(decodeJson);

        if (!TextUtils.isEmpty(decodeJson)) {
            try {
                JSONObject jsonObject = new JSONObject(decodeJson);
                if (jsonObject != null) {
                    content = jsonObject.optString("content");
                }
            } catch (JSONException e) {
            }
        }

        return this;
    }
}
