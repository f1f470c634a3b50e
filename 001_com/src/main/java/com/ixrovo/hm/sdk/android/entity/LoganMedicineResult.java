package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

public class LoganMedicineResult extends BaseLoganResult {

    private static final long serialVersionUID = -7032707576993265471L;

    public List<LoganMedicineEntity> medicines;

    /**
     * Returns null for a null or empty string.
     */
    public static LoganMedicineResult deserialize(String json) throws org.json.JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new c_2(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not c_2.a and has b() above zero. The inherited
     * page comes from the "page" key, and its deserializer gets whatever p() returns.
     */
    public static LoganMedicineResult deserialize(c_2 json) throws org.json.JSONException {
        if (json != null && json != c_2.a && json.length() > 0) {
            LoganMedicineResult result = new LoganMedicineResult();
            result.page = LoganPage.deserialize(json.p("page"));
            a_2 array = json.o("medicines");
            // medicines stays null when the key yields no array.
            if (array != null) {
                int count = array.length();
                result.medicines = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    c_2 item = array.o(i);
                    // Elements failing the outer test are skipped, so medicines can be shorter
                    // than count.
                    if (item != null && item != c_2.a && item.length() > 0) {
                        result.medicines.add(LoganMedicineEntity.deserialize(item));
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * page and medicines are each omitted when null. Null list entries are dropped.
     */
    public c_2 serialize() throws org.json.JSONException {
        c_2 result = new c_2();
        if (page != null) {
            result.a("page", page.serialize());
        }
        if (medicines != null) {
            a_2 array = new a_2();
            for (LoganMedicineEntity item : medicines) {
                if (item != null) {
                    array.a(item.serialize());
                }
            }
            result.a("medicines", array);
        }
        return result;
    }
}
