/*
 * Holds the result of a follow action: a success flag, the current follow status, a target id, a
 * topic name, follow and discussion counts, a followed type and an error message, with JSON
 * conversion both ways. The flag and the numbers are always read, defaulting to false or 0 when
 * missing, and always written. Strings are read only when present and non-null, and written only
 * when non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsFollowActionResult {

    public boolean isSuccess;
    public String currentUserFollowStatus;
    public long targetId;
    public String topicName;
    public long followNumber;
    public long discussNumber;
    /**
     * 标签类型
     */
    public String followedType;
    public String errorMsg;

    /**
     * @param jsonString jsonString
     * @return entity
     * @throws JSONException Json exception
     */
    public static SnsFollowActionResult deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(jsonString));
    }

    /**
     * deserialize from json object
     *
     * @param jsonObject json object
     * @return entity
     * @throws JSONException exception
     */
    public static SnsFollowActionResult deserialize(JSONObject jsonObject) throws JSONException {
        // Null, JSON null and empty objects give null.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        SnsFollowActionResult snsFollowActionResult = new SnsFollowActionResult();

        // optBoolean also accepts the strings "true" and "false" in any case; anything else, or a
        // missing key, gives false.
        snsFollowActionResult.isSuccess = jsonObject.optBoolean("isSuccess");
        if (!jsonObject.isNull("currentUserFollowStatus")) {
            snsFollowActionResult.currentUserFollowStatus = jsonObject.optString("currentUserFollowStatus", null);
        }

        // optLong gives 0 for a missing or non-numeric value and parses numeric strings, so "42"
        // gives 42; a 0 id therefore looks the same as an absent one.
        snsFollowActionResult.targetId = jsonObject.optLong("targetId");
        if (!jsonObject.isNull("topicName")) {
            snsFollowActionResult.topicName = jsonObject.optString("topicName", null);
        }
        snsFollowActionResult.followNumber = jsonObject.optLong("followNumber");
        snsFollowActionResult.discussNumber = jsonObject.optLong("discussNumber");
        if (!jsonObject.isNull("followedType")) {
            snsFollowActionResult.followedType = jsonObject.optString("followedType", null);
        }
        if (!jsonObject.isNull("errorMsg")) {
            snsFollowActionResult.errorMsg = jsonObject.optString("errorMsg", null);
        }

        return snsFollowActionResult;
    }

    /**
     * serialize data to json string
     *
     * @return json string
     * @throws JSONException json exception
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();


        // Because the flag and the numbers are always written, a parsed object whose JSON lacked
        // targetId writes "targetId":0 back out.
        jsonObject.put("isSuccess", isSuccess);
        if (currentUserFollowStatus != null) {
            jsonObject.put("currentUserFollowStatus", currentUserFollowStatus);
        }
        jsonObject.put("targetId", targetId);
        if (topicName != null) {
            jsonObject.put("topicName", topicName);
        }
        // The counts are written even when 0, unlike the nullable strings, which are left out when
        // null.
        jsonObject.put("followNumber", followNumber);
        jsonObject.put("discussNumber", discussNumber);
        if (followedType != null) {
            jsonObject.put("followedType", followedType);
        }
        if (errorMsg != null) {
            jsonObject.put("errorMsg", errorMsg);
        }

        return jsonObject;
    }
}
