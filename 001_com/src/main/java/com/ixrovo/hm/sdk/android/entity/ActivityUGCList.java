package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * JSON-backed holder for a list of ActivityUGCInfo entries, built by deserialize and written back
 * by serialize.
 */
public class ActivityUGCList {


    public List<ActivityUGCInfo> activityUGCInfoList;




    public ActivityUGCList() {
    }

    public static ActivityUGCList deserialize(String jsonString) throws org.json.JSONException {
        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null for a null or c_2.a input. A missing list key leaves activityUGCInfoList null,
     * which is distinct from an empty list.
     */
    public static ActivityUGCList deserialize(c_2 jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == c_2.a) {
            return null;
        }

        ActivityUGCList object = new ActivityUGCList();
        a_2 array0 = jsonObject.o("activityUGCInfoList");
        if (array0 != null) {
            int length_array0 = array0.length();
            object.activityUGCInfoList = new ArrayList<ActivityUGCInfo>(length_array0);
            for (int i = 0; i < length_array0; i++) {
                c_2 jsonObject0 = array0.o(i);
                // Null and c_2.a elements are dropped, so the list can be shorter than the JSON
                // array.
                if (jsonObject0 != null && jsonObject0 != c_2.a) {
                    object.activityUGCInfoList.add(ActivityUGCInfo.deserialize(jsonObject0));
                }
            }
        }

        return object;
    }

    public c_2 serialize() throws org.json.JSONException {
        c_2 jsonObject = new c_2();
        if (activityUGCInfoList != null) {
            a_2 array0 = new a_2();
            // Null entries are skipped, so the written array has no null slots.
            for (ActivityUGCInfo object0 : activityUGCInfoList) {
                if (object0 != null) {
                    c_2 jsonObject0 = object0.serialize();
                    array0.a(jsonObject0);
                }
            }
            jsonObject.a("activityUGCInfoList", array0);
        }

        return jsonObject;
    }

    /**
     * Falls back to Object.toString when serialize throws, so this never throws b_2.
     */
    @Override
    public String toString() {
        try {
            return serialize().toString();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }

    /** The same, from the JSONObject of another JSON library. */
    public static ActivityUGCList deserialize(org.json.JSONObject object) throws org.json.JSONException {
        return object == null ? null : deserialize(object.toString());
    }
}
