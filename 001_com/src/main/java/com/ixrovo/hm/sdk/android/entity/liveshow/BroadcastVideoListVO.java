/*
 * Holds one page of results with two separate lists, broadcasts and videos, plus paging numbers,
 * and converts it to and from JSON. Each list is parsed from its own array by handing every
 * non-empty element object to BroadcastVO.deserialize or VideoVO.deserialize, and serialize does
 * the reverse with each element's serialize. The two lists are independent: either may be null
 * while the other is filled. The paging fields are read and written no matter which lists are
 * present.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastVideoListVO {
    /**
     * Null when the JSON had no broadcastVOList array, as opposed to an empty list when the JSON
     * had [].
     */
    public List<BroadcastVO> broadcastVOList;
    public List<VideoVO> videoVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;

    public static BroadcastVideoListVO deserialize(String string) throws JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static BroadcastVideoListVO deserialize(JSONObject json) throws JSONException {

        BroadcastVideoListVO broadcastVideoListVO = null;

        // Null, JSON null or {} returns null. A page with only paging keys still returns an
        // instance, with both lists null.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            broadcastVideoListVO = new BroadcastVideoListVO();

            JSONArray broadcastVOListJsonArray = json.optJSONArray("broadcastVOList");
            if(broadcastVOListJsonArray != null) {
                int broadcastVOListSize = broadcastVOListJsonArray.length();
                broadcastVideoListVO.broadcastVOList = new ArrayList<BroadcastVO>(broadcastVOListSize);
                for (int broadcastVOListInt = 0; broadcastVOListInt < broadcastVOListSize; broadcastVOListInt++) {
                    // Skipped elements shrink the list, so pageSize or total from the server can
                    // differ from the number of parsed items.
                    JSONObject broadcastVOListJson = broadcastVOListJsonArray.optJSONObject(broadcastVOListInt);
                    if (broadcastVOListJson != null && broadcastVOListJson != JSONObject.NULL && broadcastVOListJson.length() > 0) {
                        broadcastVideoListVO.broadcastVOList.add(BroadcastVO.deserialize(broadcastVOListJson));
                    }
                }
            }
            JSONArray videoVOListJsonArray = json.optJSONArray("videoVOList");
            if(videoVOListJsonArray != null) {
                int videoVOListSize = videoVOListJsonArray.length();
                broadcastVideoListVO.videoVOList = new ArrayList<VideoVO>(videoVOListSize);
                for (int videoVOListInt = 0; videoVOListInt < videoVOListSize; videoVOListInt++) {
                    // Filtered the same way as the broadcast list: entries that are non-objects,
                    // JSON null or {} are dropped without error.
                    JSONObject videoVOListJson = videoVOListJsonArray.optJSONObject(videoVOListInt);
                    if (videoVOListJson != null && videoVOListJson != JSONObject.NULL && videoVOListJson.length() > 0) {
                        broadcastVideoListVO.videoVOList.add(VideoVO.deserialize(videoVOListJson));
                    }
                }
            }
            // Paging fields default to 0 and false when absent. hasNext is taken as sent rather
            // than worked out from pageNo, pageSize or total.
            broadcastVideoListVO.pageNo = json.optInt("pageNo");
            broadcastVideoListVO.pageSize = json.optInt("pageSize");
            broadcastVideoListVO.total = json.optInt("total");
            broadcastVideoListVO.hasNext = json.optBoolean("hasNext");
        }

        return broadcastVideoListVO;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject broadcastVideoListVOJson = new JSONObject();

        // A null list leaves its key out, while an empty list writes [], so the two cases read
        // back differently: null versus an empty list.
        if (this.broadcastVOList != null) {
            JSONArray broadcastVOListJsonArray = new JSONArray();
            for (BroadcastVO broadcastList : this.broadcastVOList) {
                if (broadcastList != null) {
                    broadcastVOListJsonArray.put(broadcastList.serialize());
                }
            }
            broadcastVideoListVOJson.put("broadcastVOList", broadcastVOListJsonArray);
        }
        if (this.videoVOList != null) {
            JSONArray videoVOListJsonArray = new JSONArray();
            for (VideoVO videoList : this.videoVOList) {
                if (videoList != null) {
                    videoVOListJsonArray.put(videoList.serialize());
                }
            }
            broadcastVideoListVOJson.put("videoVOList", videoVOListJsonArray);
        }
        // Paging fields are always written, so even a page with two null lists serializes to a
        // non-empty object that reads back as an instance.
        broadcastVideoListVOJson.put("pageNo", this.pageNo);
        broadcastVideoListVOJson.put("pageSize", this.pageSize);
        broadcastVideoListVOJson.put("total", this.total);
        broadcastVideoListVOJson.put("hasNext", this.hasNext);

        return broadcastVideoListVOJson;
    }

}
