package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Five independent lists. Four share the SnsUserInfo element type and differ only by key, so the
 * key strings must stay exact.
 */
public class SnsHotAndRecommendInfo {
    public List<SnsTopicInfo> hotTopicInfoList;
    public List<SnsUserInfo> specialRecommendUserList;
    public List<SnsUserInfo> hotDoctorList;
    public List<SnsUserInfo> activeExpertList;
    public List<SnsUserInfo> recommendExpertList;

    public static SnsHotAndRecommendInfo deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. Each list is parsed on its own, and a missing
     * key leaves only that list null.
     */
    public static SnsHotAndRecommendInfo deserialize(c_2 jobj) throws b_2 {
        SnsHotAndRecommendInfo obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsHotAndRecommendInfo();
            a_2 jarray_hotTopicInfoList = jobj.o("hotTopicInfoList");
            if (jarray_hotTopicInfoList != null) {
                int size = jarray_hotTopicInfoList.length();
                // Capacity is the raw count. Rejected entries are skipped, so the size may be
                // smaller.
                obj.hotTopicInfoList = new ArrayList<SnsTopicInfo>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_hotTopicInfoList_item = jarray_hotTopicInfoList.o(i);
                    if (jobj_hotTopicInfoList_item != null && jobj_hotTopicInfoList_item != c_2.a && jobj_hotTopicInfoList_item.length() > 0)
                        obj.hotTopicInfoList.add(SnsTopicInfo.deserialize(jobj_hotTopicInfoList_item));
                }
            }
            // Same pattern as above with SnsUserInfo elements. A wrong key here would fill nothing
            // and raise no error.
            a_2 jarray_specialRecommendUserList = jobj.o("specialRecommendUserList");
            if (jarray_specialRecommendUserList != null) {
                int size = jarray_specialRecommendUserList.length();
                obj.specialRecommendUserList = new ArrayList<SnsUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_specialRecommendUserList_item = jarray_specialRecommendUserList.o(i);
                    if (jobj_specialRecommendUserList_item != null && jobj_specialRecommendUserList_item != c_2.a && jobj_specialRecommendUserList_item.length() > 0)
                        obj.specialRecommendUserList.add(SnsUserInfo.deserialize(jobj_specialRecommendUserList_item));
                }
            }
            // Shares the element type with the neighbouring lists, so mixing up keys compiles fine
            // but swaps data.
            a_2 jarray_hotDoctorList = jobj.o("hotDoctorList");
            if (jarray_hotDoctorList != null) {
                int size = jarray_hotDoctorList.length();
                obj.hotDoctorList = new ArrayList<SnsUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_hotDoctorList_item = jarray_hotDoctorList.o(i);
                    if (jobj_hotDoctorList_item != null && jobj_hotDoctorList_item != c_2.a && jobj_hotDoctorList_item.length() > 0)
                        obj.hotDoctorList.add(SnsUserInfo.deserialize(jobj_hotDoctorList_item));
                }
            }
            // Same skip rule: entries that fail the check are not added, so there are no null
            // placeholders.
            a_2 jarray_activeExpertList = jobj.o("activeExpertList");
            if (jarray_activeExpertList != null) {
                int size = jarray_activeExpertList.length();
                obj.activeExpertList = new ArrayList<SnsUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_activeExpertList_item = jarray_activeExpertList.o(i);
                    if (jobj_activeExpertList_item != null && jobj_activeExpertList_item != c_2.a && jobj_activeExpertList_item.length() > 0)
                        obj.activeExpertList.add(SnsUserInfo.deserialize(jobj_activeExpertList_item));
                }
            }
            // Last list. Its parsing does not depend on the earlier ones succeeding.
            a_2 jarray_recommendExpertList = jobj.o("recommendExpertList");
            if (jarray_recommendExpertList != null) {
                int size = jarray_recommendExpertList.length();
                obj.recommendExpertList = new ArrayList<SnsUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_recommendExpertList_item = jarray_recommendExpertList.o(i);
                    if (jobj_recommendExpertList_item != null && jobj_recommendExpertList_item != c_2.a && jobj_recommendExpertList_item.length() > 0)
                        obj.recommendExpertList.add(SnsUserInfo.deserialize(jobj_recommendExpertList_item));
                }
            }
        }
        return obj;
    }

    /**
     * Each list is written only if non-null, and empty lists still emit []. Null members are
     * dropped, so output counts can differ from list sizes.
     */
    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        if (hotTopicInfoList != null) {
            a_2 jarray_hotTopicInfoList = new a_2();
            for (SnsTopicInfo member : hotTopicInfoList) {
                if (member != null)
                    jarray_hotTopicInfoList.a(member.serialize());
            }
            jobj.a("hotTopicInfoList", jarray_hotTopicInfoList);
        }
        // The key names must mirror those in deserialize, or the round trip loses the list
        // silently.
        if (specialRecommendUserList != null) {
            a_2 jarray_specialRecommendUserList = new a_2();
            for (SnsUserInfo member : specialRecommendUserList) {
                if (member != null)
                    jarray_specialRecommendUserList.a(member.serialize());
            }
            jobj.a("specialRecommendUserList", jarray_specialRecommendUserList);
        }
        if (hotDoctorList != null) {
            a_2 jarray_hotDoctorList = new a_2();
            for (SnsUserInfo member : hotDoctorList) {
                if (member != null)
                    jarray_hotDoctorList.a(member.serialize());
            }
            jobj.a("hotDoctorList", jarray_hotDoctorList);
        }
        if (activeExpertList != null) {
            a_2 jarray_activeExpertList = new a_2();
            for (SnsUserInfo member : activeExpertList) {
                if (member != null)
                    jarray_activeExpertList.a(member.serialize());
            }
            jobj.a("activeExpertList", jarray_activeExpertList);
        }
        // The order of writing does not matter to reading, since every list is looked up by key.
        if (recommendExpertList != null) {
            a_2 jarray_recommendExpertList = new a_2();
            for (SnsUserInfo member : recommendExpertList) {
                if (member != null)
                    jarray_recommendExpertList.a(member.serialize());
            }
            jobj.a("recommendExpertList", jarray_recommendExpertList);
        }

        return jobj;
    }
}
