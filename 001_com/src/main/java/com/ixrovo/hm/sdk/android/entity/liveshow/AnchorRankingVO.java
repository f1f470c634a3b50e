/*
 * Represents one ranking group, made of a type, a title, a paging flag and a list of anchors, and
 * converts it to and from JSON, with AnchorVO handling each anchor. flag is client-side state that
 * the JSON methods neither read nor write.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorRankingVO {
    public int type;//主播接口的type
    public String title;
    public boolean hasNext;// 是否有下一页
    public List<AnchorVO> anchors;
    /**
     * Set to true on every new instance, including those built by deserialize, and left out by
     * serialize, so its value does not survive a JSON round trip.
     */
    public boolean flag = true;//每一个type 只请求接口一次

    public static AnchorRankingVO deserialize(String string) throws JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static AnchorRankingVO deserialize(JSONObject json) throws JSONException {

        AnchorRankingVO anchorRankingVO = null;

        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            anchorRankingVO = new AnchorRankingVO();

            // type defaults to 0 when absent. hasNext is true only for a JSON true or the string
            // "true", and false otherwise.
            anchorRankingVO.type = json.optInt("type");
            if (!json.isNull("title")) anchorRankingVO.title = json.optString("title", null);
            anchorRankingVO.hasNext = json.optBoolean("hasNext");
            JSONArray anchorsJsonArray = json.optJSONArray("anchors");
            if(anchorsJsonArray != null) {
                int anchorsSize = anchorsJsonArray.length();
                anchorRankingVO.anchors = new ArrayList<AnchorVO>(anchorsSize);
                for (int anchorsIndex = 0; anchorsIndex < anchorsSize; anchorsIndex++) {
                    // An anchor element is added only if it is a non-empty object; any other
                    // element is skipped without error.
                    JSONObject anchorsJson = anchorsJsonArray.optJSONObject(anchorsIndex);
                    if (anchorsJson != null && anchorsJson != JSONObject.NULL && anchorsJson.length() > 0) {
                        anchorRankingVO.anchors.add(AnchorVO.deserialize(anchorsJson));
                    }
                }
            }
        }

        return anchorRankingVO;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject anchorRankingVOJson = new JSONObject();

        anchorRankingVOJson.put("type", this.type);
        if (this.title != null) anchorRankingVOJson.put("title", (Object) this.title);
        anchorRankingVOJson.put("hasNext", this.hasNext);
        // anchors is written only when non-null, while type and hasNext are always written, so the
        // output always has keys and reads back as a non-null instance.
        if (this.anchors != null) {
            JSONArray anchorsJsonArray = new JSONArray();
            for (AnchorVO anchors : this.anchors) {
                if (anchors != null) {
                    anchorsJsonArray.put(anchors.serialize());
                }
            }
            anchorRankingVOJson.put("anchors", anchorsJsonArray);
        }

        return anchorRankingVOJson;
    }

}
