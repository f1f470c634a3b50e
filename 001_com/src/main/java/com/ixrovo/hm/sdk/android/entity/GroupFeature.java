/*
 * Converts a record of four optional strings, an int type and a boolean required flag to and from
 * a JSON object whose keys match the field names. Strings are read only when present and non-null
 * and written only when non-null, while type and required are always written.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupFeature implements Serializable {
    private static final long serialVersionUID = 6187488021300030551L;

    public String name;
    public String value;
    public String inputType;
    public String unit;
    public int type;
    public boolean required;

    public static GroupFeature deserialize(String data) throws JSONException {
        return (data == null || data.isEmpty() ? null : GroupFeature.deserialize(new JSONObject(data)));
    }

    /**
     * Missing numeric or boolean keys fall back to 0 and false, so {"name":"a"} gives type 0 and
     * required false, and serialize then writes both out explicitly.
     */
    public static GroupFeature deserialize(JSONObject convert) throws JSONException {
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        GroupFeature serial = new GroupFeature();
        if (!convert.isNull("name")) {
            serial.name = convert.optString("name", null);
        }
        if (!convert.isNull("value")) {
            // optString turns a non-string value into its text, so a JSON number 5 under "value"
            // is stored as "5".
            serial.value = convert.optString("value", null);
        }
        if (!convert.isNull("inputType")) {
            serial.inputType = convert.optString("inputType", null);
        }
        if (!convert.isNull("unit")) {
            serial.unit = convert.optString("unit", null);
        }
        serial.type = convert.optInt("type");
        serial.required = convert.optBoolean("required");

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        if (this.name != null) {
            serial.put("name", this.name);
        }
        if (this.value != null) {
            serial.put("value", this.value);
        }
        if (this.inputType != null) {
            serial.put("inputType", this.inputType);
        }
        if (this.unit != null) {
            serial.put("unit", this.unit);
        }
        serial.put("type", this.type);
        serial.put("required", this.required);

        return serial;
    }
}
