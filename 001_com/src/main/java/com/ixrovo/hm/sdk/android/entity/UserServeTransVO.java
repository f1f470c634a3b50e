/*
 * Holds one record with string identifiers and types, a user id, a numeric transNum and two long
 * values, gmtCreate and gmtUpdate, and converts it between JSON text, org.json objects and this
 * class under the same key names.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserServeTransVO implements Serializable {

    private static final long serialVersionUID = -744859579449574947L;

    public String transId;

    public long userId;

    public String serveName;

    public String serveType;

    public String transType;

    public int transNum;

    public long gmtCreate;

    public long gmtUpdate;

    public static UserServeTransVO deserialize(final String jsonText)
            throws JSONException {
        // Null or empty text returns null before parsing; malformed text still throws
        // JSONException.
        if (jsonText == null || jsonText.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static UserServeTransVO deserialize(final JSONObject jsonObject)
            throws JSONException {
        UserServeTransVO userServeTransVO = null;
        // The length check makes {} return null, the same as a null input.
        if (jsonObject != null && !jsonObject.equals(JSONObject.NULL)
                && jsonObject.length() > 0) {
            userServeTransVO = new UserServeTransVO();
            // Each string key is read only when present and not JSON null; otherwise the field
            // stays null.
            if (!jsonObject.isNull("transId")) {
                userServeTransVO.transId = jsonObject.optString("transId", null);
            }
            userServeTransVO.userId = jsonObject.optLong("userId");
            if (!jsonObject.isNull("serveName")) {
                userServeTransVO.serveName = jsonObject.optString("serveName",
                        null);
            }
            if (!jsonObject.isNull("serveType")) {
                userServeTransVO.serveType = jsonObject.optString("serveType",
                        null);
            }
            if (!jsonObject.isNull("transType")) {
                userServeTransVO.transType = jsonObject.optString("transType",
                        null);
            }
            // transNum, gmtCreate and gmtUpdate become 0 when absent and are copied as plain
            // numbers with no conversion.
            userServeTransVO.transNum = jsonObject.optInt("transNum");
            userServeTransVO.gmtCreate = jsonObject.optLong("gmtCreate");
            userServeTransVO.gmtUpdate = jsonObject.optLong("gmtUpdate");
        }
        return userServeTransVO;
    }

    /**
     * userId, transNum, gmtCreate and gmtUpdate are always written, so the output has at least
     * four keys and deserialize never turns it into null as an empty object.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (transId != null) {
            jsonObject.put("transId", transId);
        }
        jsonObject.put("userId", userId);
        if (serveName != null) {
            jsonObject.put("serveName", serveName);
        }
        if (serveType != null) {
            jsonObject.put("serveType", serveType);
        }
        if (transType != null) {
            jsonObject.put("transType", transType);
        }
        jsonObject.put("transNum", transNum);
        jsonObject.put("gmtCreate", gmtCreate);
        jsonObject.put("gmtUpdate", gmtUpdate);
        return jsonObject;
    }
}
