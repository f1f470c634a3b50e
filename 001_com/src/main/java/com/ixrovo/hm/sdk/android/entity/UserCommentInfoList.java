/*
 * Represents one page of user comments, holding the comment list with a total count, page size and
 * page index, and converts between JSON text, org.json objects and this class. The String form
 * stops null or empty text before parsing. The JSONObject form builds each UserCommentInfo through
 * UserCommentInfo.deserialize, and serialize calls each element's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentInfoList {

    public List<UserCommentInfo> userCommentInfos;

    public int count;

    public int pageSize;

    public int pageIndex;

    public static UserCommentInfoList deserialize(final String jsonText)
            throws JSONException {
        // Null or empty text returns null and never reaches the JSONObject constructor, which
        // would throw JSONException on empty input; text made only of whitespace still goes to the
        // parser.
        if (jsonText == null || jsonText.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static UserCommentInfoList deserialize(final JSONObject jsonObject)
            throws JSONException {
        UserCommentInfoList userCommentInfoList = null;
        // An empty object {} is handled like null and returns null, so callers must check for null
        // even when the JSON parsed.
        if (jsonObject != null && !jsonObject.equals(JSONObject.NULL)
                && jsonObject.length() > 0) {
            userCommentInfoList = new UserCommentInfoList();
            // Paging values default to 0 when absent, and nothing here checks count against the
            // list size.
            userCommentInfoList.count = jsonObject.optInt("count");
            userCommentInfoList.pageIndex = jsonObject.optInt("pageIndex");
            userCommentInfoList.pageSize = jsonObject.optInt("pageSize");

            JSONArray jsonArray = jsonObject.optJSONArray("userCommentInfos");
            if (jsonArray != null) {
                final int size = jsonArray.length();
                userCommentInfoList.userCommentInfos = new ArrayList<UserCommentInfo>(
                        size);
                for (int i = 0; i < size; i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    // Non-object and empty-object elements are skipped, so the list can be shorter
                    // than the JSON array.
                    if (itemObject != null
                            && !itemObject.equals(JSONObject.NULL)
                            && itemObject.length() > 0) {
                        userCommentInfoList.userCommentInfos
                                .add(UserCommentInfo.deserialize(itemObject));
                    }
                }
            }
        }
        return userCommentInfoList;
    }

    /**
     * count, pageIndex and pageSize are always written, so a serialized page is never {} and
     * deserialize returns a non-null object for it.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("count", count);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        if (userCommentInfos != null) {
            JSONArray jsonArray = new JSONArray();
            for (UserCommentInfo item : userCommentInfos) {
                if (userCommentInfos != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("userCommentInfos", jsonArray);
        }
        return jsonObject;
    }
}
