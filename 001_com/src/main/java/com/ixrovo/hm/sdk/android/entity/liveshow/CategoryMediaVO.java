/*
 * Represents one category with its id, its name, a media list and a flag saying more media is
 * available, and converts it to and from JSON, with MediaVO handling each media element.
 * deserialize fills the scalars with the opt defaults and builds the list only when mediaVOList
 * holds an array. serialize always writes categoryId and hasMore, and writes the list only when it
 * is non-null.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryMediaVO {
    public long categoryId;
    public String categoryName;
    public List<MediaVO> mediaVOList;
    public boolean hasMore;

    public static CategoryMediaVO deserialize(String string) throws JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static CategoryMediaVO deserialize(JSONObject json) throws JSONException {

        CategoryMediaVO categoryMediaVO = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            categoryMediaVO = new CategoryMediaVO();

            // categoryId reads as 0 when missing or not numeric.
            categoryMediaVO.categoryId = json.optLong("categoryId");
            // The isNull guard keeps a JSON null from becoming the text "null"; the field then
            // stays null.
            if (!json.isNull("categoryName")) categoryMediaVO.categoryName = json.optString("categoryName", null);
            JSONArray mediaVOListJsonArray = json.optJSONArray("mediaVOList");
            if (mediaVOListJsonArray != null) {
                int mediaVOListSize = mediaVOListJsonArray.length();
                categoryMediaVO.mediaVOList = new ArrayList<MediaVO>(mediaVOListSize);
                for (int mediaVOListInt = 0; mediaVOListInt < mediaVOListSize; mediaVOListInt++) {
                    JSONObject mediaVOListJson = mediaVOListJsonArray.optJSONObject(mediaVOListInt);
                    // Non-object, JSON null and {} entries are dropped, so the list may be shorter
                    // than the source array.
                    if (mediaVOListJson != null && mediaVOListJson != JSONObject.NULL && mediaVOListJson.length() > 0) {
                        categoryMediaVO.mediaVOList.add(MediaVO.deserialize(mediaVOListJson));
                    }
                }
            }
            // hasMore comes straight from the JSON and is false when absent; it is not worked out
            // from the size of mediaVOList.
            categoryMediaVO.hasMore = json.optBoolean("hasMore");
        }

        return categoryMediaVO;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject categoryMediaVOJson = new JSONObject();

        categoryMediaVOJson.put("categoryId", this.categoryId);
        if (this.categoryName != null) categoryMediaVOJson.put("categoryName", (Object) this.categoryName);
        if (this.mediaVOList != null) {
            JSONArray mediaVOListJsonArray = new JSONArray();
            for (MediaVO mediaVOList : this.mediaVOList) {
                if (mediaVOList != null) {
                    mediaVOListJsonArray.put(mediaVOList.serialize());
                }
            }
            categoryMediaVOJson.put("mediaVOList", mediaVOListJsonArray);
        }
        // Because categoryId and hasMore are always written, the output has keys even when every
        // other field is null, and it reads back as an instance.
        categoryMediaVOJson.put("hasMore", this.hasMore);

        return categoryMediaVOJson;
    }

}
