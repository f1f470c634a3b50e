package com.ixrovo.hm.sdk.android.entity.shopmall;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 就诊人的列表对象。
 */
public class ExamineeList {

    /**
     * 就诊人的列表。
     */
    public List<Examinee> value;

    /**
     * Returns null for a null or empty string; otherwise delegates to the object overload.
     */
    public static ExamineeList deserialize(String jsonObjectStr) throws b_2 {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty())
            return null;
        return deserialize(new c_2(jsonObjectStr));
    }

    /**
     * Returns null when jsonObject fails the checks on its first line, so callers must handle a
     * null result.
     */
    public static ExamineeList deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
            return null;
        ExamineeList examineeList = new ExamineeList();
        a_2 tmp_1;
        c_2 tmp_2;
        // value stays null when the array is absent. Elements failing the checks are skipped, so
        // the list can be shorter than the array.
        tmp_1 = jsonObject.o("value");
        if (tmp_1 != null) {
            int count = tmp_1.length();
            examineeList.value = new ArrayList<Examinee>(count);
            for (int i = 0; i < count; i++) {
                tmp_2 = tmp_1.o(i);
                if (tmp_2 != null && tmp_2 != c_2.a && tmp_2.length() > 0)
                    examineeList.value.add(Examinee.deserialize(tmp_2));
            }
        }
        return examineeList;
    }

    public c_2 serialize() throws b_2 {
        final c_2 jsonObject = new c_2();
        a_2 tmp_1;
        c_2 tmp_2;
        // A null list writes no "value" key and reads back as null. Null examinees are dropped.
        if (value != null) {
            tmp_1 = new a_2();
            for (final Examinee tmp_3 : value) {
                if (tmp_3 != null) {
                    tmp_2 = tmp_3.serialize();
                    tmp_1.a(tmp_2);
                }
            }
            jsonObject.a("value", tmp_1);
        }
        return jsonObject;
    }
}
