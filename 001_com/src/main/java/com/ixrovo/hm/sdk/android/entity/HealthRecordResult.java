package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 健康记录
 */
public class HealthRecordResult implements Serializable {

    private static final long serialVersionUID = 8002496478137526327L;

    /**
    * 数量
    */
    public long count;

    /**
     * 列表
     */
    public List<HealthRecord> list;

    /**
     * Returns null for a null or empty string.
     */
    public static HealthRecordResult deserialize(String jsonStr) throws b_2 {
        HealthRecordResult obj = null;
        if (jsonStr != null && !jsonStr.isEmpty())
            obj = deserialize(new c_2(jsonStr));

        return obj;
    }

    /**
     * count is read independently of list. Nothing here keeps count equal to list.size(), and
     * skipped entries make the two differ.
     */
    public static HealthRecordResult deserialize(final c_2 jsonObj) throws b_2 {
        HealthRecordResult obj = null;
        if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0) {
            obj = new HealthRecordResult();

            obj.count = jsonObj.optLong("count");

            a_2 array = jsonObj.o("list");

            if (array != null) {
                int count = array.length();
                obj.list = new ArrayList<HealthRecord>(count);
                for (int i = 0; i < count; i++) {
                    c_2 embeddedObj = array.o(i);
                    if (embeddedObj != null && embeddedObj != c_2.a && embeddedObj.length() > 0)
                        obj.list.add(HealthRecord.deserialize(embeddedObj));
                }
            }

        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObj = new c_2();

        jsonObj.b("count", count);

        if (list != null) {
            a_2 array = new a_2();
            // Null records are left out of the array, so the output may hold fewer entries than
            // list.
            for (HealthRecord item : list) {
                if (item != null)
                    array.a(item.serialize());
            }
            jsonObj.a("list", array);
        }

        return jsonObj;
    }

}
