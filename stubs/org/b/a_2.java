// Stand-in for org.b.a_2 of the renamed JSON library (org.json under renamed names; not served):
// its JSONArray. It is an org.json.JSONArray whose nested objects and arrays are c_2 and a_2 (or the
// kinds of the subclass that holds them); the one-letter members are the names callers use for
// org.json's own methods.
package org.b;

import java.util.Collection;

public class a_2 extends org.json.JSONArray {

    public a_2() {
        super();
    }

    public a_2(String json) throws b_2 {
        super();
        try {
            copyFrom(new org.json.JSONArray(json));
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage(), e);
        }
    }

    public a_2(Collection collection) {
        super();
        copyFrom(new org.json.JSONArray(collection));
    }

    public a_2(org.json.JSONArray source) {
        super();
        copyFrom(source);
    }

    /** A new empty object of this array's kind; subclasses give their own. */
    protected c_2 newObject() {
        return new c_2();
    }

    /** A new empty array of this one's kind; subclasses give their own. */
    protected a_2 newArray() {
        return new a_2();
    }

    protected final void copyFrom(org.json.JSONArray source) {
        for (int index = 0; index < source.length(); index++) {
            super.put(adopt(source.opt(index)));
        }
    }

    Object adopt(Object value) {
        if (value instanceof org.json.JSONObject && value.getClass() != newObject().getClass()) {
            c_2 copy = newObject();
            copy.copyFrom((org.json.JSONObject) value);
            return copy;
        }
        if (value instanceof org.json.JSONArray && value.getClass() != newArray().getClass()) {
            a_2 copy = newArray();
            copy.copyFrom((org.json.JSONArray) value);
            return copy;
        }
        return value;
    }

    /** The value at index as an object of this kind, or null if it is none. */
    c_2 objectAt(int index) {
        Object value = opt(index);
        if (!(value instanceof org.json.JSONObject)) {
            return null;
        }
        Object adopted = adopt(value);
        if (adopted != value) {
            try {
                super.put(index, adopted);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return (c_2) adopted;
    }

    /** The value at index as an array of this kind, or null if it is none. */
    a_2 arrayAt(int index) {
        Object value = opt(index);
        if (!(value instanceof org.json.JSONArray)) {
            return null;
        }
        Object adopted = adopt(value);
        if (adopted != value) {
            try {
                super.put(index, adopted);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return (a_2) adopted;
    }

    /** length() */
    public int a() {
        return length();
    }

    /** put(value) */
    public a_2 a(Object value) {
        super.put(value);
        return this;
    }

    /** put(value) */
    public a_2 a(long value) {
        super.put(value);
        return this;
    }

    /** put(value) */
    public a_2 a(double value) throws b_2 {
        try {
            super.put(value);
            return this;
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage(), e);
        }
    }

    /** optString(index, fallback) */
    public String a(int index, String fallback) {
        return optString(index, fallback);
    }

    /** optInt(index, fallback) */
    public int a(int index, int fallback) {
        return optInt(index, fallback);
    }

    /** optBoolean(index, fallback) */
    public boolean a(int index, boolean fallback) {
        return optBoolean(index, fallback);
    }

    /** getString(index) */
    public String h(int index) throws b_2 {
        try {
            return super.getString(index);
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage(), e);
        }
    }

    /** isNull(index) */
    public boolean i(int index) {
        return isNull(index);
    }

    /** opt(index) */
    public Object j(int index) {
        Object value = opt(index);
        if (value instanceof org.json.JSONObject) {
            return objectAt(index);
        }
        if (value instanceof org.json.JSONArray) {
            return arrayAt(index);
        }
        return value;
    }

    /** optDouble(index) */
    public double l(int index) {
        return optDouble(index);
    }

    /** optJSONArray(index) */
    public a_2 n(int index) {
        return arrayAt(index);
    }

    /** optJSONObject(index) */
    public c_2 o(int index) {
        return objectAt(index);
    }

    /** optLong(index) */
    public long p(int index) {
        return optLong(index);
    }

    /** optString(index) */
    public String q(int index) {
        return optString(index);
    }
}
