/*
 * Pairs a department with the doctors listed under it and converts both to and from JSON, handing
 * each part to DepartmentInfo or DoctorInfo. deserialize needs a "department" object but treats
 * "doctorProfiles" as optional. serialize writes each part only when it is set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMDepartmentDoctors {
    public DepartmentInfo department;
    public List<DoctorInfo> doctorProfiles;

    public DMDepartmentDoctors() {
    }

    public static DMDepartmentDoctors deserialize(String jsonStr) throws org.json.JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    public static DMDepartmentDoctors deserialize(JSONObject jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        DMDepartmentDoctors result = new DMDepartmentDoctors();

        // getJSONObject throws JSONException when "department" is missing or not an object, so
        // unlike the doctor list this key is mandatory on input.
        result.department = DepartmentInfo.deserialize(jsonObject.getJSONObject("department"));
        JSONArray jsonArray = jsonObject.optJSONArray("doctorProfiles");
        if (jsonArray != null) {
            int length = jsonArray.length();
            result.doctorProfiles = new ArrayList<DoctorInfo>(length);
            for (int i = 0; i < length; i++) {
                JSONObject tmpJsonObj = jsonArray.getJSONObject(i);
                // Empty doctor objects are skipped, so the list may be shorter than the array. A
                // missing array leaves doctorProfiles null rather than empty.
                if (tmpJsonObj == null || tmpJsonObj == JSONObject.NULL || tmpJsonObj.length() <= 0)
                    continue;
                result.doctorProfiles.add(DoctorInfo.deserialize(tmpJsonObj));
            }
        }

        return result;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        if (department != null) {
            json.put("department", department.serialize());
        }
        if (doctorProfiles != null) {
            JSONArray jsonResources = new JSONArray();
            for (DoctorInfo entry : doctorProfiles) {
                // Null doctors are left out of the written array.
                if (entry != null) {
                    jsonResources.put(entry.serialize());
                }
            }
            json.put("doctorProfiles", jsonResources);
        }
        return json;
    }
}
