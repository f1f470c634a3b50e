package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 返回标签下医生列表数组信息
 */
public class TagDoctorsListArrayResp {
    /**
     * Returns null for a null or empty string.
     */
    public static TagDoctorsListArrayResp deserialize(String jsonString)
            throws org.json.JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static TagDoctorsListArrayResp deserialize(c_2 json)
            throws org.json.JSONException {
        TagDoctorsListArrayResp obj = null;
        // Returns null when json fails the checks. A missing "value" array leaves value null.
        if (json != null && json != c_2.a && json.length() > 0) {
            obj = new TagDoctorsListArrayResp();
            a_2 list = json.o("value");
            if (list != null) {
                int len = list.length();
                obj.value = new ArrayList<TagDoctorsList>(len);
                for (int i = 0; i < len; i++) {
                    c_2 objJSONObject = list.o(i);
                    // Skipped entries mean the list can be shorter than the source array.
                    if (objJSONObject != null && objJSONObject != c_2.a && objJSONObject.length() > 0) {
                        obj.value.add(TagDoctorsList.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Writes "value" only when value is non-null, leaving out null elements.
     */
    public c_2 serialize() throws org.json.JSONException {
        c_2 json = new c_2();
        if (value != null) {
            a_2 list = new a_2();
            for (TagDoctorsList obj : value) {
                if (obj != null) {
                    list.a(obj.serialize());
                }
            }
            json.a("value", list);
        }
        return json;
    }

    public List<TagDoctorsList> value;
}
