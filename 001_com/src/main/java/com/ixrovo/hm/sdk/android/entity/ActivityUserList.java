package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Page of ActivityUserInfo entries with a totalCount that is independent of the list size.
 */
public class ActivityUserList {


    public List<ActivityUserInfo> activityUserInfoList;

    public int totalCount;



    public ActivityUserList() {
    }

    public static ActivityUserList deserialize(String jsonString) throws b_2 {
        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    public static ActivityUserList deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a) {
            return null;
        }

        ActivityUserList object = new ActivityUserList();
        // An absent key leaves the list null rather than empty.
        a_2 array0 = jsonObject.o("activityUserInfoList");
        if (array0 != null) {
            int length_array0 = array0.length();
            object.activityUserInfoList = new ArrayList<ActivityUserInfo>(length_array0);
            for (int i = 0; i < length_array0; i++) {
                c_2 jsonObject0 = array0.o(i);
                // Skips null and c_2.a elements, so the list may hold fewer items than the array.
                if (jsonObject0 != null && jsonObject0 != c_2.a) {
                    object.activityUserInfoList.add(ActivityUserInfo.deserialize(jsonObject0));
                }
            }
        }

        // totalCount comes from its own key and may differ from the number of items parsed.
        object.totalCount = jsonObject.optInt("totalCount");

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (activityUserInfoList != null) {
            a_2 array0 = new a_2();
            for (ActivityUserInfo object0 : activityUserInfoList) {
                // Null entries are left out of the written array.
                if (object0 != null) {
                    c_2 jsonObject0 = object0.serialize();
                    array0.a(jsonObject0);
                }
            }
            jsonObject.a("activityUserInfoList", array0);
        }

        jsonObject.b("totalCount", totalCount);
        return jsonObject;
    }
}
