/*
 * Pairs one doctor tag with the doctors listed under it and converts both to and from JSON.
 * deserialize reads "doctorTag" through DoctorTag.deserialize and each usable "doctorInfoList"
 * entry through DoctorInfo.deserialize. serialize calls the matching serialize methods and omits
 * any part that is null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签下医生列表信息
 */
public class TagDoctorsList {
    public static TagDoctorsList deserialize(String jsonString) throws org.json.JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static TagDoctorsList deserialize(JSONObject json) throws org.json.JSONException {
        TagDoctorsList obj = null;
        // Returns null unless json passes the null, JSONObject.NULL and length() checks. doctorTag may be null
        // when DoctorTag.deserialize returns null.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new TagDoctorsList();
            // optJSONObject gives null when the key is missing or its value is not an object, and
            // that null is passed on to DoctorTag.deserialize.
            obj.doctorTag = DoctorTag.deserialize(json.optJSONObject("doctorTag"));
            JSONArray list = json.optJSONArray("doctorInfoList");
            // A missing or non-array doctorInfoList leaves the field null, and serialize then
            // omits the key entirely.
            if (list != null) {
                int len = list.length();
                obj.doctorInfoList = new ArrayList<DoctorInfo>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject objJSONObject = list.optJSONObject(i);
                    if (objJSONObject != null && objJSONObject != JSONObject.NULL && objJSONObject.length() > 0) {
                        obj.doctorInfoList.add(DoctorInfo.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        // An instance with both fields null serializes to {}, which deserialize turns into null
        // rather than an empty instance.
        if (doctorTag != null) {
            json.put("doctorTag", doctorTag.serialize());
        }
        if (doctorInfoList != null) {
            JSONArray list = new JSONArray();
            for (DoctorInfo obj : doctorInfoList) {
                if (obj != null) {
                    list.put(obj.serialize());
                }
            }
            json.put("doctorInfoList", list);
        }
        return json;
    }

    public DoctorTag doctorTag;    //标签实体
    public List<DoctorInfo> doctorInfoList;  //标签对应的医生列表
}
