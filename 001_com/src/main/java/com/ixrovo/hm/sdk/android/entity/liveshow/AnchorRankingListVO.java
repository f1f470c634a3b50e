/*
 * Wraps the anchorRankings array of a JSON object as a list of AnchorRankingVO. Each element is
 * built and written through AnchorRankingVO's own deserialize and serialize. Parsing goes from the
 * string to a JSONObject and then to one call per element, and serializing walks the list back
 * into a JSONArray.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnchorRankingListVO {
    public List<AnchorRankingVO> anchorRankings;

    public static AnchorRankingListVO deserialize(String string) throws JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static AnchorRankingListVO deserialize(JSONObject json) throws JSONException {

        AnchorRankingListVO anchorRankingListVO = null;
        // Input that is null, JSON null or {} returns null, so callers must check the result
        // before reading anchorRankings.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            anchorRankingListVO = new AnchorRankingListVO();

            JSONArray anchorRankingsJsonArray = json.optJSONArray("anchorRankings");
            if(anchorRankingsJsonArray != null) {
                int anchorRankingsSize = anchorRankingsJsonArray.length();
                anchorRankingListVO.anchorRankings = new ArrayList<AnchorRankingVO>(anchorRankingsSize);
                for (int anchorRankingsInt = 0; anchorRankingsInt < anchorRankingsSize; anchorRankingsInt++) {
                    // Elements that are not objects or that are empty are dropped, so the list can
                    // be shorter than the array: three elements with one {} give two rankings.
                    JSONObject anchorRankingsJson = anchorRankingsJsonArray.optJSONObject(anchorRankingsInt);
                    if (anchorRankingsJson != null && anchorRankingsJson != JSONObject.NULL && anchorRankingsJson.length() > 0) {
                        anchorRankingListVO.anchorRankings.add(AnchorRankingVO.deserialize(anchorRankingsJson));
                    }
                }
            }
        }

        return anchorRankingListVO;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject anchorRankingListVOJson = new JSONObject();

        // A null list omits the key, while an empty list writes "anchorRankings": [], which reads
        // back as an empty list rather than null.
        if (this.anchorRankings != null) {
            JSONArray anchorRankingsJsonArray = new JSONArray();
            for (AnchorRankingVO anchorRankings : this.anchorRankings) {
                if (anchorRankings != null) {
                    anchorRankingsJsonArray.put(anchorRankings.serialize());
                }
            }
            anchorRankingListVOJson.put("anchorRankings", anchorRankingsJsonArray);
        }

        return anchorRankingListVOJson;
    }

}
