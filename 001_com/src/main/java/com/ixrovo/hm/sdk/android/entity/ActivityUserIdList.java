package com.ixrovo.hm.sdk.android.entity;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Id list plus a count field; count is read separately and is not derived from the array length.
 */
public class ActivityUserIdList {


    public long[] userIdList;

    public int count;



    public ActivityUserIdList() {
    }

    public static ActivityUserIdList deserialize(String jsonString) throws b_2 {
        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    public static ActivityUserIdList deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a) {
            return null;
        }

        ActivityUserIdList object = new ActivityUserIdList();
        a_2 array0 = jsonObject.o("userIdList");
        if (array0 != null) {
            int length_array0 = array0.length();
            // The array is sized to the JSON array, and each element is read as a long at the same
            // index.
            object.userIdList = new long[length_array0];
            for (int i = 0; i < length_array0; i++) {
                object.userIdList[i] = array0.optLong(i);
            }
        }

        // count is read even when userIdList is absent.
        object.count = jsonObject.optInt("count");

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (userIdList != null) {
            a_2 array0 = new a_2();
            for (long value_userIdList : userIdList) {
                array0.a(value_userIdList);
            }
            // userIdList is only written when it is non-null; count is always written.
            jsonObject.a("userIdList", array0);
        }

        jsonObject.b("count", count);
        return jsonObject;
    }
}
