/*
 * Pairs a list of UserVoucherVO entries under "list" with a required "totalCount", handing each
 * element to UserVoucherVO. The array is optional and its elements are filtered, while the count
 * is mandatory.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserVoucherVOResult {
    public List<UserVoucherVO> list;
    public int totalCount;

    public static UserVoucherVOResult deserialize(String json) throws JSONException {
        // Null or empty text returns null straight away; otherwise parse errors come through as
        // JSONException.
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static UserVoucherVOResult deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserVoucherVOResult userVoucherVOResult = new UserVoucherVOResult();
        JSONArray listJSONArray1 = json.optJSONArray("list");
        // When "list" is missing or not an array, the field stays null instead of becoming an
        // empty list.
        if (listJSONArray1 != null) {
            int listSize = listJSONArray1.length();
            userVoucherVOResult.list = new ArrayList<UserVoucherVO>(listSize);
            for (int listIndex = 0; listIndex < listSize; listIndex++) {
                JSONObject listJSONObject = listJSONArray1.optJSONObject(listIndex);
                // Entries that are not objects or are empty are skipped, so the list holds no
                // nulls and can be shorter than the array.
                if (listJSONObject != null && listJSONObject != JSONObject.NULL && listJSONObject.length() > 0) {
                    userVoucherVOResult.list.add(UserVoucherVO.deserialize(listJSONObject));
                }
            }
        }
        // totalCount is stored as given and is not checked against the list size.
        userVoucherVOResult.totalCount = json.getInt("totalCount");
        return userVoucherVOResult;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // A null list means no "list" key is written, and null elements inside the list are
        // dropped.
        if (list != null) {
            JSONArray listJSONArray2 = new JSONArray();
            for (UserVoucherVO userVoucherVO : list) {
                if (userVoucherVO != null) {
                    listJSONArray2.put(userVoucherVO.serialize());
                }
            }
            json.put("list", listJSONArray2);
        }
        json.put("totalCount", totalCount);
        return json;
    }

}
