package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The icons of the "my services" module.
 */
public class OCIconInfoList implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<OCIconInfo> value;

    /** Null for a null or empty string. */
    public static OCIconInfoList deserialize(String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    /** Null for null or an empty object. */
    public static OCIconInfoList deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        OCIconInfoList obj = new OCIconInfoList();
        JSONArray valueArray = json.optJSONArray("value");
        if (valueArray != null) {
            JSONArray array = valueArray;
            obj.value = new ArrayList<OCIconInfo>(array.length());
            for (int i = 0; i < array.length(); i++) {
                obj.value.add(OCIconInfo.deserialize(array.optJSONObject(i)));
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (value != null) {
            JSONArray array = new JSONArray();
            for (OCIconInfo item : value) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            json.put("value", array);
        }
        return json;
    }

    /** The empty list a failed load stands for. */
    public static final OCIconInfoList DEFAULT = new OCIconInfoList();
}
