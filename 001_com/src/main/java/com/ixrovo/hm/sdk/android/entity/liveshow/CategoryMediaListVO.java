/*
 * Wraps the categoryMediaList array of a JSON object as a list of CategoryMediaVO, with each
 * element going through CategoryMediaVO's own deserialize and serialize. The list field is the
 * only state, and it is null when the key is absent or does not hold an array.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryMediaListVO {
    public List<CategoryMediaVO> categoryMediaList;

    public static CategoryMediaListVO deserialize(String string) throws JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static CategoryMediaListVO deserialize(JSONObject json) throws JSONException {

        CategoryMediaListVO categoryMediaListVO = null;
        // An empty input object returns null, so {} and a null argument give the same result.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            categoryMediaListVO = new CategoryMediaListVO();

            JSONArray categoryMediaListJsonArray = json.optJSONArray("categoryMediaList");
            if(categoryMediaListJsonArray != null) {
                int categoryMediaListSize = categoryMediaListJsonArray.length();
                categoryMediaListVO.categoryMediaList = new ArrayList<CategoryMediaVO>(categoryMediaListSize);
                for (int categoryMediaListInt = 0; categoryMediaListInt < categoryMediaListSize; categoryMediaListInt++) {
                    // Elements that are not non-empty objects are skipped: [{...}, null, {}]
                    // yields one category.
                    JSONObject categoryMediaListJson = categoryMediaListJsonArray.optJSONObject(categoryMediaListInt);
                    if (categoryMediaListJson != null && categoryMediaListJson != JSONObject.NULL && categoryMediaListJson.length() > 0) {
                        categoryMediaListVO.categoryMediaList.add(CategoryMediaVO.deserialize(categoryMediaListJson));
                    }
                }
            }
        }

        return categoryMediaListVO;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject categoryMediaListVOJson = new JSONObject();

        // A null list leaves the key out, so the result is {}, and deserialize of that gives null;
        // an empty list writes [] and reads back as an empty list.
        if (this.categoryMediaList != null) {
            JSONArray categoryMediaListJsonArray = new JSONArray();
            for (CategoryMediaVO categoryMedia : this.categoryMediaList) {
                if (categoryMedia != null) {
                    categoryMediaListJsonArray.put(categoryMedia.serialize());
                }
            }
            categoryMediaListVOJson.put("categoryMediaList", categoryMediaListJsonArray);
        }

        return categoryMediaListVOJson;
    }

}
