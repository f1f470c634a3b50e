package com.pingan.views.compat.doctor.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Gson helpers of the doctor widget's request layer.
 */
public class GsonUtil {

    /** The JSON object of the text, or null where the text is not a JSON object. */
    public static JsonObject string2JsonObject(String json) {
        try {
            JsonElement element = new JsonParser().parse(json);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The type raw&lt;args&gt;, e.g. ApiResponse&lt;T&gt; for Gson. */
    public static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public String toString() {
                return raw.getName() + Arrays.toString(args);
            }
        };
    }
}
