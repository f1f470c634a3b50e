package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

/**
 * One page of notifications plus the paging counters the server sends with it.
 */
public class SnsNotifyInfoList {
    public int pageNo;

    public List<SnsNotifyInfo> notifyInfoList;

    public int totalNum;

    public static SnsNotifyInfoList deserialize(String jsonString) throws JsonException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JsonObject jsonObject = new JsonObject(jsonString);
            return deserialize(jsonObject);
        }
    }

    /**
     * Returns null for a null, JSON-null or empty object. The paging numbers are read before the
     * list, so a missing list still leaves pageNo and totalNum set.
     */
    public static SnsNotifyInfoList deserialize(JsonObject jsonObject) throws JsonException {
        SnsNotifyInfoList snsNotifyInfoList = null;
        if (null != jsonObject && jsonObject != JsonObject.NULL && jsonObject.length() > 0) {
            snsNotifyInfoList = new SnsNotifyInfoList();

            // simple type
            snsNotifyInfoList.pageNo = (int) jsonObject.getInt("pageNo");
            snsNotifyInfoList.totalNum = (int) jsonObject.getInt("totalNum");

            //complex type

            JsonArray notifyInfoListJsonArray = jsonObject.getJsonArray("notifyInfoList");
            // An absent array leaves notifyInfoList null, not empty; serialize then omits the key.
            if (null != notifyInfoListJsonArray) {
                int notifyInfoListArrayLength = notifyInfoListJsonArray.length();
                snsNotifyInfoList.notifyInfoList = new ArrayList<SnsNotifyInfo>(notifyInfoListArrayLength);
                for (int j = 0; j < notifyInfoListArrayLength; j++) {
                    JsonObject notifyInfoListObject = notifyInfoListJsonArray.getJsonObject(j);
                    // Null or empty elements are dropped, so the list size can be smaller than the
                    // array length and need not match totalNum.
                    if (null != notifyInfoListObject && notifyInfoListObject != JsonObject.NULL && notifyInfoListObject.length() > 0) {
                        snsNotifyInfoList.notifyInfoList.add(SnsNotifyInfo.deserialize(notifyInfoListObject));
                    }
                }

            }
        }
        return snsNotifyInfoList;
    }

    public JsonObject serialize() throws JsonException {
        JsonObject jsonObject = new JsonObject();

        // simple type
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("totalNum", totalNum);

        //complex type
        if (null != notifyInfoList) {
            JsonArray notifyInfoListArray = new JsonArray();
            for (SnsNotifyInfo tmpData : notifyInfoList) {
                // Null entries are skipped when writing, so the output array can be shorter than
                // the list.
                if (null != tmpData) {
                    notifyInfoListArray.put(tmpData.serialize());
                }
            }
            jsonObject.put("notifyInfoList", notifyInfoListArray);
        }

        return jsonObject;
    }
}
