/*
 * Maps one examinee record between JSON and fields, and also implements Serializable with a fixed
 * serialVersionUID. Numeric fields default to 0 when missing on read and are always written. name
 * and gender are written only when non-null, so a round trip keeps them null.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就诊人对象。
 */
public class Examinee implements Serializable{

    /**
     * Java serialization compares this value when reading; a different value makes reading earlier
     * streams throw InvalidClassException.
     */
    private static final long serialVersionUID = 2083604755785523116L;
    /**
     * 就诊人 ID。
     */
    public long examineeId;

    /**
     * 姓名。
     */
    public String name;

    /**
     * 性别。
     */
    public String gender;

    /**
     * 年龄。
     */
    public int age;

    /**
     * 用户 ID。
     */
    public long userId;

    public static Examinee deserialize(String jsonObjectStr) throws JSONException {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty())
            return null;
        return deserialize(new JSONObject(jsonObjectStr));
    }

    /**
     * Returns null for null or {} input; for {"name":"A","age":30} it gives examineeId 0, gender
     * null and userId 0.
     */
    public static Examinee deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        Examinee examinee = new Examinee();
        examinee.examineeId = jsonObject.optLong("examineeId");
        // name and gender are read only when isNull() is false for the key, and stay null otherwise.
        if (!jsonObject.isNull("name"))
            examinee.name = jsonObject.optString("name", null);
        if (!jsonObject.isNull("gender"))
            examinee.gender = jsonObject.optString("gender", null);
        examinee.age = jsonObject.optInt("age");
        examinee.userId = jsonObject.optLong("userId");
        return examinee;
    }

    public JSONObject serialize() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("examineeId", examineeId);
        if (name != null)
            jsonObject.put("name", (Object) name);
        if (gender != null)
            jsonObject.put("gender", (Object) gender);
        jsonObject.put("age", age);
        jsonObject.put("userId", userId);
        return jsonObject;
    }
}
