/*
 * Holds a key/value string pair read from and written to org.json objects, and can split the value
 * into tags when the key is KEY_DEPT_TAG.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RCExtendFieldInfo implements Serializable {

    private static final long serialVersionUID = -3181985865327380047L;
    public String key;
    public String value;

    /**
     * Only this key makes tag2List return an array.
     */
    public final static String KEY_DEPT_TAG = "deptTags";

    public static RCExtendFieldInfo deserialize (String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    public static RCExtendFieldInfo deserialize(JSONObject jsonObject) throws JSONException {
        // {} returns null; absent or JSON-null keys leave the matching field null.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        RCExtendFieldInfo obj = new RCExtendFieldInfo();
        if (!jsonObject.isNull("key")) {
            obj.key = jsonObject.optString("key", null);
        }
        if (!jsonObject.isNull("value")) {
            obj.value = jsonObject.optString("value", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (key != null) {
            jsonObject.put("key", key);
        }
        if (value != null) {
            jsonObject.put("value", value);
        }

        return jsonObject;
    }

    /**
     * 将标签字符串转换成数组
     */
    public String[] tag2List() {
        // Returns null unless value is non-null and non-empty and key is exactly deptTags;
        // otherwise splits on ';'. String.split drops trailing empty pieces but keeps inner ones,
        // so "a;b;;c;" gives [a, b, "", c].
        if (!TextUtils.isEmpty(value)) {
            if (KEY_DEPT_TAG.equals(key)) {
                return value.split(";");
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "RCExtendFieldInfo{" +
                "key=" + key +
                ", value='" + value +
                '}';
    }
}
