/*
 * Carries one page of media items plus an optional anchor. deserialize builds a MediaVO list from
 * the datas array, reads the paging counters and two flags, and passes the anchor object to
 * AnchorVO, while serialize rebuilds the same shape. Field mapping for each item and for the
 * anchor lives in MediaVO and AnchorVO.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaListVO {
    public List<MediaVO> datas;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;// 是否有更多正在播放的直播
    public boolean hasMore;// 是否有更多数据
    public AnchorVO anchor;

    public static MediaListVO deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    public static MediaListVO deserialize(JSONObject jsonObject) throws JSONException {
        MediaListVO objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new MediaListVO();
            // A missing datas key leaves datas null, whereas an empty array gives an empty list.
            JSONArray datasTmpArray = jsonObject.optJSONArray("datas");
            if (datasTmpArray != null) {
                int datasArrSize = datasTmpArray.length();
                objectInstance.datas = new ArrayList<MediaVO>(datasArrSize);
                for (int i = 0; i < datasArrSize; i++) {
                    JSONObject tmpObject = datasTmpArray.optJSONObject(i);
                    // Non-object and empty-object entries are skipped, so datas.size() can be
                    // smaller than both the array length and total.
                    if (tmpObject != null && tmpObject != JSONObject.NULL && tmpObject.length() > 0) {
                        objectInstance.datas.add(MediaVO.deserialize(tmpObject));
                    }
                }
            }
            objectInstance.pageNo = jsonObject.optInt("pageNo");
            objectInstance.pageSize = jsonObject.optInt("pageSize");
            objectInstance.total = jsonObject.optInt("total");
            // hasNext and hasMore are separate keys, each false when missing; one being true says
            // nothing about the other.
            objectInstance.hasNext = jsonObject.optBoolean("hasNext");
            objectInstance.hasMore = jsonObject.optBoolean("hasMore");

            // anchor is read with optJSONObject, so a missing or non-object anchor passes null to
            // AnchorVO.deserialize, and the result then rests on how that method treats null.
            objectInstance.anchor = AnchorVO.deserialize(jsonObject.optJSONObject("anchor"));
        }
        return objectInstance;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (this.datas != null) {
            JSONArray datasTmpArray = new JSONArray();
            for (MediaVO tmpModel : this.datas) {
                if (tmpModel != null) {
                    datasTmpArray.put(tmpModel.serialize());
                }
            }
            jsonObject.put("datas", datasTmpArray);
        }
        jsonObject.put("pageNo", this.pageNo);
        jsonObject.put("pageSize", this.pageSize);
        jsonObject.put("total", this.total);
        jsonObject.put("hasNext", this.hasNext);
        jsonObject.put("hasMore", this.hasMore);
        // A null anchor omits the key, and null items inside datas are dropped from the array.
        if (this.anchor != null) {
            jsonObject.put("anchor", this.anchor.serialize());
        }
        return jsonObject;
    }
}
