package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The enterprises of the user.
 */
public class EnterpriseDetailsArrayResp implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<EnterpriseDetails> value;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static EnterpriseDetailsArrayResp deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            EnterpriseDetailsArrayResp obj = new EnterpriseDetailsArrayResp();
            obj.json = value;
            JSONArray array = json.optJSONArray("value");
            if (array != null) {
                obj.value = new ArrayList<EnterpriseDetails>();
                for (int i = 0; i < array.length(); i++) {
                    obj.value.add(EnterpriseDetails.deserialize(array.optJSONObject(i).toString()));
                }
            }
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static EnterpriseDetailsArrayResp deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
