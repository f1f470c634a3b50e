package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notices of the step counter.
 */
public class NoticeInfoList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<NoticeInfo> noticeList;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static NoticeInfoList deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            NoticeInfoList obj = new NoticeInfoList();
            obj.json = value;
            JSONArray array = json.optJSONArray("noticeList");
            if (array != null) {
                obj.noticeList = new ArrayList<NoticeInfo>();
                for (int i = 0; i < array.length(); i++) {
                    obj.noticeList.add(NoticeInfo.deserialize(array.optJSONObject(i).toString()));
                }
            }
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static NoticeInfoList deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
