/*
 * Converts a single boolean to and from a JSON object under the key value. It does not implement
 * Serializable, so it cannot be passed where a Serializable is required.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_BoolResp {

    public boolean value;


    /**
     * @param jsonString json 字符串
     * @return 返回 Api_BoolResp 实例
     * @throws JSONException
     */
    public static Api_BoolResp deserialize(String jsonString) throws JSONException {
        if (null != jsonString && !jsonString.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        }

        return null;
    }

    public static Api_BoolResp deserialize(JSONObject jsonObject) throws JSONException {
        // An empty object {} returns null, not an instance holding false.
        if (null == jsonObject || JSONObject.NULL.equals(jsonObject) || jsonObject.length() <= 0) {
            return null;
        }

        Api_BoolResp instance = new Api_BoolResp();
        // A missing or non-boolean value gives false.
        instance.value = jsonObject.optBoolean("value");

        return instance;
    }

    /**
     * 序列化 json对象
     *
     * @return 返回 json对象
     * @throws JSONException
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Always written, so false is kept as "value":false.
        jsonObject.put("value", this.value);

        return jsonObject;
    }
}
