/*
 * Maps one record tied to an activity to and from JSON. The record holds two ids, a type, a hot
 * count, text content, a creation time, and the creator's nick and photo URL. Numeric fields read
 * as 0 when they are missing or not numeric. Each string field is set only when its key holds a
 * non-null value. serialize always writes the numbers and writes a string only when it is
 * non-null, so a missing string stays missing across a round trip.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUGCInfo implements Serializable {

    private static final long serialVersionUID = -621216937710810970L;

    public long id;
    public long activityId;
    public String type;
    public long userId;
    public int hot;
    public String content;
    public long gmtCreated;
    public String creatorNick;
    public String creatorPhotoUrl;

    /**
     * Null text goes straight to the JSONObject constructor; there is no empty-string shortcut.
     */
    public static ActivityUGCInfo deserialize(String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        return deserialize(jsonObject);
    }

    public static ActivityUGCInfo deserialize(JSONObject jsonObject) throws JSONException {
        ActivityUGCInfo activityUGCInfo = null;
        // There is no length check, so {} gives a record whose numbers are all 0 and whose strings
        // are all null.
        if (jsonObject != null && jsonObject != JSONObject.NULL) {
            activityUGCInfo = new ActivityUGCInfo();
            // optLong gives 0 for a missing or non-numeric value, so an absent id cannot be told
            // apart from an id of 0.
            activityUGCInfo.id = jsonObject.optLong("id");
            activityUGCInfo.activityId = jsonObject.optLong("activityId");
            // isNull covers both a missing key and a JSON null, so type stays null in either case;
            // any other value, even a number, is stored as its text form by optString.
            if (!jsonObject.isNull("type")) {
                activityUGCInfo.type = jsonObject.optString("type", null);
            }
            activityUGCInfo.userId = jsonObject.optLong("userId");
            activityUGCInfo.hot = jsonObject.optInt("hot");
            if (!jsonObject.isNull("content")) {
                activityUGCInfo.content = jsonObject.optString("content", null);
            }
            // gmtCreated is copied as a raw long both ways; no unit or time-zone conversion
            // happens here.
            activityUGCInfo.gmtCreated = jsonObject.optLong("gmtCreated");
            if (!jsonObject.isNull("creatorNick")) {
                activityUGCInfo.creatorNick = jsonObject.optString("creatorNick", null);
            }
            if (!jsonObject.isNull("creatorPhotoUrl")) {
                activityUGCInfo.creatorPhotoUrl = jsonObject.optString("creatorPhotoUrl", null);
            }
        }
        return activityUGCInfo;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("activityId", activityId);
        // Null strings are left out rather than written as JSON null, which matches the isNull
        // checks on the read side.
        if (type != null) {
            jsonObject.put("type", type);
        }
        jsonObject.put("userId", userId);
        jsonObject.put("hot", hot);
        if (content != null) {
            jsonObject.put("content", content);
        }
        jsonObject.put("gmtCreated", gmtCreated);
        if (creatorNick != null) {
            jsonObject.put("creatorNick", creatorNick);
        }
        if (creatorPhotoUrl != null) {
            jsonObject.put("creatorPhotoUrl", creatorPhotoUrl);
        }
        return jsonObject;
    }

}
