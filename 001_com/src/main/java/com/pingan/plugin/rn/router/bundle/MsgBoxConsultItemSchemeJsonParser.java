/*
 * Adds med_source_code=1 to message-box consult scheme JSON and serializes the object through the
 * JSONObjectInstrumentation helper. Empty or unparsable input is returned unchanged rather than as
 * null, so callers always get a usable string.
 */
package com.pingan.plugin.rn.router.bundle;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息盒子问诊点击的scheme参数
 * <p>
 * 参数已封装到IM中，需要补充med来源字段
 */
public class MsgBoxConsultItemSchemeJsonParser extends SchemeJsonParser {

    public String parse(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return jsonParams;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            jsonObject.put("med_source_code", 1);
            return !(jsonObject instanceof org.json.JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonParams;
    }

}
