package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

// 推荐
public class SnsRecommendInfo implements Serializable {

    private static final long serialVersionUID = -6531802152310485284L;

    public List<SnsUserInfo> doctorList;

    public String doctorListTitle;

    public List<SnsUserInfo> expertList;

    public String expertListTitle;

    public List<SnsTopicInfo> topicList;

    public String topicListTitle;

    public static SnsRecommendInfo deserialize(String jsonString) throws org.json.JSONException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JsonObject jsonObject = new JsonObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    /**
     * Returns null for a null, JSON-null or empty object. Each of the three lists is read
     * independently together with its title, and a missing part leaves only that field null.
     */
    public static SnsRecommendInfo deserialize(JsonObject jsonObject) throws org.json.JSONException {
        SnsRecommendInfo snsRecommendInfo = null;
        if (null != jsonObject && jsonObject != JsonObject.NULL && jsonObject.length() > 0) {
            snsRecommendInfo = new SnsRecommendInfo();

            // The title is only assigned when present and non-null, so a list can arrive without
            // its title, or a title without its list.
            if(!jsonObject.isNull("doctorListTitle")) {
                snsRecommendInfo.doctorListTitle = jsonObject.optString("doctorListTitle", null);
            }
            // doctorList and expertList both hold SnsUserInfo; only the JSON key tells them apart,
            // so keep the keys paired with the right field.
            JsonArray doctorListJsonArray = jsonObject.getJsonArray("doctorList");
            if (null != doctorListJsonArray) {
                int doctorListArrayLength = doctorListJsonArray.length();
                snsRecommendInfo.doctorList = new ArrayList<SnsUserInfo>(doctorListArrayLength);
                for (int j = 0; j < doctorListArrayLength; j++) {
                    JsonObject doctorListObject = doctorListJsonArray.getJsonObject(j);
                    // Null, JSON-null and empty elements are skipped, so each list may be shorter
                    // than its JSON array; the same rule holds for the other two lists.
                    if (null != doctorListObject && doctorListObject != JsonObject.NULL && doctorListObject.length() > 0) {
                        snsRecommendInfo.doctorList.add(SnsUserInfo.deserialize(doctorListObject));
                    }
                }

            }

            if(!jsonObject.isNull("expertListTitle")) {
                snsRecommendInfo.expertListTitle = jsonObject.optString("expertListTitle", null);
            }

            // An absent expertList key leaves the field null rather than an empty list.
            JsonArray expertListJsonArray = jsonObject.getJsonArray("expertList");
            if (null != expertListJsonArray) {
                int expertListArrayLength = expertListJsonArray.length();
                snsRecommendInfo.expertList = new ArrayList<SnsUserInfo>(expertListArrayLength);
                for (int j = 0; j < expertListArrayLength; j++) {
                    JsonObject expertListObject = expertListJsonArray.getJsonObject(j);
                    if (null != expertListObject && expertListObject != JsonObject.NULL && expertListObject.length() > 0) {
                        snsRecommendInfo.expertList.add(SnsUserInfo.deserialize(expertListObject));
                    }
                }

            }

            if(!jsonObject.isNull("topicListTitle")) {
                snsRecommendInfo.topicListTitle = jsonObject.optString("topicListTitle", null);
            }
            // Parsed as SnsTopicInfo, unlike the two user lists above.
            JsonArray topicListJsonArray = jsonObject.getJsonArray("topicList");
            if (null != topicListJsonArray) {
                int topicListArrayLength = topicListJsonArray.length();
                snsRecommendInfo.topicList = new ArrayList<SnsTopicInfo>(topicListArrayLength);
                for (int j = 0; j < topicListArrayLength; j++) {
                    JsonObject topicListObject = topicListJsonArray.getJsonObject(j);
                    if (null != topicListObject && topicListObject != JsonObject.NULL && topicListObject.length() > 0) {
                        snsRecommendInfo.topicList.add(SnsTopicInfo.deserialize(topicListObject));
                    }
                }

            }

        }
        return snsRecommendInfo;
    }

    public JsonObject serialize() throws org.json.JSONException {
        JsonObject jsonObject = new JsonObject();

        // Titles and lists are written only when non-null, so absent parts stay absent after a
        // round trip.
        if(null != doctorListTitle) {
            jsonObject.put("doctorListTitle", doctorListTitle);
        }
        if (null != doctorList) {
            JsonArray doctorListArray = new JsonArray();
            for (SnsUserInfo tmpData : doctorList) {
                // Null entries are dropped when writing, so the output array may be shorter than
                // the in-memory list.
                if (null != tmpData) {
                    doctorListArray.put(tmpData.serialize());
                }
            }
            jsonObject.put("doctorList", doctorListArray);
        }

        if(null != expertListTitle) {
            jsonObject.put("expertListTitle", expertListTitle);
        }
        if (null != expertList) {
            JsonArray expertListArray = new JsonArray();
            for (SnsUserInfo tmpData : expertList) {
                if (null != tmpData) {
                    expertListArray.put(tmpData.serialize());
                }
            }
            jsonObject.put("expertList", expertListArray);
        }

        if(null != topicListTitle) {
            jsonObject.put("topicListTitle", topicListTitle);
        }
        if (null != topicList) {
            JsonArray topicListArray = new JsonArray();
            for (SnsTopicInfo tmpData : topicList) {
                if (null != tmpData) {
                    topicListArray.put(tmpData.serialize());
                }
            }
            jsonObject.put("topicList", topicListArray);
        }

        return jsonObject;
    }
}
