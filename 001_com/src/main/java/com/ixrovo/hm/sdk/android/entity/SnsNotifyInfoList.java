/*
 * Represents one page of notifications with its page number and a total count. It converts between
 * JSON and objects by handing each array element to the notification type's JSON methods. Parsing
 * requires pageNo, totalNum and the notifyInfoList array. serialize always writes the two numbers
 * but writes the array only when the list is non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsNotifyInfoList {
    public int pageNo;

    public List<SnsNotifyInfo> notifyInfoList;

    public int totalNum;

    public static SnsNotifyInfoList deserialize(String jsonString) throws JSONException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        }
    }

    public static SnsNotifyInfoList deserialize(JSONObject jsonObject) throws JSONException {
        SnsNotifyInfoList snsNotifyInfoList = null;
        // An empty object or JSONObject.NULL yields null just like null input, so callers cannot
        // tell the two apart.
        if (null != jsonObject && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            snsNotifyInfoList = new SnsNotifyInfoList();

            // simple type
            snsNotifyInfoList.pageNo = jsonObject.getInt("pageNo");
            // totalNum is taken as sent and is not checked against the number of entries parsed
            // below.
            snsNotifyInfoList.totalNum = jsonObject.getInt("totalNum");

            //complex type

            JSONArray notifyInfoListJsonArray = jsonObject.getJSONArray("notifyInfoList");
            if (null != notifyInfoListJsonArray) {
                int notifyInfoListArrayLength = notifyInfoListJsonArray.length();
                // Capacity is the array length, but empty element objects are skipped, so the list
                // size may be below it.
                snsNotifyInfoList.notifyInfoList = new ArrayList<SnsNotifyInfo>(notifyInfoListArrayLength);
                for (int j = 0; j < notifyInfoListArrayLength; j++) {
                    JSONObject notifyInfoListObject = notifyInfoListJsonArray.getJSONObject(j);
                    if (null != notifyInfoListObject && notifyInfoListObject != JSONObject.NULL && notifyInfoListObject.length() > 0) {
                        snsNotifyInfoList.notifyInfoList.add(SnsNotifyInfo.deserialize(notifyInfoListObject));
                    }
                }

            }
        }
        return snsNotifyInfoList;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // simple type
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("totalNum", totalNum);

        //complex type
        if (null != notifyInfoList) {
            JSONArray notifyInfoListArray = new JSONArray();
            for (SnsNotifyInfo tmpData : notifyInfoList) {
                if (null != tmpData) {
                    // Each entry is written through the notification's serialize, which omits its
                    // null strings and never writes isRead.
                    notifyInfoListArray.put(tmpData.serialize());
                }
            }
            // Written even when the list is empty, giving an empty array that parses back to an
            // empty list.
            jsonObject.put("notifyInfoList", notifyInfoListArray);
        }

        return jsonObject;
    }
}
