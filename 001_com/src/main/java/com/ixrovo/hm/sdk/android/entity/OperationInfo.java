package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of a consult that an operation (agree, transfer, serve, renew) left: the consult and its extra properties.
 */
public class OperationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public ConsultingInfo consultingInfo;
    public String extProperties;
    public long serviceOrderItemId;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static OperationInfo deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            OperationInfo obj = new OperationInfo();
            obj.json = value;
            obj.consultingInfo = json.optJSONObject("consultingInfo") == null ? null : ConsultingInfo.deserialize(json.optJSONObject("consultingInfo").toString());
            obj.extProperties = json.isNull("extProperties") ? null : json.optString("extProperties", null);
            obj.serviceOrderItemId = json.optLong("serviceOrderItemId");
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static OperationInfo deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
