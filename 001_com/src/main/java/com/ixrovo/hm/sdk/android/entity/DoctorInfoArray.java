package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 医生信息列表
 */
public class DoctorInfoArray {
    public List<DoctorInfo> value;

    public static DoctorInfoArray deserialize(String jsonStr)
            throws org.json.JSONException {
        DoctorInfoArray obj = null;
        if (jsonStr != null && !jsonStr.isEmpty()) {
            obj = DoctorInfoArray.deserialize(new c_2(jsonStr));
        }
        return obj;
    }

    /**
     * Returns null for null, c_2.a or an empty object.
     */
    public static DoctorInfoArray deserialize(c_2 jsonObject) throws org.json.JSONException {
        DoctorInfoArray obj = null;
        if (jsonObject != null && jsonObject != c_2.a
                && jsonObject.length() > 0) {
            obj = new DoctorInfoArray();
            a_2 items = jsonObject.o("value");
            // A missing "value" array leaves the list null rather than empty.
            if (items != null) {
                int size_1 = items.length();
                obj.value = new ArrayList(size_1);
                for (int i = 0; i < size_1; i++) {
                    c_2 dataVar = items.o(i);
                    // Null, sentinel or empty entries are skipped, so the list may be shorter than
                    // the array.
                    if (dataVar != null && dataVar != c_2.a
                            && dataVar.length() > 0) {
                        obj.value.add(DoctorInfo.deserialize(dataVar));
                    }
                }
            }
        }
        return obj;
    }

    public c_2 serialize() throws org.json.JSONException {
        c_2 jsonObject = new c_2();
        if (value != null) {
            a_2 array = new a_2();
            // Null entries are not written.
            for (DoctorInfo dataVar : value) {
                if (dataVar != null) {
                    array.a(dataVar.serialize());
                }
            }
            jsonObject.a("value", array);
        }
        return jsonObject;
    }
}
