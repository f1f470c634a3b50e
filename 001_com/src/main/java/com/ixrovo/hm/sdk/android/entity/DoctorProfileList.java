/*
 * Holds one page of doctor profiles with a count, page index, page size and consult count,
 * converted to and from org.json objects. Each profile is read through DoctorProfile.deserialize
 * and written through DoctorProfile.serialize. Its reading rules are looser than most types here:
 * an empty JSON object still yields a DoctorProfileList.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorProfileList {
    public int count;
    public List<DoctorProfile> doctorProfiles;
    public int pageIndex;
    public int pageSize;
    public int consultCount;

    /**
     * Unlike the other types here, this does not guard against null or empty input and passes the
     * string straight to the JSONObject constructor.
     */
    public static DoctorProfileList deserialize(String jsonStr)
            throws org.json.JSONException {
        // Malformed text makes the JSONObject constructor throw JSONException.
        return DoctorProfileList
                .deserialize(new JSONObject(jsonStr));
    }

    public static DoctorProfileList deserialize(JSONObject jsonObject)
            throws org.json.JSONException {
        DoctorProfileList obj = null;
        // There is no length check, so {} yields a non-null object with all four ints at 0 and
        // doctorProfiles null.
        if (jsonObject != null && jsonObject != JSONObject.NULL) {
            obj = new DoctorProfileList();
            // count is read from its own key and is not checked against the number of profiles.
            obj.count = jsonObject.optInt("count");
            JSONArray items = jsonObject
                    .optJSONArray("doctorProfiles");
            if (items != null) {
                int size_1 = items.length();
                obj.doctorProfiles = new ArrayList(size_1);
                for (int i = 0; i < size_1; i++) {
                    JSONObject dataVar = items.optJSONObject(i);
                    // Only null and JSONObject.NULL entries are skipped; empty element objects are still
                    // passed to DoctorProfile.deserialize.
                    if (dataVar != null && dataVar != JSONObject.NULL) {
                        obj.doctorProfiles
                                .add(DoctorProfile.deserialize(dataVar));
                    }
                }
            }
            // Missing or non-numeric paging fields read as 0.
            obj.pageIndex = jsonObject.optInt("pageIndex");
            obj.pageSize = jsonObject.optInt("pageSize");
            obj.consultCount = jsonObject.optInt("consultCount");
        }
        return obj;
    }

    /**
     * All four ints are always written. doctorProfiles is written only when non-null, with null
     * entries left out.
     */
    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("count", count);
        if (doctorProfiles != null) {
            JSONArray array = new JSONArray();
            for (DoctorProfile dataVar : doctorProfiles) {
                if (dataVar != null) {
                    array.put(dataVar.serialize());
                }
            }
            jsonObject.put("doctorProfiles", array);
        }
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("consultCount", consultCount);
        return jsonObject;
    }
}
