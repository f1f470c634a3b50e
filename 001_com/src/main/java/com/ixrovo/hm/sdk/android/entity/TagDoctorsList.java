package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 标签下医生列表信息
 */
public class TagDoctorsList {
    /**
     * Returns null for a null or empty string.
     */
    public static TagDoctorsList deserialize(String jsonString) throws org.json.JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static TagDoctorsList deserialize(c_2 json) throws org.json.JSONException {
        TagDoctorsList obj = null;
        // Returns null unless json passes the null, c_2.a and b() checks. doctorTag may be null
        // when DoctorTag.deserialize returns null.
        if (json != null && json != c_2.a && json.length() > 0) {
            obj = new TagDoctorsList();
            obj.doctorTag = DoctorTag.deserialize(json.p("doctorTag"));
            a_2 list = json.o("doctorInfoList");
            if (list != null) {
                int len = list.length();
                obj.doctorInfoList = new ArrayList<DoctorInfo>(len);
                for (int i = 0; i < len; i++) {
                    c_2 objJSONObject = list.o(i);
                    // Invalid doctor entries are dropped, so doctorInfoList can hold fewer than
                    // len items.
                    if (objJSONObject != null && objJSONObject != c_2.a && objJSONObject.length() > 0) {
                        obj.doctorInfoList.add(DoctorInfo.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Each key is written only when its field is non-null, and null doctors are left out of the
     * array.
     */
    public c_2 serialize() throws org.json.JSONException {
        c_2 json = new c_2();
        if (doctorTag != null) {
            json.a("doctorTag", doctorTag.serialize());
        }
        if (doctorInfoList != null) {
            a_2 list = new a_2();
            for (DoctorInfo obj : doctorInfoList) {
                if (obj != null) {
                    list.a(obj.serialize());
                }
            }
            json.a("doctorInfoList", list);
        }
        return json;
    }

    public DoctorTag doctorTag;    //标签实体
    public List<DoctorInfo> doctorInfoList;  //标签对应的医生列表
}
