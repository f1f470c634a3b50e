package org.jsonutil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the JSON utility library's document (the library is not served): a JSON object
 * parsed from text, on top of android's org.json.
 */
public class JsonDocument {
    private final JSONObject object;

    public JsonDocument(String json) throws JsonFormatException {
        try {
            object = new JSONObject(json);
        } catch (JSONException e) {
            throw new JsonFormatException(e.getMessage(), e);
        }
    }

    /** The member as an int; a missing or non-numeric member is a format error. */
    public int getInt(String name) throws JsonFormatException {
        try {
            return object.getInt(name);
        } catch (JSONException e) {
            throw new JsonFormatException(e.getMessage(), e);
        }
    }
}
