// Stand-in for org.b.JsonObject of the renamed JSON library (org.json under renamed names; not served):
// its JSONObject under the name JsonObject. Its nested objects and arrays are JsonObject and JsonArray; the methods
// that can fail throw JsonException.
package org.b;

import java.util.Map;

public class JsonObject extends c_2 {

    public JsonObject() {
        super();
    }

    public JsonObject(String json) throws JsonException {
        super();
        try {
            copyFrom(new org.json.JSONObject(json));
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    public JsonObject(Map map) {
        super();
        copyFrom(new org.json.JSONObject(map));
    }

    public JsonObject(org.json.JSONObject source) {
        super();
        copyFrom(source);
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
    public JsonObject put(String name, Object value) throws JsonException {
        try {
            super.put(name, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public JsonObject put(String name, boolean value) throws JsonException {
        return put(name, (Object) Boolean.valueOf(value));
    }

    @Override
    public JsonObject put(String name, int value) throws JsonException {
        return put(name, (Object) Integer.valueOf(value));
    }

    @Override
    public JsonObject put(String name, long value) throws JsonException {
        return put(name, (Object) Long.valueOf(value));
    }

    @Override
    public JsonObject put(String name, double value) throws JsonException {
        try {
            super.put(name, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public Object get(String name) throws JsonException {
        try {
            return super.get(name);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public boolean getBoolean(String name) throws JsonException {
        try {
            return super.getBoolean(name);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public double getDouble(String name) throws JsonException {
        try {
            return super.getDouble(name);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public int getInt(String name) throws JsonException {
        try {
            return super.getInt(name);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public long getLong(String name) throws JsonException {
        try {
            return super.getLong(name);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    @Override
    public String getString(String name) throws JsonException {
        try {
            return super.getString(name);
        } catch (org.json.JSONException e) {
            throw new JsonException(e.getMessage(), e);
        }
    }

    /** The string under name, or fallback when there is none (optString). */
    public String getString(String name, String fallback) {
        return optString(name, fallback);
    }

    @Override
    public JsonObject getJSONObject(String name) throws JsonException {
        c_2 value = objectAt(name);
        if (value == null) {
            throw new JsonException(typeMismatch(name, opt(name), "JSONObject"));
        }
        return (JsonObject) value;
    }

    @Override
    public JsonArray getJSONArray(String name) throws JsonException {
        a_2 value = arrayAt(name);
        if (value == null) {
            throw new JsonException(typeMismatch(name, opt(name), "JSONArray"));
        }
        return (JsonArray) value;
    }

    @Override
    public JsonObject optJSONObject(String name) {
        return (JsonObject) objectAt(name);
    }

    @Override
    public JsonArray optJSONArray(String name) {
        return (JsonArray) arrayAt(name);
    }

    /** getJSONObject under the name callers use. */
    public JsonObject getJsonObject(String name) throws JsonException {
        return getJSONObject(name);
    }

    /** getJSONArray under the name callers use. */
    public JsonArray getJsonArray(String name) throws JsonException {
        return getJSONArray(name);
    }

    /** getJSONArray under the name callers use. */
    public JsonArray getArray(String name) throws JsonException {
        return getJSONArray(name);
    }

    /** optJSONArray under the name callers use. */
    public JsonArray optJsonArray(String name) {
        return optJSONArray(name);
    }
}
