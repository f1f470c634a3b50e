// Stand-in for org.b.c_2 of the renamed JSON library (org.json under renamed names; not served):
// its JSONObject. It is an org.json.JSONObject whose nested objects and arrays are c_2 and a_2 (or
// the kinds of the subclass that holds them); the one-letter members are the names callers use for
// org.json's own methods.
package org.b;

import java.util.Iterator;
import java.util.Map;

public class c_2 extends org.json.JSONObject {

    /** The library's NULL sentinel. */
    public static final Object a = org.json.JSONObject.NULL;

    public c_2() {
        super();
    }

    public c_2(String json) throws b_2 {
        super();
        copyFrom(parse(json));
    }

    public c_2(Map map) {
        super();
        copyFrom(new org.json.JSONObject(map));
    }

    public c_2(org.json.JSONObject source) {
        super();
        copyFrom(source);
    }

    /** A new empty object of this one's kind; subclasses give their own. */
    protected c_2 newObject() {
        return new c_2();
    }

    /** A new empty array of this one's kind; subclasses give their own. */
    protected a_2 newArray() {
        return new a_2();
    }

    static org.json.JSONObject parse(String json) throws b_2 {
        try {
            return new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage(), e);
        }
    }

    protected final void copyFrom(org.json.JSONObject source) {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                super.put(key, adopt(source.opt(key)));
            } catch (org.json.JSONException e) {
                // a key and value taken from a JSONObject are always accepted again
                throw new IllegalStateException(e);
            }
        }
    }

    /** Turns an object or array of another kind into one of this object's kind (a copy). */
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

    /** The value under name as an object of this kind, or null if it is none. */
    c_2 objectAt(String name) {
        Object value = opt(name);
        if (!(value instanceof org.json.JSONObject)) {
            return null;
        }
        Object adopted = adopt(value);
        if (adopted != value) {
            try {
                super.put(name, adopted);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return (c_2) adopted;
    }

    /** The value under name as an array of this kind, or null if it is none. */
    a_2 arrayAt(String name) {
        Object value = opt(name);
        if (!(value instanceof org.json.JSONArray)) {
            return null;
        }
        Object adopted = adopt(value);
        if (adopted != value) {
            try {
                super.put(name, adopted);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return (a_2) adopted;
    }

    static String typeMismatch(String name, Object value, String type) {
        return "JSONObject[" + name + "] " + (value == null ? "not found" : "is not a " + type);
    }

    /** length() */
    public int b() {
        return length();
    }

    /** has(name) */
    public boolean i(String name) {
        return has(name);
    }

    /** isNull(name) */
    public boolean j(String name) {
        return isNull(name);
    }

    /** remove(name) */
    public Object t(String name) {
        return remove(name);
    }

    /** put(name, value) */
    public c_2 a(String name, Object value) throws b_2 {
        try {
            super.put(name, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage(), e);
        }
    }

    /** put(name, value) */
    public c_2 b(String name, boolean value) throws b_2 {
        return a(name, Boolean.valueOf(value));
    }

    /** put(name, value) */
    public c_2 b(String name, int value) throws b_2 {
        return a(name, Integer.valueOf(value));
    }

    /** put(name, value) */
    public c_2 b(String name, long value) throws b_2 {
        return a(name, Long.valueOf(value));
    }

    /** put(name, value) */
    public c_2 b(String name, double value) throws b_2 {
        try {
            super.put(name, value);
            return this;
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage(), e);
        }
    }

    /** getJSONObject(name) */
    public c_2 f(String name) throws b_2 {
        c_2 value = objectAt(name);
        if (value == null) {
            throw new b_2(typeMismatch(name, opt(name), "JSONObject"));
        }
        return value;
    }

    /** getString(name) */
    public String h(String name) throws b_2 {
        try {
            return super.getString(name);
        } catch (org.json.JSONException e) {
            throw new b_2(e.getMessage(), e);
        }
    }

    /** optString(name, fallback) */
    public String a(String name, String fallback) {
        return optString(name, fallback);
    }

    /** optBoolean(name, fallback) */
    public boolean a(String name, boolean fallback) {
        return optBoolean(name, fallback);
    }

    /** optInt(name, fallback) */
    public int a(String name, int fallback) {
        return optInt(name, fallback);
    }

    /** optBoolean(name) */
    public boolean l(String name) {
        return optBoolean(name);
    }

    /** optDouble(name) */
    public double m(String name) {
        return optDouble(name);
    }

    /** optInt(name) */
    public int n(String name) {
        return optInt(name);
    }

    /** optJSONArray(name) */
    public a_2 o(String name) {
        return arrayAt(name);
    }

    /** optJSONObject(name) */
    public c_2 p(String name) {
        return objectAt(name);
    }

    /** optLong(name) */
    public long q(String name) {
        return optLong(name);
    }

    /** optString(name) */
    public String r(String name) {
        return optString(name);
    }
}
