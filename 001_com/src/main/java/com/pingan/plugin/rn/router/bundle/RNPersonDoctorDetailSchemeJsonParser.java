/*
 * Passes doctor detail scheme JSON through DaParamJsonNodeParser to handle daParams and serializes
 * the result through the JSONObjectInstrumentation helper. Empty input or a JSONException gives
 * null, unlike MsgBoxConsultItemSchemeJsonParser, which returns its input.
 */
package com.pingan.plugin.rn.router.bundle;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.pingan.plugin.rn.router.bundle.node.DaParamJsonNodeParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 过程
 * 1、添加daParams
 */
public class RNPersonDoctorDetailSchemeJsonParser extends SchemeJsonParser {

    public String parse(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            //处理daParams
            jsonObject = new DaParamJsonNodeParser().parse(jsonObject);
            return !(jsonObject instanceof org.json.JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
