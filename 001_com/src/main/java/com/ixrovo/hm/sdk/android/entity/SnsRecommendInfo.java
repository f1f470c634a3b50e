/*
 * Converts a payload of three titled lists between JSON and objects: two lists hold user entries
 * and one holds topic entries. The class can also pass through Java serialization. deserialize
 * reads each title and then its array, handing every array element to the element type's
 * deserialize. serialize walks the same three pairs and calls each element's serialize. Titles are
 * optional in both directions, but all three arrays must be present when parsing and are written
 * only when the list is non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 推荐
public class SnsRecommendInfo implements Serializable {

    private static final long serialVersionUID = -6531802152310485284L;

    /**
     * Titles are paired with lists by name only; nothing checks that a title is set when its list
     * is, or the reverse.
     */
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
            JSONObject jsonObject = new JSONObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    public static SnsRecommendInfo deserialize(JSONObject jsonObject) throws org.json.JSONException {
        SnsRecommendInfo snsRecommendInfo = null;
        // A non-empty object that has titles but lacks any of the three arrays throws here rather
        // than returning a partial instance.
        if (null != jsonObject && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            snsRecommendInfo = new SnsRecommendInfo();

            // The title is read before its list; if the list key then fails, the title is lost
            // too, because no instance is returned.
            if(!jsonObject.isNull("doctorListTitle")) {
                snsRecommendInfo.doctorListTitle = jsonObject.optString("doctorListTitle", null);
            }
            // getJSONArray throws when doctorList is missing or not an array, so a payload without
            // it cannot be parsed even if the other lists are present.
            JSONArray doctorListJsonArray = jsonObject.getJSONArray("doctorList");
            if (null != doctorListJsonArray) {
                int doctorListArrayLength = doctorListJsonArray.length();
                // Capacity equals the array length; empty element objects are skipped, so the list
                // can end up shorter.
                snsRecommendInfo.doctorList = new ArrayList<SnsUserInfo>(doctorListArrayLength);
                for (int j = 0; j < doctorListArrayLength; j++) {
                    JSONObject doctorListObject = doctorListJsonArray.getJSONObject(j);
                    if (null != doctorListObject && doctorListObject != JSONObject.NULL && doctorListObject.length() > 0) {
                        snsRecommendInfo.doctorList.add(SnsUserInfo.deserialize(doctorListObject));
                    }
                }

            }

            if(!jsonObject.isNull("expertListTitle")) {
                snsRecommendInfo.expertListTitle = jsonObject.optString("expertListTitle", null);
            }

            // Reached only after doctorList parsed. Both user lists use the same element type, so
            // which list an entry lands in depends only on the JSON key.
            JSONArray expertListJsonArray = jsonObject.getJSONArray("expertList");
            if (null != expertListJsonArray) {
                int expertListArrayLength = expertListJsonArray.length();
                snsRecommendInfo.expertList = new ArrayList<SnsUserInfo>(expertListArrayLength);
                for (int j = 0; j < expertListArrayLength; j++) {
                    JSONObject expertListObject = expertListJsonArray.getJSONObject(j);
                    if (null != expertListObject && expertListObject != JSONObject.NULL && expertListObject.length() > 0) {
                        snsRecommendInfo.expertList.add(SnsUserInfo.deserialize(expertListObject));
                    }
                }

            }

            if(!jsonObject.isNull("topicListTitle")) {
                snsRecommendInfo.topicListTitle = jsonObject.optString("topicListTitle", null);
            }
            // The topic array is required like the other two and is parsed last, so a failure here
            // discards both user lists already built.
            JSONArray topicListJsonArray = jsonObject.getJSONArray("topicList");
            if (null != topicListJsonArray) {
                int topicListArrayLength = topicListJsonArray.length();
                snsRecommendInfo.topicList = new ArrayList<SnsTopicInfo>(topicListArrayLength);
                for (int j = 0; j < topicListArrayLength; j++) {
                    JSONObject topicListObject = topicListJsonArray.getJSONObject(j);
                    if (null != topicListObject && topicListObject != JSONObject.NULL && topicListObject.length() > 0) {
                        snsRecommendInfo.topicList.add(SnsTopicInfo.deserialize(topicListObject));
                    }
                }

            }

        }
        return snsRecommendInfo;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();

        // Null titles are left out instead of written as JSON null; deserialize maps both an
        // absent title and a JSON null title back to null.
        if(null != doctorListTitle) {
            jsonObject.put("doctorListTitle", doctorListTitle);
        }
        // A null list leaves doctorList out of the output, which deserialize requires, so all
        // three lists must be set, even if empty, for the output to parse back.
        if (null != doctorList) {
            JSONArray doctorListArray = new JSONArray();
            for (SnsUserInfo tmpData : doctorList) {
                if (null != tmpData) {
                    // Null entries are dropped, so the written array may be shorter than the list.
                    doctorListArray.put(tmpData.serialize());
                }
            }
            jsonObject.put("doctorList", doctorListArray);
        }

        if(null != expertListTitle) {
            jsonObject.put("expertListTitle", expertListTitle);
        }
        if (null != expertList) {
            JSONArray expertListArray = new JSONArray();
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
            JSONArray topicListArray = new JSONArray();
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
