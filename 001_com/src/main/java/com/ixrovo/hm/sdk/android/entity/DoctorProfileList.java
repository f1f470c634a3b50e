package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class DoctorProfileList {
    public int count;
    public List<DoctorProfile> doctorProfiles;
    public int pageIndex;
    public int pageSize;
    public int consultCount;

    /**
     * Unlike the other types here, this does not guard against null or empty input and passes the
     * string straight to the c_2 constructor.
     */
    public static DoctorProfileList deserialize(String jsonStr)
            throws org.json.JSONException {
        return DoctorProfileList
                .deserialize(new c_2(jsonStr));
    }

    public static DoctorProfileList deserialize(c_2 jsonObject)
            throws org.json.JSONException {
        DoctorProfileList obj = null;
        // An object with no entries is accepted here and gives a list with zeroed counts, not
        // null.
        if (jsonObject != null && jsonObject != c_2.a) {
            obj = new DoctorProfileList();
            obj.count = jsonObject.optInt("count");
            a_2 items = jsonObject
                    .o("doctorProfiles");
            if (items != null) {
                int size_1 = items.length();
                obj.doctorProfiles = new ArrayList(size_1);
                for (int i = 0; i < size_1; i++) {
                    c_2 dataVar = items.o(i);
                    // Only null and c_2.a entries are skipped; empty element objects are still
                    // passed to DoctorProfile.deserialize.
                    if (dataVar != null && dataVar != c_2.a) {
                        obj.doctorProfiles
                                .add(DoctorProfile.deserialize(dataVar));
                    }
                }
            }
            obj.pageIndex = jsonObject.optInt("pageIndex");
            obj.pageSize = jsonObject.optInt("pageSize");
            obj.consultCount = jsonObject.optInt("consultCount");
        }
        return obj;
    }

    /**
     * The int fields are always written; null profiles are dropped from the array.
     */
    public c_2 serialize() throws org.json.JSONException {
        c_2 jsonObject = new c_2();
        jsonObject.b("count", count);
        if (doctorProfiles != null) {
            a_2 array = new a_2();
            for (DoctorProfile dataVar : doctorProfiles) {
                if (dataVar != null) {
                    array.a(dataVar.serialize());
                }
            }
            jsonObject.a("doctorProfiles", array);
        }
        jsonObject.b("pageIndex", pageIndex);
        jsonObject.b("pageSize", pageSize);
        jsonObject.b("consultCount", consultCount);
        return jsonObject;
    }
}
