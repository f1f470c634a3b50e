/*
 * Represents one entry of a recommendation feed and converts it to and from org.json objects. The
 * String deserialize parses text and hands the result to the JSONObject form, which reads each key
 * with opt getters so that missing keys leave defaults rather than throwing. The nested adInfo and
 * each ugcInfos element go to AdInfo.deserialize and ActivityUGCInfo.deserialize. serialize writes
 * the same key names back and leaves out null strings, a null adInfo and a null list, so the two
 * methods mirror each other key for key.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendActivity implements Serializable {

    private static final long serialVersionUID = 1117702674058146372L;

    public String recommendActivityType;

    public AdInfo adInfo;

    public int peopleNumber;

    public long activityId;

    public String activityName;

    public String activitySummary;

    public List<ActivityUGCInfo> ugcInfos;

    public String creatorNick;

    public long creatorId;

    public String creatorPhotoUrl;

    /**
     * Malformed text makes the JSONObject constructor throw JSONException, which reaches the
     * caller unchanged.
     */
    public static RecommendActivity deserialize(final String jsonText)
            throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static RecommendActivity deserialize(final JSONObject jsonObject)
            throws JSONException {
        // Stays null, and is returned as null, when the input object is null.
        RecommendActivity recommendActivity = null;
        if (jsonObject != null
                && !jsonObject.equals(JSONObject.NULL)) {
            recommendActivity = new RecommendActivity();
            // isNull is true both for an absent key and for an explicit JSON null, so either case
            // leaves the field null.
            if (!jsonObject.isNull("recommendActivityType")) {
                recommendActivity.recommendActivityType = jsonObject
                        .optString("recommendActivityType", null);
            }
            // AdInfo.deserialize is called even when optJSONObject returns null because the key is
            // missing or not an object, and whatever it returns is stored.
            recommendActivity.adInfo = AdInfo.deserialize(jsonObject
                    .optJSONObject("adInfo"));
            // optInt and optLong return 0 when the key is absent or cannot be read as a number, so
            // a missing peopleNumber or activityId reads as 0.
            recommendActivity.peopleNumber = jsonObject
                    .optInt("peopleNumber");
            recommendActivity.activityId = jsonObject
                    .optLong("activityId");
            if (!jsonObject.isNull("activityName")) {
                recommendActivity.activityName = jsonObject
                        .optString("activityName", null);
            }
            if (!jsonObject.isNull("activitySummary")) {
                recommendActivity.activitySummary = jsonObject
                        .optString("activitySummary", null);
            }

            // ugcInfos stays null when the key is absent or not an array; an empty array gives an
            // empty list.
            JSONArray jsonArray = jsonObject.optJSONArray("ugcInfos");
            if (jsonArray != null) {
                final int size = jsonArray.length();
                recommendActivity.ugcInfos = new ArrayList<ActivityUGCInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    // Elements that are not objects, or are empty objects, are dropped; for a
                    // three-element array whose middle element is {}, the list gets two entries
                    // and later indices shift down.
                    if (itemObject != null
                            && !itemObject.equals(JSONObject.NULL)
                            && itemObject.length() > 0) {
                        recommendActivity.ugcInfos
                                .add(ActivityUGCInfo.deserialize(itemObject));
                    }
                }
            }
            if (!jsonObject.isNull("creatorNick")) {
                recommendActivity.creatorNick = jsonObject
                        .optString("creatorNick", null);
            }
            recommendActivity.creatorId = jsonObject
                    .optLong("creatorId");
            if (!jsonObject.isNull("creatorPhotoUrl")) {
                recommendActivity.creatorPhotoUrl = jsonObject
                        .optString("creatorPhotoUrl", null);
            }
        }
        return recommendActivity;
    }

    /**
     * Builds a new object on each call; peopleNumber, activityId and creatorId are always written,
     * even when 0.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (recommendActivityType != null) {
            jsonObject.put("recommendActivityType", recommendActivityType);
        }
        if (adInfo != null) {
            jsonObject.put("adInfo", adInfo.serialize());
        }
        jsonObject.put("peopleNumber", peopleNumber);
        jsonObject.put("activityId", activityId);
        if (activityName != null) {
            jsonObject.put("activityName", activityName);
        }
        if (activitySummary != null) {
            jsonObject.put("activitySummary", activitySummary);
        }

        // An empty list still writes an empty ugcInfos array, which deserialize reads back as an
        // empty list, not null; a null element in the list would make item.serialize() throw
        // NullPointerException.
        if (ugcInfos != null) {
            JSONArray jsonArray = new JSONArray();
            for (ActivityUGCInfo item : ugcInfos) {
                if (ugcInfos != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("ugcInfos", jsonArray);
        }

        if (creatorNick != null) {
            jsonObject.put("creatorNick", creatorNick);
        }
        jsonObject.put("creatorId", creatorId);
        if (creatorPhotoUrl != null) {
            jsonObject.put("creatorPhotoUrl", creatorPhotoUrl);
        }
        return jsonObject;
    }
}
