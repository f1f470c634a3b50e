package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * One page of subject details plus a separate list of top subjects, each parsed independently.
 */
public class SnsCircleSubjectDetailList {
    public int pageNo;
    public boolean hasNext;
    public List<SnsSubjectDetail> subjectDetailList;
    public List<SnsTopSubject> topSubjectList;

    public static SnsCircleSubjectDetailList deserialize(String json) throws org.json.JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. Either list stays null if its key is absent,
     * regardless of the other.
     */
    public static SnsCircleSubjectDetailList deserialize(c_2 jobj) throws org.json.JSONException {
        SnsCircleSubjectDetailList obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCircleSubjectDetailList();
            obj.pageNo = jobj.optInt("pageNo");
            obj.hasNext = jobj.optBoolean("hasNext");
            a_2 jarray_subjectDetailList = jobj.o("subjectDetailList");
            if (jarray_subjectDetailList != null) {
                int size = jarray_subjectDetailList.length();
                // Capacity is the source count. Rejected entries are skipped, so five source items
                // with two rejected give three.
                obj.subjectDetailList = new ArrayList<SnsSubjectDetail>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_subjectDetailList_item = jarray_subjectDetailList.o(i);
                    if (jobj_subjectDetailList_item != null && jobj_subjectDetailList_item != c_2.a && jobj_subjectDetailList_item.length() > 0)
                        obj.subjectDetailList.add(SnsSubjectDetail.deserialize(jobj_subjectDetailList_item));
                }
            }
            // Parsed separately from subjectDetailList. A missing key here does not affect the
            // list already read.
            a_2 jarray_topSubjectList = jobj.o("topSubjectList");
            if (jarray_topSubjectList != null) {
                int size = jarray_topSubjectList.length();
                obj.topSubjectList = new ArrayList<SnsTopSubject>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_topSubjectList_item = jarray_topSubjectList.o(i);
                    if (jobj_topSubjectList_item != null && jobj_topSubjectList_item != c_2.a && jobj_topSubjectList_item.length() > 0)
                        obj.topSubjectList.add(SnsTopSubject.deserialize(jobj_topSubjectList_item));
                }
            }
        }
        return obj;
    }

    public c_2 serialize() throws org.json.JSONException {
        c_2 jobj = new c_2();

        // Paging fields are always written. Each list is emitted only when non-null, and null
        // members are left out.
        jobj.b("pageNo", pageNo);
        jobj.b("hasNext", hasNext);
        if (subjectDetailList != null) {
            a_2 jarray_subjectDetailList = new a_2();
            for (SnsSubjectDetail member : subjectDetailList) {
                if (member != null)
                    jarray_subjectDetailList.a(member.serialize());
            }
            jobj.a("subjectDetailList", jarray_subjectDetailList);
        }
        if (topSubjectList != null) {
            a_2 jarray_topSubjectList = new a_2();
            for (SnsTopSubject member : topSubjectList) {
                if (member != null)
                    jarray_topSubjectList.a(member.serialize());
            }
            jobj.a("topSubjectList", jarray_topSubjectList);
        }

        return jobj;
    }
}
