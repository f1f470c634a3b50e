package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * 就诊人对象。
 */
public class Examinee implements Serializable{

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize via
     * Java serialization.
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

    /**
     * Returns null for a null or empty string; otherwise delegates to the object overload.
     */
    public static Examinee deserialize(String jsonObjectStr) throws b_2 {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty())
            return null;
        return deserialize(new c_2(jsonObjectStr));
    }

    /**
     * Returns null when jsonObject fails the checks on its first line.
     */
    public static Examinee deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
            return null;
        Examinee examinee = new Examinee();
        examinee.examineeId = jsonObject.optLong("examineeId");
        // name and gender are read only when j() is false for the key, and stay null otherwise.
        if (!jsonObject.isNull("name"))
            examinee.name = jsonObject.optString("name", null);
        if (!jsonObject.isNull("gender"))
            examinee.gender = jsonObject.optString("gender", null);
        examinee.age = jsonObject.optInt("age");
        examinee.userId = jsonObject.optLong("userId");
        return examinee;
    }

    /**
     * Null strings are omitted. Numeric fields, including zero ids and age, are always written.
     */
    public c_2 serialize() throws b_2 {
        final c_2 jsonObject = new c_2();
        jsonObject.b("examineeId", examineeId);
        if (name != null)
            jsonObject.a("name", (Object) name);
        if (gender != null)
            jsonObject.a("gender", (Object) gender);
        jsonObject.b("age", age);
        jsonObject.b("userId", userId);
        return jsonObject;
    }
}
