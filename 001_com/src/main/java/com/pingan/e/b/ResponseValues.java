package com.pingan.e.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JSON content of a gateway answer into the public fields of a response object. A field
 * takes the member of its own name; otherwise the "value" member (the gateway's wrapper of plain
 * values and lists), otherwise the whole content.
 */
public final class ResponseValues {

    private ResponseValues() {
    }

    public static void fill(Object target, String json) throws JSONException {
        Object root = new org.json.JSONTokener(json).nextValue();
        for (Field field : target.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            Object raw = root;
            if (root instanceof JSONObject) {
                JSONObject object = (JSONObject) root;
                if (object.has(field.getName())) {
                    raw = object.get(field.getName());
                } else if (object.has("value")) {
                    raw = object.get("value");
                }
            }
            try {
                field.set(target, convert(raw, field.getType(), field.getGenericType()));
            } catch (IllegalAccessException e) {
                throw new JSONException(e.toString());
            }
        }
    }

    /** The whole content read as a T (an entity through its deserialize). */
    @SuppressWarnings("unchecked")
    public static <T> T read(String json, Class<T> type) throws JSONException {
        Object root = new org.json.JSONTokener(json).nextValue();
        boolean plain = type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || List.class.isAssignableFrom(type) || type.isArray();
        if (plain && root instanceof JSONObject && ((JSONObject) root).has("value")) {
            // a plain value or list comes wrapped: {"value": ...}
            root = ((JSONObject) root).get("value");
        }
        return (T) convert(root, type, type);
    }

    static Object convert(Object raw, Class<?> type, Type generic) throws JSONException {
        if (raw == null || raw == JSONObject.NULL) {
            return type.isPrimitive() ? convert("0", type, type) : null;
        }
        String text = raw.toString();
        if (type == Object.class) {
            // plain values as they are (Boolean, Number, String), objects and lists as JSON text
            return raw instanceof JSONObject || raw instanceof JSONArray ? text : raw;
        }
        if (type == String.class) {
            return text;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf((int) Double.parseDouble(text));
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text.contains(".") ? (long) Double.parseDouble(text) : Long.parseLong(text));
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        }
        if (type == JSONObject.class) {
            return new JSONObject(text);
        }
        if (type == JSONArray.class) {
            return new JSONArray(text);
        }
        if (List.class.isAssignableFrom(type)) {
            Class<?> element = String.class;
            if (generic instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    element = (Class<?>) arg;
                }
            }
            JSONArray array = new JSONArray(text);
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convert(array.get(i), element, element));
            }
            return list;
        }
        if (type.isArray()) {
            JSONArray array = new JSONArray(text);
            Object out = java.lang.reflect.Array.newInstance(type.getComponentType(), array.length());
            for (int i = 0; i < array.length(); i++) {
                java.lang.reflect.Array.set(out, i, convert(array.get(i), type.getComponentType(), type.getComponentType()));
            }
            return out;
        }
        try {
            Method deserialize = type.getMethod("deserialize", String.class);
            if (Modifier.isStatic(deserialize.getModifiers())) {
                return deserialize.invoke(null, text);
            }
        } catch (NoSuchMethodException e) {
            // read below through a constructor
        } catch (Exception e) {
            throw new JSONException("can't read " + type.getName() + ": " + e);
        }
        try {
            Constructor<?> constructor = type.getConstructor(String.class);
            return constructor.newInstance(text);
        } catch (Exception e) {
            throw new JSONException("can't read " + type.getName() + ": " + e);
        }
    }
}
