/*
 * Bundles five independent lists, one of SnsTopicInfo and four of SnsUserInfo, and converts them
 * to and from JSON. deserialize(String) parses the text and passes it to deserialize(JSONObject),
 * which fills each list in turn by handing every qualifying array item to the element type's
 * deserialize. serialize walks the lists in the same order and calls serialize on each member. No
 * list depends on another, so any subset of keys can be present.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsHotAndRecommendInfo {
    /**
     * After parsing, each list is null when its key was missing or not an array, and empty when
     * the array held no usable objects; callers need to handle both.
     */
    public List<SnsTopicInfo> hotTopicInfoList;
    public List<SnsUserInfo> specialRecommendUserList;
    public List<SnsUserInfo> hotDoctorList;
    public List<SnsUserInfo> activeExpertList;
    public List<SnsUserInfo> recommendExpertList;

    public static SnsHotAndRecommendInfo deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsHotAndRecommendInfo deserialize(JSONObject jobj) throws JSONException {
        SnsHotAndRecommendInfo obj = null;
        // Null, JSONObject.NULL and {} return null, but an object holding only unrelated keys
        // still returns an instance with all five lists null.
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsHotAndRecommendInfo();
            // optJSONArray returns null both for an absent key and for a value of another type,
            // such as a string, so those cases cannot be told apart afterwards.
            JSONArray jarray_hotTopicInfoList = jobj.optJSONArray("hotTopicInfoList");
            if (jarray_hotTopicInfoList != null) {
                int size = jarray_hotTopicInfoList.length();
                // The capacity is the array length, an upper bound; the filter below can leave
                // fewer entries.
                obj.hotTopicInfoList = new ArrayList<SnsTopicInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_hotTopicInfoList_item = jarray_hotTopicInfoList.optJSONObject(i);
                    // Entries that are JSON null, non-objects or {} are skipped; for an array
                    // holding one populated object, a string and {}, only the object is
                    // deserialized.
                    if (jobj_hotTopicInfoList_item != null && jobj_hotTopicInfoList_item != JSONObject.NULL && jobj_hotTopicInfoList_item.length() > 0)
                        obj.hotTopicInfoList.add(SnsTopicInfo.deserialize(jobj_hotTopicInfoList_item));
                }
            }
            // The four user lists share SnsUserInfo as element type and the same skipping rule;
            // each reads only its own key and builds its own list.
            JSONArray jarray_specialRecommendUserList = jobj.optJSONArray("specialRecommendUserList");
            if (jarray_specialRecommendUserList != null) {
                int size = jarray_specialRecommendUserList.length();
                obj.specialRecommendUserList = new ArrayList<SnsUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_specialRecommendUserList_item = jarray_specialRecommendUserList.optJSONObject(i);
                    if (jobj_specialRecommendUserList_item != null && jobj_specialRecommendUserList_item != JSONObject.NULL && jobj_specialRecommendUserList_item.length() > 0)
                        obj.specialRecommendUserList.add(SnsUserInfo.deserialize(jobj_specialRecommendUserList_item));
                }
            }
            JSONArray jarray_hotDoctorList = jobj.optJSONArray("hotDoctorList");
            if (jarray_hotDoctorList != null) {
                int size = jarray_hotDoctorList.length();
                obj.hotDoctorList = new ArrayList<SnsUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_hotDoctorList_item = jarray_hotDoctorList.optJSONObject(i);
                    if (jobj_hotDoctorList_item != null && jobj_hotDoctorList_item != JSONObject.NULL && jobj_hotDoctorList_item.length() > 0)
                        obj.hotDoctorList.add(SnsUserInfo.deserialize(jobj_hotDoctorList_item));
                }
            }
            JSONArray jarray_activeExpertList = jobj.optJSONArray("activeExpertList");
            if (jarray_activeExpertList != null) {
                int size = jarray_activeExpertList.length();
                obj.activeExpertList = new ArrayList<SnsUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_activeExpertList_item = jarray_activeExpertList.optJSONObject(i);
                    if (jobj_activeExpertList_item != null && jobj_activeExpertList_item != JSONObject.NULL && jobj_activeExpertList_item.length() > 0)
                        obj.activeExpertList.add(SnsUserInfo.deserialize(jobj_activeExpertList_item));
                }
            }
            JSONArray jarray_recommendExpertList = jobj.optJSONArray("recommendExpertList");
            if (jarray_recommendExpertList != null) {
                int size = jarray_recommendExpertList.length();
                obj.recommendExpertList = new ArrayList<SnsUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_recommendExpertList_item = jarray_recommendExpertList.optJSONObject(i);
                    if (jobj_recommendExpertList_item != null && jobj_recommendExpertList_item != JSONObject.NULL && jobj_recommendExpertList_item.length() > 0)
                        obj.recommendExpertList.add(SnsUserInfo.deserialize(jobj_recommendExpertList_item));
                }
            }
        }
        // An instance is returned even when no list key was present, provided the object had at
        // least one key.
        return obj;
    }

    /**
     * The output keys mirror the input keys and null lists are left out, so serializing a freshly
     * constructed instance yields {}, which deserialize turns back into null.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        // An empty list still produces an empty JSON array, so it survives a round trip as an
        // empty list rather than becoming null.
        if (hotTopicInfoList != null) {
            JSONArray jarray_hotTopicInfoList = new JSONArray();
            for (SnsTopicInfo member : hotTopicInfoList) {
                // Null members are skipped instead of being written as JSON null, so the array can
                // be shorter than the list.
                if (member != null)
                    jarray_hotTopicInfoList.put(member.serialize());
            }
            jobj.put("hotTopicInfoList", jarray_hotTopicInfoList);
        }
        // Same pattern for each user list: the key is written only when the list is non-null, with
        // members serialized in list order.
        if (specialRecommendUserList != null) {
            JSONArray jarray_specialRecommendUserList = new JSONArray();
            for (SnsUserInfo member : specialRecommendUserList) {
                if (member != null)
                    jarray_specialRecommendUserList.put(member.serialize());
            }
            jobj.put("specialRecommendUserList", jarray_specialRecommendUserList);
        }
        if (hotDoctorList != null) {
            JSONArray jarray_hotDoctorList = new JSONArray();
            for (SnsUserInfo member : hotDoctorList) {
                if (member != null)
                    jarray_hotDoctorList.put(member.serialize());
            }
            jobj.put("hotDoctorList", jarray_hotDoctorList);
        }
        if (activeExpertList != null) {
            JSONArray jarray_activeExpertList = new JSONArray();
            for (SnsUserInfo member : activeExpertList) {
                if (member != null)
                    jarray_activeExpertList.put(member.serialize());
            }
            jobj.put("activeExpertList", jarray_activeExpertList);
        }
        if (recommendExpertList != null) {
            JSONArray jarray_recommendExpertList = new JSONArray();
            for (SnsUserInfo member : recommendExpertList) {
                if (member != null)
                    jarray_recommendExpertList.put(member.serialize());
            }
            jobj.put("recommendExpertList", jarray_recommendExpertList);
        }

        // The returned object holds keys only for the non-null lists, and it is never null itself.
        return jobj;
    }
}
