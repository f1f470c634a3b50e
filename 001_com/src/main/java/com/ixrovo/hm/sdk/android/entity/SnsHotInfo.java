/*
 * Converts a payload holding two lists, one of topic entries and one of user entries, between JSON
 * and objects, and can also pass through Java serialization. Text parsing goes through the
 * JSONObject overload. That overload builds each list by handing every array element to the
 * element type's own deserialize. serialize walks the lists the other way, calling each element's
 * serialize. Both arrays are required on input, but output writes only the lists that are
 * non-null, so an instance round-trips only when both lists are set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 热门
public class SnsHotInfo implements Serializable {

    /**
     * Fixed serialization id: changing it makes streams written with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -61798721208486900L;

    /**
     * Filled in array order by deserialize. serialize omits this key entirely while the list is
     * null.
     */
    public List<SnsTopicInfo> hotTopicInfoList;

    public List<SnsUserInfo> hotUserInfoList;

    /**
     * Null or empty input yields null instead of an exception; any other text is parsed and handed
     * to the JSONObject overload, which may throw JSONException on malformed JSON.
     */
    public static SnsHotInfo deserialize(String jsonString) throws org.json.JSONException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    public static SnsHotInfo deserialize(JSONObject jsonObject) throws org.json.JSONException {
        SnsHotInfo snsHotInfo = null;
        // A null reference, JSONObject.NULL or an object with no keys gives null, so the text {}
        // parses to null rather than to an empty instance.
        if (null != jsonObject && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            snsHotInfo = new SnsHotInfo();

            // getJSONArray needs the key to exist and hold an array; otherwise its JSONException
            // ends the whole parse and no partial instance is returned.
            JSONArray hotTopicInfoListJsonArray = jsonObject.getJSONArray("hotTopicInfoList");
            if (null != hotTopicInfoListJsonArray) {
                int hotTopicInfoListArrayLength = hotTopicInfoListJsonArray.length();
                // Sized to the array length, but the list can end up shorter because elements that
                // are empty objects are skipped, so [{...}, {}] yields one entry.
                snsHotInfo.hotTopicInfoList = new ArrayList<SnsTopicInfo>(hotTopicInfoListArrayLength);
                for (int j = 0; j < hotTopicInfoListArrayLength; j++) {
                    JSONObject hotTopicInfoListObject = hotTopicInfoListJsonArray.getJSONObject(j);
                    if (null != hotTopicInfoListObject && hotTopicInfoListObject != JSONObject.NULL && hotTopicInfoListObject.length() > 0) {
                        snsHotInfo.hotTopicInfoList.add(SnsTopicInfo.deserialize(hotTopicInfoListObject));
                    }
                }

            }

            // Read only after the topic list parsed without error; the same required-key and
            // skip-empty rules apply.
            JSONArray hotUserInfoListJsonArray = jsonObject.getJSONArray("hotUserInfoList");
            if (null != hotUserInfoListJsonArray) {
                int hotUserInfoListArrayLength = hotUserInfoListJsonArray.length();
                snsHotInfo.hotUserInfoList = new ArrayList<SnsUserInfo>(hotUserInfoListArrayLength);
                for (int j = 0; j < hotUserInfoListArrayLength; j++) {
                    JSONObject hotUserInfoListObject = hotUserInfoListJsonArray.getJSONObject(j);
                    if (null != hotUserInfoListObject && hotUserInfoListObject != JSONObject.NULL && hotUserInfoListObject.length() > 0) {
                        snsHotInfo.hotUserInfoList.add(SnsUserInfo.deserialize(hotUserInfoListObject));
                    }
                }

            }

        }
        return snsHotInfo;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();

        //complex type
        if (null != hotTopicInfoList) {
            JSONArray hotTopicInfoListArray = new JSONArray();
            for (SnsTopicInfo tmpData : hotTopicInfoList) {
                if (null != tmpData) {
                    // Null list entries are dropped, so the written array can be shorter than the
                    // list.
                    hotTopicInfoListArray.put(tmpData.serialize());
                }
            }
            // An empty list still writes an empty array, which deserialize reads back as an empty
            // list.
            jsonObject.put("hotTopicInfoList", hotTopicInfoListArray);
        }

        if (null != hotUserInfoList) {
            JSONArray hotUserInfoListArray = new JSONArray();
            for (SnsUserInfo tmpData : hotUserInfoList) {
                if (null != tmpData) {
                    hotUserInfoListArray.put(tmpData.serialize());
                }
            }
            jsonObject.put("hotUserInfoList", hotUserInfoListArray);
        }

        return jsonObject;
    }
}
