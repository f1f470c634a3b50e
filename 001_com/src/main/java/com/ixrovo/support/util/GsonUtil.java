package com.ixrovo.support.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * This annotation belongs to the imported instrumentation library, which also supplies the
 * JSONObject toString helper used below.
 */
@Instrumented
public class GsonUtil {
    private static Gson getGson() {
        return InstanceWrapper.gsonInstance;
    }

    /**
     * Holder class: the shared Gson is built on the first getGson call, and class initialisation
     * makes that thread-safe. One Gson instance may serve concurrent calls.
     */
    private static class InstanceWrapper {
        private static Gson gsonInstance = new Gson();
    }

    public static <T> T fromJson(String json, Class<T> clazz) { return fromJson2(json, clazz); }

    public static <T> T fromJson(JSONObject json, Class<T> clazz) { return fromJsonObject(json, clazz); }

    public static String toJson(Object o) { return toJson2(o); }

    @Nullable
    public static <T> T fromJson2(@NonNull String json, @NonNull Class<T> clazz) {
        try {
            // Null or empty json returns null without calling Gson. Syntax errors and type
            // mismatches are caught and also give null.
            if (!TextUtils.isEmpty(json)) {
                return getGson().fromJson(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static <T> T fromJsonObject(@NonNull JSONObject json, @NonNull Class<T> clazz) {
        if (json == null) return null;
        try {
            // After the null check the instanceof test is always true, so the instrumented
            // toString is the path taken.
            String jsonString = (json instanceof JSONObject) ? JSONObjectInstrumentation.toString(json) : json.toString();
            return getGson().fromJson(jsonString, clazz);
        } catch (Exception e) {
            // Null is returned on any parse error
        }

        return null;
    }

    @Nullable
    public static <T> T fromJsonType(@NonNull String json, @NonNull Type type) {
        try {
            if (!TextUtils.isEmpty(json)) {
                return getGson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param json      The String need to parse
     * @param rootClass The raw class, e.g. a LIST or MAP class; may be null
     * @param typeArgs  ex: Bean1.class, Bean2.class
     * @return The parsed result, will return null if any errors occur.
     */
    @Nullable
    public static <T> T fromJsonParameterized(@NonNull String json, @Nullable Class rootClass, Type... typeArgs) {
        try {
            if (!TextUtils.isEmpty(json)) {
                // For example, rootClass List.class with Bean.class gives List<Bean>, so Gson
                // builds Bean objects rather than generic maps.
                return getGson().fromJson(json, parameterizedType(rootClass, typeArgs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * It will return the ParameterizedType, ex:
     * List<Bean.class> ->> Type[] {Bean.class} //rawType=List.class, ownerType=null
     *
     * @param rawType  rawType, the Generic like LIST, MAP
     * @param typeArgs the following parameters
     * @return the ParameterizedType which can use for Gson parsing
     */
    public static ParameterizedType parameterizedType(final Class rawType, final Type... typeArgs) {
        // The typeArgs array is returned as passed, not copied, so later changes to it show
        // through. ownerType is always null.
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return typeArgs;
            }

            @Override
            public Type getRawType() {
                return rawType;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    @Nullable
    public static String toJson2(@NonNull Object o) {
        // A null object gives null, not the "null" literal Gson would write.
        if (o == null)
            return null;

        try {
            return getGson().toJson(o);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * To parse a JSONObject  from a NONNULL string
     *
     * @param json the json string, can be null
     * @return if any errors or jsonString is null, will return null
     */
    @Nullable
    public static JSONObject parseJsonObject(@NonNull String json) {

        // Empty input returns null. Invalid JSON or a non-object top level such as "[1]" throws
        // JSONException, which is caught and gives null.
        if (TextUtils.isEmpty(json))
            return null;

        try {
            JSONObject parsed = new JSONObject(json);
            return parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonObject parseGsonObject(@NonNull String json) {

        if (TextUtils.isEmpty(json))
            return null;

        JsonObject jsonObject = null;
        try {
            // A valid array or primitive makes getAsJsonObject throw IllegalStateException, which
            // is caught and gives null.
            jsonObject = new JsonParser().parse(json).getAsJsonObject();
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
