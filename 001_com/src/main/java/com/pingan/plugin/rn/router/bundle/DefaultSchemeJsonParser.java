/*
 * Parses scheme JSON, passes the object through DaParamJsonNodeParser for daParams handling and
 * serializes the result. Empty or unparsable input gives null.
 */
package com.pingan.plugin.rn.router.bundle;

import android.text.TextUtils;

import com.pingan.plugin.rn.router.bundle.node.DaParamJsonNodeParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认JsonParser
 */
public class DefaultSchemeJsonParser extends SchemeJsonParser {

    public String parse(String jsonParams) {
        if (TextUtils.isEmpty(jsonParams)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonParams);
            //处理daParams
            jsonObject = new DaParamJsonNodeParser().parse(jsonObject);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
