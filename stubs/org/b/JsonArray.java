// Stand-in for org.b.JsonArray of the renamed JSON library (org.json under renamed names; not served):
// its JSONArray under the name JsonArray. Its nested objects and arrays are JsonObject and JsonArray; the methods that
// can fail throw JsonException.
package org.b;

import java.util.Collection;

public class JsonArray extends a_2 {

    public JsonArray() {
        super();
    }

    public JsonArray(String json) throws JsonException {
        super();
        try {
            copyFrom(new org.json.JSONArray(json));
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public JsonArray(Collection collection) {
        super(collection);
    }

    public JsonArray(org.json.JSONArray source) {
        super(source);
    }

    @Override
    protected c_2 newObject() {
        return new JsonObject();
    }

    @Override
    protected a_2 newArray() {
        return new JsonArray();
    }

    @Override
    public JsonArray put(Object value) {
        super.put(value);
        return this;
    }

    @Override
    public JsonArray put(int value) {
        super.put(value);
        return this;
    }

    @Override
    public JsonArray put(long value) {
        super.put(value);
        return this;
    }

    @Override
    public JsonArray put(boolean value) {
        super.put(value);
        return this;
    }

    @Override
    public JsonArray put(double value) throws JsonException {
        try {
            super.put(value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public Object get(int index) throws JsonException {
        try {
            return super.get(index);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public int getInt(int index) throws JsonException {
        try {
            return super.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public long getLong(int index) throws JsonException {
        try {
            return super.getLong(index);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public String getString(int index) throws JsonException {
        try {
            return super.getString(index);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    /** The string at index, or fallback when there is none (optString). */
    public String getString(int index, String fallback) {
        return optString(index, fallback);
    }

    @Override
    public JsonObject getJSONObject(int index) throws JsonException {
        c_2 value = objectAt(index);
        if (value == null) {
            throw new JsonException("JSONArray[" + index + "] is not a JSONObject");
        }
        return (JsonObject) value;
    }

    @Override
    public JsonArray getJSONArray(int index) throws JsonException {
        a_2 value = arrayAt(index);
        if (value == null) {
            throw new JsonException("JSONArray[" + index + "] is not a JSONArray");
        }
        return (JsonArray) value;
    }

    @Override
    public JsonObject optJSONObject(int index) {
        return (JsonObject) objectAt(index);
    }

    @Override
    public JsonArray optJSONArray(int index) {
        return (JsonArray) arrayAt(index);
    }

    /** getJSONObject under the name callers use. */
    public JsonObject getJsonObject(int index) throws JsonException {
        return getJSONObject(index);
    }

    /** getJSONObject under the name callers use. */
    public JsonObject getObject(int index) throws JsonException {
        return getJSONObject(index);
    }
}
