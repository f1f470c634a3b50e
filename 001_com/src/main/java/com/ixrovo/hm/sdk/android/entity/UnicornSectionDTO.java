/*
 * Maps a name and content pair between org.json and public fields; UnicornModuleDto uses it for
 * each entry of its sections list.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicornSectionDTO {

    public String name;

    public String content;

    /**
     * Deserialize object from JSON string.
     */

    public static UnicornSectionDTO deserialize(String json) throws JSONException {

        if (json == null || json.isEmpty()) {

            return null;

        }

        return deserialize(new JSONObject(json));

    }

    /**
     * Deserialize object from JSON object.
     */

    public static UnicornSectionDTO deserialize(JSONObject json) throws JSONException {

        // An empty object returns null, so a section with both fields null serializes to {} and
        // reads back as null, not as an empty section.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {

            return null;

        }

        UnicornSectionDTO object = new UnicornSectionDTO();

        // isNull is true for a missing key as well as for an explicit JSON null, which leaves the
        // field null in both cases.
        if (!json.isNull("name")) {

            object.name = json.optString("name", null);

        }

        if (!json.isNull("content")) {

            object.content = json.optString("content", null);

        }

        return object;

    }

    /**
     * Serialize object into JSON object.
     */

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        if (this.name != null) {

            json.put("name", this.name);

        }

        if (this.content != null) {

            json.put("content", this.content);

        }

        return json;

    }

}
