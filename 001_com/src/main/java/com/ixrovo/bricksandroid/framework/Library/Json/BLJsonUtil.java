package com.ixrovo.bricksandroid.framework.Library.Json;

import org.json.JSONObject;

/**
 * JSON text to org.json objects.
 */
public class BLJsonUtil {

    /**
     * null when the text is empty or no JSON object.
     */
    public static JSONObject Convert2Json(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
