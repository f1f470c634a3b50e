/*
 * Maps a module record, including its nested list of sections, between org.json and public fields.
 * deserialize(String) parses the text and delegates to deserialize(JSONObject), which reads the
 * scalar keys and then builds each section through UnicornSectionDTO.deserialize. serialize walks
 * the same fields back, calling each section's serialize. Absent numeric keys read as 0, and
 * absent or JSON-null strings stay null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnicornModuleDto  {

    public long id;

    public String type;

    public String name;

    public String content;

    public String displayForm;

    public long startTime;

    public long endTime;

    /**
     * Null when the JSON had no sections array; an empty list when the array was present but held
     * no usable objects.
     */
    public List<UnicornSectionDTO> sections;

    /**
     * Deserialize object from JSON string.
     */

    public static UnicornModuleDto deserialize(String json) throws JSONException {

        if (json == null || json.isEmpty()) {

            return null;

        }

        return deserialize(new JSONObject(json));

    }

    /**
     * Deserialize object from JSON object.
     */

    public static UnicornModuleDto deserialize(JSONObject json) throws JSONException {

        // Null, JSON null or {} yields null rather than an empty module.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {

            return null;

        }

        UnicornModuleDto object = new UnicornModuleDto();

        object.id = json.optLong("id");

        if (!json.isNull("type")) {

            object.type = json.optString("type", null);

        }

        if (!json.isNull("name")) {

            object.name = json.optString("name", null);

        }

        if (!json.isNull("content")) {

            object.content = json.optString("content", null);

        }

        if (!json.isNull("displayForm")) {

            object.displayForm = json.optString("displayForm", null);

        }

        object.startTime = json.optLong("startTime");

        object.endTime = json.optLong("endTime");

        // optJSONArray returns null both when the key is missing and when its value is not an
        // array, so either case leaves sections null.
        JSONArray array0 = json.optJSONArray("sections");

        if (array0 != null) {

            final int length0 = array0.length();

            object.sections = new ArrayList<UnicornSectionDTO>(length0);

            for (int i0 = 0; i0 < length0; ++i0) {

                JSONObject json0 = array0.optJSONObject(i0);

                // optJSONObject gives null for elements that are not objects, and empty objects
                // are skipped too, so [{}, 5, {"name":"a"}] produces a one-element list.
                if (json0 == null || json0 == JSONObject.NULL || json0.length() <= 0) {

                    continue;

                }

                object.sections.add(UnicornSectionDTO.deserialize(json0));

            }

        }

        return object;

    }

    /**
     * Serialize object into JSON object.
     */

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();

        json.put("id", this.id);

        if (this.type != null) {

            json.put("type", this.type);

        }

        if (this.name != null) {

            json.put("name", this.name);

        }

        if (this.content != null) {

            json.put("content", this.content);

        }

        if (this.displayForm != null) {

            json.put("displayForm", this.displayForm);

        }

        json.put("startTime", this.startTime);

        json.put("endTime", this.endTime);

        // A null list omits the key, while an empty list writes an empty array; null elements are
        // dropped.
        if (this.sections != null) {

            JSONArray array = new JSONArray();

            for (UnicornSectionDTO module : this.sections) {

                if (module == null) {

                    continue;

                }

                array.put(module.serialize());

            }

            json.put("sections", array);

        }

        return json;

    }


}
