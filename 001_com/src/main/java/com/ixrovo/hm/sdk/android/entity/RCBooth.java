/*
 * Converts a booth record, three strings plus a list of showcases, to and from org.json objects,
 * handing each showcase to RCShowcase for its own conversion. Absent or JSON-null string keys
 * leave fields null, and null fields are not written; toString prints all four fields.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RCBooth implements Serializable {

    private static final long serialVersionUID = -3212290264420914718L;
    public String code;
    public String name;
    public String imgUrl;
    public List<RCShowcase> showcases;

    public static RCBooth deserialize (String value) throws JSONException {
        // Null or empty text gives null; malformed text throws JSONException.
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    public static RCBooth deserialize(JSONObject jsonObject) throws JSONException {
        // {} is treated like null and returns null.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        RCBooth obj = new RCBooth();
        if (!jsonObject.isNull("code")) {
            obj.code = jsonObject.optString("code", null);
        }
        if (!jsonObject.isNull("imgUrl")) {
            obj.imgUrl = jsonObject.optString("imgUrl", null);
        }
        if (!jsonObject.isNull("name")) {
            obj.name = jsonObject.optString("name", null);
        }
        JSONArray jsonArray;
        // A missing or non-array showcases key leaves the list null, while an empty array gives an
        // empty list; serialize keeps that difference by omitting the key only for null.
        jsonArray = jsonObject.optJSONArray("showcases");
        if (jsonArray != null) {
            int len = jsonArray.length();
            JSONObject json;
            obj.showcases = new ArrayList<RCShowcase>(len);
            for (int i = 0; i < len; i++) {
                json = jsonArray.optJSONObject(i);
                // Entries that are not objects, are JSON null or have no keys are skipped, so the
                // list can be shorter than the array: an array of three whose second element is {}
                // and third is 3 yields one showcase.
                if (json == null || json == JSONObject.NULL || json.length() <= 0) {
                    continue;
                }
                obj.showcases.add(RCShowcase.deserialize(json));
            }
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (code != null) {
            jsonObject.put("code", code);
        }
        if (imgUrl != null) {
            jsonObject.put("imgUrl", imgUrl);
        }
        if (name != null) {
            jsonObject.put("name", name);
        }
        JSONArray jsonArray;
        if (showcases != null) {
            jsonArray = new JSONArray();
            for(RCShowcase item : showcases) {
                // Null list items are dropped rather than written as JSON null.
                if (item != null) {
                    jsonArray.put(item.serialize());
                }
            }
            jsonObject.put("showcases", jsonArray);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "RCBooth{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", showcases=" + showcases +
                '}';
    }
}
