package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * Ad record; id and onlineTime are always serialized, while name and photoUrl are serialized only
 * when non-null.
 */
public class AdInfo implements Serializable {
    private static final long serialVersionUID = 5754311521951637058L;


    public long id;

    public String name;

    public long onlineTime;

    public String photoUrl;


    public AdInfo() {
    }

    public static AdInfo deserialize(String jsonString) throws b_2 {
        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    public static AdInfo deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a) {
            return null;
        }

        AdInfo object = new AdInfo();
        // Both long fields are read through q, whatever that returns for an absent key.
        object.id = jsonObject.optLong("id");

        // name is filled only when the j check on "name" is false.
        if (!jsonObject.isNull("name")) {
            object.name = jsonObject.optString("name", null);
        }

        object.onlineTime = jsonObject.optLong("onlineTime");

        if (!jsonObject.isNull("photoUrl")) {
            object.photoUrl = jsonObject.optString("photoUrl", null);
        }

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("id", id);
        if (name != null) {
            jsonObject.a("name", (Object) name);
        }

        // onlineTime is written even when it is 0.
        jsonObject.b("onlineTime", onlineTime);
        if (photoUrl != null) {
            jsonObject.a("photoUrl", (Object) photoUrl);
        }

        return jsonObject;
    }

    /** The same, from the JSONObject of another JSON library. */
    public static AdInfo deserialize(org.json.JSONObject object) throws org.json.JSONException {
        return object == null ? null : deserialize(object.toString());
    }
}
