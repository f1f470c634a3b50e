package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

public class DMDepartmentDoctors {
    public DepartmentInfo department;
    public List<DoctorInfo> doctorProfiles;

    public DMDepartmentDoctors() {
    }

    public static DMDepartmentDoctors deserialize(String jsonStr) throws org.json.JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JsonObject jsonObject = new JsonObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    public static DMDepartmentDoctors deserialize(JsonObject jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == JsonObject.NULL || jsonObject.length() <= 0)
            return null;
        DMDepartmentDoctors result = new DMDepartmentDoctors();

        // getJsonObject means a missing "department" makes the parse fail instead of leaving the
        // field null.
        result.department = DepartmentInfo.deserialize(jsonObject.getJsonObject("department"));
        JsonArray jsonArray = jsonObject.optJsonArray("doctorProfiles");
        if (jsonArray != null) {
            int length = jsonArray.length();
            result.doctorProfiles = new ArrayList<DoctorInfo>(length);
            for (int i = 0; i < length; i++) {
                JsonObject tmpJsonObj = jsonArray.getJsonObject(i);
                // Empty or null doctor entries are skipped, so positions do not match the source
                // array.
                if (tmpJsonObj == null || tmpJsonObj == JsonObject.NULL || tmpJsonObj.length() <= 0)
                    continue;
                result.doctorProfiles.add(DoctorInfo.deserialize(tmpJsonObj));
            }
        }

        return result;
    }

    /**
     * department is written only when set, and a null doctorProfiles omits the key entirely rather
     * than writing an empty array.
     */
    public JsonObject serialize() throws org.json.JSONException {
        JsonObject json = new JsonObject();
        if (department != null) {
            json.put("department", department.serialize());
        }
        if (doctorProfiles != null) {
            JsonArray jsonResources = new JsonArray();
            for (DoctorInfo entry : doctorProfiles) {
                if (entry != null) {
                    jsonResources.put(entry.serialize());
                }
            }
            json.put("doctorProfiles", jsonResources);
        }
        return json;
    }

    /** The same, from the c_2 of another JSON library. */
    public static DMDepartmentDoctors deserialize(org.b.c_2 object) throws org.json.JSONException {
        return object == null ? null : deserialize(object.toString());
    }
}
