/*
 * Holds one activity group and converts it to and from org.json objects. Text enters through
 * deserialize(String), which parses it and passes the result to deserialize(JSONObject). That
 * method reads each key into a public field and hands each object in groupFeatureList to
 * GroupFeature.deserialize. serialize builds the reverse object. In a round trip, absent numeric
 * or boolean keys come back as 0 or false, while absent or null strings stay out.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动小组
 */
public class ActGroup implements Serializable {

    private static final long serialVersionUID = 425026923147708990L;

    public long id;
    public String title;
    public String picUrl;
    public String summary;
    public String description;
    public int sort;
    public long groupCategoryId;
    public int duration;
    public int durationType;
    public boolean isRelated;
    public int isAlertRemind;
    public int isSysRemind;
    public int persons;// 已参与活动的人数
    public String personFormat;//参与人数格式化以后的串
    public String content;
    public String periodText;//期数描述
    public String coversUrl;
    public int taskNumber;
    public int recommend;
    public String h5Url;
    public int status;
    public List<String> tags;
    public List<GroupFeature> groupFeatureList;
    public boolean isNew;

    /**
     * Returns null for null or empty text; malformed text makes the JSONObject constructor throw
     * JSONException instead.
     */
    public static ActGroup deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return ActGroup.deserialize(new JSONObject(json));
    }

    public static ActGroup deserialize(JSONObject json) throws JSONException {
        // A null reference, the JSON null sentinel or an empty object such as {} all yield null
        // rather than an instance full of defaults.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        ActGroup obj = new ActGroup();
        // Numeric fields use optLong/optInt, so a missing or non-numeric key leaves 0; for
        // example, no "sort" key gives sort = 0.
        obj.id = json.optLong("id");

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the string field null. Any other value goes through optString, which turns a
        // number such as 5 into "5".
        if (!json.isNull("title")) {
            obj.title = json.optString("title", null);
        }

        if (!json.isNull("picUrl")) {
            obj.picUrl = json.optString("picUrl", null);
        }

        if (!json.isNull("summary")) {
            obj.summary = json.optString("summary", null);
        }

        if (!json.isNull("description")) {
            obj.description = json.optString("description", null);
        }

        obj.sort = json.optInt("sort");
        obj.groupCategoryId = json.optLong("groupCategoryId");
        obj.duration = json.optInt("duration");
        obj.durationType = json.optInt("durationType");
        // optBoolean falls back to false when the key is missing.
        obj.isRelated = json.optBoolean("isRelated");
        obj.isAlertRemind = json.optInt("isAlertRemind");
        obj.isSysRemind = json.optInt("isSysRemind");
        obj.persons = json.optInt("persons");

        if (!json.isNull("personFormat")) {
            obj.personFormat = json.optString("personFormat", null);
        }

        if (!json.isNull("content")) {
            obj.content = json.optString("content", null);
        }

        if (!json.isNull("periodText")) {
            obj.periodText = json.optString("periodText", null);
        }

        if (!json.isNull("coversUrl")) {
            obj.coversUrl = json.optString("coversUrl", null);
        }

        obj.taskNumber = json.optInt("taskNumber");
        obj.recommend = json.optInt("recommend");

        if (!json.isNull("h5Url")) {
            obj.h5Url = json.optString("h5Url", null);
        }

        obj.status = json.optInt("status");

        // A missing or non-array "tags" leaves tags null, which is different from the empty list
        // produced for [].
        JSONArray tagsJArr = json.optJSONArray("tags");
        if (tagsJArr != null) {
            int size = tagsJArr.length();
            obj.tags = new ArrayList<String>(size);
            for (int i = 0; i < size; i++) {
                if (!tagsJArr.isNull(i)) {
                    obj.tags.add(tagsJArr.optString(i, null));
                } else {
                    // Each pass adds exactly one element, so index i equals the current size and
                    // this insert appends. JSON nulls therefore keep their position: ["a", null,
                    // "b"] gives a three-element list with null in the middle.
                    obj.tags.add(i, null);
                }
            }
        }

        JSONArray groupFeatureListJArr = json.optJSONArray("groupFeatureList");
        if (groupFeatureListJArr != null) {
            int size = groupFeatureListJArr.length();
            obj.groupFeatureList = new ArrayList<GroupFeature>(size);
            for (int i = 0; i < size; i++) {
                JSONObject groupFeatureListJObj = groupFeatureListJArr.optJSONObject(i);
                // Entries that are null, not objects, or empty are dropped, so the list can be
                // shorter than the array and positions shift: [{...}, {}, {...}] yields two
                // features.
                if (groupFeatureListJObj != null && groupFeatureListJObj != JSONObject.NULL && groupFeatureListJObj.length() > 0) {
                    obj.groupFeatureList.add(GroupFeature.deserialize(groupFeatureListJObj));
                }
            }
        }

        obj.isNew = json.optBoolean("isNew");

        return obj;
    }

    /**
     * Every primitive is always written. String fields are written only when non-null, and a list
     * key appears only when its list is non-null, even if the list is empty.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("id", this.id);

        if (this.title != null) {
            json.put("title", this.title);
        }

        if (this.picUrl != null) {
            json.put("picUrl", this.picUrl);
        }

        if (this.summary != null) {
            json.put("summary", this.summary);
        }

        if (this.description != null) {
            json.put("description", this.description);
        }

        json.put("sort", this.sort);
        json.put("groupCategoryId", this.groupCategoryId);
        json.put("duration", this.duration);
        json.put("durationType", this.durationType);
        json.put("isRelated", this.isRelated);
        json.put("isAlertRemind", this.isAlertRemind);
        json.put("isSysRemind", this.isSysRemind);
        json.put("persons", this.persons);

        if (this.personFormat != null) {
            json.put("personFormat", this.personFormat);
        }

        if (this.content != null) {
            json.put("content", this.content);
        }

        if (this.periodText != null) {
            json.put("periodText", this.periodText);
        }

        if (this.coversUrl != null) {
            json.put("coversUrl", this.coversUrl);
        }

        json.put("taskNumber", this.taskNumber);
        json.put("recommend", this.recommend);

        if (this.h5Url != null) {
            json.put("h5Url", this.h5Url);
        }

        json.put("status", this.status);

        if (this.tags != null) {
            JSONArray tagsJArr = new JSONArray();
            for (String item : this.tags) {
                tagsJArr.put(item);
            }
            json.put("tags", tagsJArr);
        }

        if (this.groupFeatureList != null) {
            JSONArray groupFeatureListJArr = new JSONArray();
            for (GroupFeature item : this.groupFeatureList) {
                // Null features are skipped, matching how deserialize drops null entries.
                if (item != null) {
                    groupFeatureListJArr.put(item.serialize());
                }
            }
            json.put("groupFeatureList", groupFeatureListJArr);
        }

        json.put("isNew", this.isNew);

        return json;
    }
}
