package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Wraps a BannerInfo list under the key "value".
 */
public class BannerInfoList {


    public List<BannerInfo> value;


    public BannerInfoList() {
    }

    public static BannerInfoList deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    public static BannerInfoList deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
            return null;
        }

        BannerInfoList object = new BannerInfoList();
        a_2 array0 = jsonObject.o("value");
        if (array0 != null) {
            int length_array0 = array0.length();
            object.value = new ArrayList<BannerInfo>(length_array0);
            for (int i = 0; i < length_array0; i++) {
                c_2 jsonObject0 = array0.o(i);
                // The b() > 0 test checks the outer jsonObject, not the element, so empty elements
                // still reach BannerInfo.deserialize. That call returns null for an element with
                // b() <= 0, and that null is added to the list.
                if (jsonObject0 != null && jsonObject0 != c_2.a && jsonObject.length() > 0) {
                    object.value.add(BannerInfo.deserialize(jsonObject0));
                }
            }
        }

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (value != null) {
            a_2 array0 = new a_2();
            for (BannerInfo object0 : value) {
                // Null entries, including nulls added during deserialize, are skipped here.
                if (object0 != null) {
                    c_2 jsonObject0 = object0.serialize();
                    array0.a(jsonObject0);
                }
            }
            jsonObject.a("value", array0);
        }

        return jsonObject;
    }
}
