package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class LoganSickComplexResult implements Serializable {
    private static final long serialVersionUID = 8821536665326034847L;

    public LoganSickEntity sick;
    public List<LoganSearchDBQZEntity> dbqzs;
    public LoganDoctorResult doctors;
    public LoganHealthRecordResult healthRecords;
    public LoganMedicineResult medicines;
    public String key;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganSickComplexResult deserialize(String json) throws org.json.JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. Each nested field
     * below can still be null on its own.
     */
    public static LoganSickComplexResult deserialize(c_2 json) throws org.json.JSONException {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganSickComplexResult result = new LoganSickComplexResult();

            a_2 array = json.o("dbqzs");
            // dbqzs stays null without an array; failing elements are skipped.
            if (array != null) {
                int count = array.length();
                result.dbqzs = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    c_2 item = array.o(i);
                    if (item != null && item != c_2.a && item.length() > 0) {
                        result.dbqzs.add(LoganSearchDBQZEntity.deserialize(item));
                    }
                }
            }

            // Each nested deserializer gets whatever p() returns for its key. The nested fields
            // are null when their input is not a usable object.
            result.sick = LoganSickEntity.deserialize(json.p("sick"));
            result.doctors = LoganDoctorResult.deserialize(json.p("doctors"));
            result.healthRecords = LoganHealthRecordResult.deserialize(json.p("healthRecords"));
            result.medicines = LoganMedicineResult.deserialize(json.p("medicines"));

            // key is set only when j() is false for it.
            if (!json.isNull("key")) {
                result.key = json.optString("key", null);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Writes only the non-null parts, with dbqzs first. A null nested result omits its key.
     */
    public c_2 serialize() throws org.json.JSONException {
        c_2 result = new c_2();
        if (dbqzs != null) {
            a_2 array = new a_2();
            for (LoganSearchDBQZEntity item : dbqzs) {
                if (item != null) {
                    array.a(item.serialize());
                }
            }
            result.a("dbqzs", array);
        }
        if (sick != null) {
            result.a("sick", sick.serialize());
        }
        if (doctors != null) {
            result.a("doctors", doctors.serialize());
        }
        if (healthRecords != null) {
            result.a("healthRecords", healthRecords.serialize());
        }
        if (medicines != null) {
            result.a("medicines", medicines.serialize());
        }
        if (key != null) {
            result.a("key", (Object) key);
        }
        return result;
    }
}
