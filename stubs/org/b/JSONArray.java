// Stand-in for org.b.JSONArray of the renamed JSON library (org.json under renamed names; not served):
// its JSONArray under the name JSONArray. Its nested objects and arrays are JSONObject and JSONArray; the methods that
// can fail throw JSONException.
package org.b;

import java.util.Collection;

public class JSONArray extends a_2 {

    public JSONArray() {
        super();
    }

    public JSONArray(String json) throws JSONException {
        super();
        try {
            copyFrom(new org.json.JSONArray(json));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    public JSONArray(Collection collection) {
        super(collection);
    }

    public JSONArray(org.json.JSONArray source) {
        super(source);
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
    public JSONArray put(Object value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(int value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(long value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(boolean value) {
        super.put(value);
        return this;
    }

    @Override
    public JSONArray put(double value) throws JSONException {
        try {
            super.put(value);
            return this;
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public Object get(int index) throws JSONException {
        try {
            return super.get(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public int getInt(int index) throws JSONException {
        try {
            return super.getInt(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public long getLong(int index) throws JSONException {
        try {
            return super.getLong(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    @Override
    public String getString(int index) throws JSONException {
        try {
            return super.getString(index);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage(), e);
        }
    }

    /** The string at index, or fallback when there is none (optString). */
    public String getString(int index, String fallback) {
        return optString(index, fallback);
    }

    @Override
    public JSONObject getJSONObject(int index) throws JSONException {
        c_2 value = objectAt(index);
        if (value == null) {
            throw new JSONException("JSONArray[" + index + "] is not a JSONObject");
        }
        return (JSONObject) value;
    }

    @Override
    public JSONArray getJSONArray(int index) throws JSONException {
        a_2 value = arrayAt(index);
        if (value == null) {
            throw new JSONException("JSONArray[" + index + "] is not a JSONArray");
        }
        return (JSONArray) value;
    }

    @Override
    public JSONObject optJSONObject(int index) {
        return (JSONObject) objectAt(index);
    }

    @Override
    public JSONArray optJSONArray(int index) {
        return (JSONArray) arrayAt(index);
    }
}
