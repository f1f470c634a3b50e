/*
 * Groups a user id with a list of UserServeVO records and converts between JSON text, org.json
 * objects and this class, passing each element to UserServeVO.deserialize on input and
 * UserServeVO.serialize on output.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserServeVOResult implements Serializable {

    private static final long serialVersionUID = -7187139537902609472L;

    public long userId;

    public List<UserServeVO> userServeVOList;

    public static UserServeVOResult deserialize(final String jsonText)
            throws JSONException {
        // Null or empty text returns null without parsing.
        if (jsonText == null || jsonText.isEmpty()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject(jsonText);
        return deserialize(jsonObject);
    }

    public static UserServeVOResult deserialize(final JSONObject jsonObject)
            throws JSONException {
        UserServeVOResult userServeVOResult = null;
        // {} returns null; any other object gives an instance whose userId is 0 if absent.
        if (jsonObject != null && !jsonObject.equals(JSONObject.NULL)
                && jsonObject.length() > 0) {
            userServeVOResult = new UserServeVOResult();
            userServeVOResult.userId = jsonObject.optLong("userId");

            // userServeVOList stays null when missing or not an array; elements that are not
            // objects or are {} are skipped, so every added entry is a non-null result of
            // UserServeVO.deserialize.
            JSONArray jsonArray = jsonObject.optJSONArray("userServeVOList");
            if (jsonArray != null) {
                final int size = jsonArray.length();
                userServeVOResult.userServeVOList = new ArrayList<UserServeVO>(
                        size);
                for (int i = 0; i < size; i++) {
                    JSONObject itemObject = jsonArray.optJSONObject(i);
                    if (itemObject != null
                            && !itemObject.equals(JSONObject.NULL)
                            && itemObject.length() > 0) {
                        userServeVOResult.userServeVOList.add(UserServeVO
                                .deserialize(itemObject));
                    }
                }
            }
        }
        return userServeVOResult;
    }

    /**
     * userId is always written; a list of two entries adds a userServeVOList array of two objects,
     * while a null list leaves that key out.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        if (userServeVOList != null) {
            JSONArray jsonArray = new JSONArray();
            for (UserServeVO item : userServeVOList) {
                if (userServeVOList != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("userServeVOList", jsonArray);
        }
        return jsonObject;
    }
}
