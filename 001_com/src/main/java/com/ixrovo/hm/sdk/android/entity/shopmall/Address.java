package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A delivery address of the user.
 */
public class Address implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String name;
    public String mobile;
    public String province;
    public String city;
    public String district;
    public String address;
    public boolean isDefault;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static Address deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            Address obj = new Address();
            obj.json = value;
            obj.id = json.optLong("id");
            obj.name = json.isNull("name") ? null : json.optString("name", null);
            obj.mobile = json.isNull("mobile") ? null : json.optString("mobile", null);
            obj.province = json.isNull("province") ? null : json.optString("province", null);
            obj.city = json.isNull("city") ? null : json.optString("city", null);
            obj.district = json.isNull("district") ? null : json.optString("district", null);
            obj.address = json.isNull("address") ? null : json.optString("address", null);
            obj.isDefault = json.optBoolean("isDefault");
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static Address deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
