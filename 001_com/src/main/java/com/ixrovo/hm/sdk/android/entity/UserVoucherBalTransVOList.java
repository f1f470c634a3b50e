/*
 * Holds one page of UserVoucherBalTransVO records under "list" together with a "totalCount" value,
 * converting both to and from JSON. Each element goes through UserVoucherBalTransVO's own
 * deserialize and serialize. The list is optional, but totalCount is required on read and always
 * written.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserVoucherBalTransVOList {
    public List<UserVoucherBalTransVO> list;
    public int totalCount;

    public static UserVoucherBalTransVOList deserialize(String json) throws JSONException {
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static UserVoucherBalTransVOList deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserVoucherBalTransVOList userVoucherBalTransVOList = new UserVoucherBalTransVOList();
        // A missing or non-array "list" leaves the field null without an error.
        JSONArray listJSONArray1 = json.optJSONArray("list");
        if (listJSONArray1 != null) {
            int listSize = listJSONArray1.length();
            userVoucherBalTransVOList.list = new ArrayList<UserVoucherBalTransVO>(listSize);
            for (int listIndex = 0; listIndex < listSize; listIndex++) {
                JSONObject listJSONObject = listJSONArray1.optJSONObject(listIndex);
                // Only non-empty objects are converted, so nulls, scalars and {} in the array are
                // skipped and never show up as null elements.
                if (listJSONObject != null && listJSONObject != JSONObject.NULL && listJSONObject.length() > 0) {
                    userVoucherBalTransVOList.list.add(UserVoucherBalTransVO.deserialize(listJSONObject));
                }
            }
        }
        // Read after the list with getInt. A missing totalCount throws JSONException, and the
        // elements already parsed are lost along with the partial object. The value is taken as
        // given: for example, two elements with totalCount 40 are kept unchanged.
        userVoucherBalTransVOList.totalCount = json.getInt("totalCount");
        return userVoucherBalTransVOList;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // A null list leaves the key out, while an empty list writes [], so the difference between
        // null and empty survives a round trip.
        if (list != null) {
            JSONArray listJSONArray2 = new JSONArray();
            for (UserVoucherBalTransVO userVoucherBalTransVO : list) {
                if (userVoucherBalTransVO != null) {
                    listJSONArray2.put(userVoucherBalTransVO.serialize());
                }
            }
            json.put("list", listJSONArray2);
        }
        json.put("totalCount", totalCount);
        return json;
    }

}
