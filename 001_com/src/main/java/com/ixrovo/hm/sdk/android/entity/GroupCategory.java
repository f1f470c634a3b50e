/*
 * Maps a JSON object to a category record and back, nesting a list of ActGroup entries under the
 * "groups" key. The String overload parses the text and hands off to the JSONObject overload,
 * which fills the scalar fields and passes each group element to ActGroup.deserialize; serialize
 * mirrors this by calling each element's serialize. Null strings and a null groups list are left
 * out of the output, while id and sort are always written, so absent keys come back as null or
 * zero.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupCategory implements Serializable {
    private static final long serialVersionUID = 5536872413371823351L;

    public long id;
    public String title;
    public String picUrl;
    public String description;
    public List<ActGroup> groups;
    public int sort;
    public String summary;

    /**
     * Null or empty text returns null without parsing; text that is not a JSON object makes the
     * JSONObject constructor throw JSONException.
     */
    public static GroupCategory deserialize(String data) throws JSONException {
        return (data == null || data.isEmpty() ? null : GroupCategory.deserialize(new JSONObject(data)));
    }

    public static GroupCategory deserialize(JSONObject convert) throws JSONException {
        // An empty object such as {} counts as no data and yields null, not a record with a zero
        // id.
        if (convert == null || convert == JSONObject.NULL || convert.length() <= 0) {
            return null;
        }

        GroupCategory serial = new GroupCategory();
        serial.id = convert.optLong("id");
        // isNull is true both for a missing key and for an explicit JSON null, so title stays null
        // in either case.
        if (!convert.isNull("title")) {
            serial.title = convert.optString("title", null);
        }
        if (!convert.isNull("picUrl")) {
            serial.picUrl = convert.optString("picUrl", null);
        }
        if (!convert.isNull("description")) {
            serial.description = convert.optString("description", null);
        }
        serial.sort = convert.optInt("sort");
        if (!convert.isNull("summary")) {
            serial.summary = convert.optString("summary", null);
        }

        final JSONArray groupsJSON = convert.optJSONArray("groups");
        if (groupsJSON != null) {
            int n = groupsJSON.length();
            serial.groups = new ArrayList<ActGroup>(n);
            for (int i = 0; i < n; i++) {
                JSONObject groupJSON = groupsJSON.optJSONObject(i);
                // Elements that are not objects, or are empty objects, are dropped: for
                // [{"id":1},5,{}] n is 3, but only the first element reaches ActGroup.deserialize.
                if (groupJSON == null || groupJSON == JSONObject.NULL || groupJSON.length() <= 0) {
                    continue;
                }
                serial.groups.add(ActGroup.deserialize(groupJSON));
            }
        }

        return serial;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject serial = new JSONObject();

        serial.put("id", this.id);
        if (this.title != null) {
            serial.put("title", this.title);
        }
        if (this.picUrl != null) {
            serial.put("picUrl", this.picUrl);
        }
        if (this.description != null) {
            serial.put("description", this.description);
        }
        serial.put("sort", this.sort);
        if (this.summary != null) {
            serial.put("summary", this.summary);
        }

        // A non-null but empty groups list still writes [], which reads back as an empty list
        // rather than null.
        if (this.groups != null) {
            final JSONArray groupsJSON = new JSONArray();
            for (ActGroup group : this.groups) {
                if (group != null) {
                    groupsJSON.put(group.serialize());
                }
            }
            serial.put("groups", groupsJSON);
        }

        return serial;
    }
}
