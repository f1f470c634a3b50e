/*
 * Represents one page of UserServeTransVO records along with recordCount, recordSize, pageNo and
 * pageSize, converting from JSON text or an org.json object and back. Elements are built by
 * UserServeTransVO.deserialize and written by UserServeTransVO.serialize, so the element keys are
 * defined there.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServeTransVOResult implements Serializable {

    private static final long serialVersionUID = 5943020906854589899L;

    public List<UserServeTransVO> list;

    public int recordCount;

    public int recordSize;

    public int pageNo;

    public int pageSize;

    public static UserServeTransVOResult deserialize(final String jsonText)
            throws JSONException {
        // Null or empty text returns null without parsing.
        if (jsonText == null || jsonText.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static UserServeTransVOResult deserialize(final JSONObject jsonObject)
            throws JSONException {
        UserServeTransVOResult userServeTransVOResult = null;
        // {} is handled like a null input and gives null.
        if (jsonObject != null && !jsonObject.equals(JSONObject.NULL)
                && jsonObject.length() > 0) {
            userServeTransVOResult = new UserServeTransVOResult();
            // The four paging ints default to 0 when absent; nothing here relates them to each
            // other or to the list length.
            userServeTransVOResult.recordCount = jsonObject
                    .optInt("recordCount");
            userServeTransVOResult.recordSize = jsonObject.optInt("recordSize");
            userServeTransVOResult.pageNo = jsonObject.optInt("pageNo");
            userServeTransVOResult.pageSize = jsonObject.optInt("pageSize");

            // list stays null if the key is missing or not an array; an empty array gives an empty
            // list.
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null) {
                final int size = jsonArray.length();
                userServeTransVOResult.list = new ArrayList<UserServeTransVO>(
                        size);
                for (int i = 0; i < size; i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    // Non-object and empty-object elements are skipped, so the list can be shorter
                    // than the JSON array; because {} is filtered first,
                    // UserServeTransVO.deserialize never returns null for an element that gets
                    // here.
                    if (itemObject != null
                            && !itemObject.equals(JSONObject.NULL)
                            && itemObject.length() > 0) {
                        userServeTransVOResult.list.add(UserServeTransVO
                                .deserialize(itemObject));
                    }
                }
            }
        }
        return userServeTransVOResult;
    }

    /**
     * All four paging ints are always written, so the result is never {}; the list key is added
     * only for a non-null list.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("recordCount", recordCount);
        jsonObject.put("recordSize", recordSize);
        jsonObject.put("pageNo", pageNo);
        jsonObject.put("pageSize", pageSize);
        if (list != null) {
            JSONArray jsonArray = new JSONArray();
            for (UserServeTransVO item : list) {
                if (list != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("list", jsonArray);
        }
        return jsonObject;
    }
}
