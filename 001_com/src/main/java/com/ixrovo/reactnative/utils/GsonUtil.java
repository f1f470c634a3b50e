/*
 * Serializes objects to JSON and reads JSON trees back into objects through one shared Gson
 * instance. That instance is built once when the class loads, so every call uses the same default
 * settings.
 */
package com.ixrovo.reactnative.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtil {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Returns null only if the shared instance is missing; otherwise the result is whatever Gson
     * produces for obj.
     */
    public static String toJson(Object obj) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(obj);
        }
        return gsonString;
    }

    public static <T> T fromJson(JsonElement jsonElement, Class<T> classOfT) {
        // A null tree gives null at once, without calling Gson.
        if (jsonElement == null) {
            return null;
        }
        return gson.fromJson(jsonElement, classOfT);
    }

    static final class RawTypeToken extends TypeToken {
        RawTypeToken() {
        }
    }

    /**
     * Describes a generic type from a raw class plus its type arguments, for example a List of
     * String, as a plain value object.
     */
    static final class SimpleParameterizedType implements ParameterizedType {
        Type[] typeArguments;
        Class rawType;

        SimpleParameterizedType() {
        }

        public Type[] getActualTypeArguments() {
            return this.typeArguments;
        }

        public Type getRawType() {
            return this.rawType;
        }

        /**
         * A null owner marks the described type as top level rather than nested inside another
         * class.
         */
        public Type getOwnerType() {
            return null;
        }
    }
}
