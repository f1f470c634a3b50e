/*
 * Turns a JSON object into a value and lastModifyTime pair through two entry points that differ
 * only in the key that supplies value: "value" or "configInfo". Each field is read in its own try,
 * so a missing or mistyped key is logged and leaves that field at its default (null or 0) while
 * the other field is still filled. Only a null input returns null; any non-null object yields a
 * model, even when both keys are absent.
 */
package com.ixrovo.webviewredirect.DNS;

import com.ixrovo.support.logger.PajkLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigInfoForAndroidModel {
    public String value;
    public long lastModifyTime;

    public static ConfigInfoForAndroidModel parseJson(JSONObject jo) {
        if (jo == null) return null;

        ConfigInfoForAndroidModel obj = new ConfigInfoForAndroidModel();
        try {
            obj.value = jo.getString("value");
        } catch (JSONException e) {
            PajkLogger.info("ConfigInfoModel", "Resp json value of value is null");
        }
        try {
            obj.lastModifyTime = jo.getLong("lastModifyTime");
        } catch (JSONException e) {
            PajkLogger.info("ConfigInfoModel", "Resp json value of lastModifyTime is null");
        }
        return obj;
    }

    public static ConfigInfoForAndroidModel parseHttpDNSJson(JSONObject jo) {
        if (jo == null) return null;

        ConfigInfoForAndroidModel obj = new ConfigInfoForAndroidModel();
        try {
            obj.value = jo.getString("configInfo");
        } catch (JSONException e) {
            PajkLogger.info("ConfigInfoModel", "Resp json value of configInfo is null");
        }
        try {
            obj.lastModifyTime = jo.getLong("lastModifyTime");
        } catch (JSONException e) {
            PajkLogger.info("ConfigInfoModel", "Resp json value of lastModifyTime is null");
        }
        return obj;
    }

    @Override
    public String toString() {
        // The label reads ContentBean instead of the class name, so search logs for that text.
        return "ContentBean{" +
                "value='" + value + "''" +
                ", lastModifyTime=" + lastModifyTime +
                "}";
    }
}
