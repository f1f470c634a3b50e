// Stand-in for org.b.JSONObject of the renamed JSON library (org.json under renamed names; not served):
// its JSONObject under the name JSONObject. Its nested objects and arrays are JSONObject and JSONArray; the methods
// that can fail throw JSONException.
package org.b;

import java.util.Map;

public class JSONObject extends c_2 {

    public JSONObject() {
        super();
    }

    public JSONObject(String json) throws JSONException {
        super();
        try {
            copyFrom(new org.json.JSONObject(json));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public JSONObject(Map map) {
        super();
        copyFrom(new org.json.JSONObject(map));
    }

    public JSONObject(org.json.JSONObject source) {
        super();
        copyFrom(source);
    }

    @Override
    protected c_2 newObject() {
        return new JSONObject();
    }

    @Override
    protected a_2 newArray() {
        return new JSONArray();
    }

    @Override
    public JSONObject put(String name, Object value) throws JSONException {
        try {
            super.put(name, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public JSONObject put(String name, boolean value) throws JSONException {
        return put(name, (Object) Boolean.valueOf(value));
    }

    @Override
    public JSONObject put(String name, int value) throws JSONException {
        return put(name, (Object) Integer.valueOf(value));
    }

    @Override
    public JSONObject put(String name, long value) throws JSONException {
        return put(name, (Object) Long.valueOf(value));
    }

    @Override
    public JSONObject put(String name, double value) throws JSONException {
        try {
            super.put(name, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public Object get(String name) throws JSONException {
        try {
            return super.get(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public boolean getBoolean(String name) throws JSONException {
        try {
            return super.getBoolean(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public double getDouble(String name) throws JSONException {
        try {
            return super.getDouble(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public int getInt(String name) throws JSONException {
        try {
            return super.getInt(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public long getLong(String name) throws JSONException {
        try {
            return super.getLong(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public String getString(String name) throws JSONException {
        try {
            return super.getString(name);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    /** The string under name, or fallback when there is none (optString). */
    public String getString(String name, String fallback) {
        return optString(name, fallback);
    }

    @Override
    public JSONObject getJSONObject(String name) throws JSONException {
        c_2 value = objectAt(name);
        if (value == null) {
            throw new JSONException(typeMismatch(name, opt(name), "JSONObject"));
        }
        return (JSONObject) value;
    }

    @Override
    public JSONArray getJSONArray(String name) throws JSONException {
        a_2 value = arrayAt(name);
        if (value == null) {
            throw new JSONException(typeMismatch(name, opt(name), "JSONArray"));
        }
        return (JSONArray) value;
    }

    @Override
    public JSONObject optJSONObject(String name) {
        return (JSONObject) objectAt(name);
    }

    @Override
    public JSONArray optJSONArray(String name) {
        return (JSONArray) arrayAt(name);
    }
}
