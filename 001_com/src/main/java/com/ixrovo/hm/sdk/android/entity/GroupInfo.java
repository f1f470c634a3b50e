/*
 * Converts a record of ids, counts and text to and from a JSON object whose keys match the field
 * names. Null strings become absent keys on output, while the numeric fields are always written.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupInfo {
    public long id;
    public String name;
    public String titleImg;
    public int userLimit;
    public int userCount;
    public String summary;
    public PostsGroup postsGroup;
    public int weight;

    public static GroupInfo deserialize(String data) throws JSONException {
        return (data == null || data.isEmpty() ? null : GroupInfo.deserialize(new JSONObject(data)));
    }

    public static GroupInfo deserialize(JSONObject convert) throws JSONException {
        // Null or empty input yields null, so callers must check the result before reading any
        // field.
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        GroupInfo serial = new GroupInfo();
        serial.id = convert.optLong("id");
        if (!convert.isNull("name")) {
            serial.name = convert.optString("name", null);
        }
        if (!convert.isNull("titleImg")) {
            serial.titleImg = convert.optString("titleImg", null);
        }
        // Missing limits and counts read as 0, so once deserialized a response lacking "userLimit"
        // cannot be told apart from one whose limit is 0.
        serial.userLimit = convert.optInt("userLimit");
        serial.userCount = convert.optInt("userCount");
        if (!convert.isNull("summary")) {
            serial.summary = convert.optString("summary", null);
        }
        serial.weight = convert.optInt("weight");

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        serial.put("id", this.id);
        if (this.name != null) {
            serial.put("name", this.name);
        }
        if (this.titleImg != null) {
            serial.put("titleImg", this.titleImg);
        }
        serial.put("userLimit", this.userLimit);
        serial.put("userCount", this.userCount);
        // Because a null summary is omitted and an absent summary reads back as null, a null value
        // survives a round trip unchanged.
        if (this.summary != null) {
            serial.put("summary", this.summary);
        }
        serial.put("weight", this.weight);

        return serial;
    }
}
