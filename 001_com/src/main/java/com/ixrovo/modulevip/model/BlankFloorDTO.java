/*
 * Parses the empty-state block of the health floor from JSON into four optional strings. parse
 * returns null for a null, JSON null or empty object, and leaves a field null when its key is
 * missing or holds JSON null.
 */
package com.ixrovo.modulevip.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BlankFloorDTO implements Serializable {
    public String icon;
    public String iconDesc;
    public String buttonUrl;
    public String buttonDesc;

    public static BlankFloorDTO parse(JSONObject obj) throws JSONException {
        if (obj == null || obj == JSONObject.NULL || obj.length() <= 0) {
            return null;
        }

        BlankFloorDTO blankFloor = new BlankFloorDTO();
        // Each field is set only when its key exists and is not JSON null. A non-string value such
        // as 3 is stored as the text "3".
        if (!obj.isNull("icon")) {
            blankFloor.icon = obj.optString("icon", null);
        }

        if (!obj.isNull("iconDesc")) {
            blankFloor.iconDesc = obj.optString("iconDesc", null);
        }

        if (!obj.isNull("buttonUrl")) {
            blankFloor.buttonUrl = obj.optString("buttonUrl", null);
        }

        if (!obj.isNull("buttonDesc")) {
            blankFloor.buttonDesc = obj.optString("buttonDesc", null);
        }

        return blankFloor;
    }
}
