/*
 * Base for parsers that take a JSON node and return a JSON node, giving subclasses a null-safe
 * field lookup.
 */
package com.pingan.plugin.rn.router.bundle.node;

import android.text.TextUtils;

import com.pingan.plugin.rn.router.bundle.IJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonNodeParser implements IJsonParser<JSONObject, JSONObject> {
    /**
     * 获取字段值
     * @param jsonObject jSon
     * @param key        key
     * @return object
     * @throws JSONException e
     */
    protected Object getFieldValue(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        // A whitespace-only key such as "  " is treated as missing.
        if (key == null || TextUtils.isEmpty(key.trim())) {
            return null;
        }
        // The has() check keeps get() from throwing for absent keys, so missing fields read as
        // null.
        return jsonObject.has(key) ? jsonObject.get(key) : null;
    }


}
