/*
 * Parses one icon entry (code, title, icon and jump URL) from JSON. The String overload parses the
 * text and delegates to the JSONObject overload.
 */
package com.ixrovo.hm.sdk.android.entity.health.mine;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页的运营位
 */
public class Api_OCTOPUS_IconInfo implements Serializable {

    // 运营位标识码
    public String code;

    // 运营位名称
    public String title;

    // 运营位icon
    public String icon;

    // 运营位跳转地址
    public String jumpUrl;

    /**
     * 反序列化
     *
     * @param jsonString json 字符串
     * @return 返回 Api_OCTOPUS_IconInfo 实例
     */
    public static Api_OCTOPUS_IconInfo deserialize(String jsonString) throws JSONException {
        // Malformed text throws JSONException from the JSONObject constructor.
        if (null != jsonString && !jsonString.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        }

        return null;
    }

    /**
     * 反序列化
     *
     * @return 返回 Api_OCTOPUS_IconInfo 实例
     */
    public static Api_OCTOPUS_IconInfo deserialize(JSONObject jsonObject) throws JSONException {
        // An empty object {} returns null instead of an instance, so list parsers that call this
        // can receive null entries.
        if (null == jsonObject || JSONObject.NULL.equals(jsonObject) || jsonObject.length() <= 0) {
            return null;
        }

        Api_OCTOPUS_IconInfo instance = new Api_OCTOPUS_IconInfo();
        // A key that is missing or JSON null leaves its field null. Non-string values are stored
        // in their string form.
        if (!jsonObject.isNull("code")) {
            instance.code = jsonObject.optString("code", null);
        }
        if (!jsonObject.isNull("title")) {
            instance.title = jsonObject.optString("title", null);
        }
        if (!jsonObject.isNull("icon")) {
            instance.icon = jsonObject.optString("icon", null);
        }
        if (!jsonObject.isNull("jumpUrl")) {
            instance.jumpUrl = jsonObject.optString("jumpUrl", null);
        }
        return instance;
    }
}
