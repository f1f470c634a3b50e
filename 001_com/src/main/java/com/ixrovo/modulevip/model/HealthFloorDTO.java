/*
 * Parses one person's entry in the health floor (image, name, relationship, age and link) from
 * JSON. A null, JSON null or empty object gives null.
 */
package com.ixrovo.modulevip.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthFloorDTO implements Serializable {
    public String image;
    public String personName;
    public String relationship;
    public String age;
    public String jumpUrl;

    public static HealthFloorDTO parse(JSONObject obj) throws JSONException {
        if (obj == null || obj == JSONObject.NULL || obj.length() <= 0) {
            return null;
        }

        HealthFloorDTO healthFloor = new HealthFloorDTO();
        if (!obj.isNull("image")) {
            healthFloor.image = obj.optString("image", null);
        }
        if (!obj.isNull("personName")) {
            healthFloor.personName = obj.optString("personName", null);
        }

        if (!obj.isNull("relationship")) {
            healthFloor.relationship = obj.optString("relationship", null);
        }

        // Age is kept as text, so a numeric value such as 42 is stored as "42".
        if (!obj.isNull("age")) {
            healthFloor.age = obj.optString("age", null);
        }

        if (!obj.isNull("jumpUrl")) {
            healthFloor.jumpUrl = obj.optString("jumpUrl", null);
        }

        return healthFloor;
    }
}
