/*
 * Represents a page of subject details together with a separate list of top subjects, plus pageNo
 * and hasNext, and converts it to and from JSON. Parsing reads the two scalars, then fills
 * subjectDetailList through SnsSubjectDetail.deserialize and topSubjectList through
 * SnsTopSubject.deserialize. serialize writes them back in the same order through each element's
 * serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsCircleSubjectDetailList {
    public int pageNo;
    public boolean hasNext;
    public List<SnsSubjectDetail> subjectDetailList;
    public List<SnsTopSubject> topSubjectList;

    public static SnsCircleSubjectDetailList deserialize(String json) throws org.json.JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsCircleSubjectDetailList deserialize(JSONObject jobj) throws org.json.JSONException {
        SnsCircleSubjectDetailList obj = null;
        // Null, JSONObject.NULL and an empty object return null, so a page with no keys at all
        // gives no instance rather than one with pageNo 0.
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCircleSubjectDetailList();
            obj.pageNo = jobj.optInt("pageNo");
            obj.hasNext = jobj.optBoolean("hasNext");
            // The two arrays are read independently: either key can be missing, which leaves only
            // that list null.
            JSONArray jarray_subjectDetailList = jobj.optJSONArray("subjectDetailList");
            if (jarray_subjectDetailList != null) {
                int size = jarray_subjectDetailList.length();
                obj.subjectDetailList = new ArrayList<SnsSubjectDetail>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_subjectDetailList_item = jarray_subjectDetailList.optJSONObject(i);
                    // Array entries that are not objects, or are empty objects, are dropped, so
                    // positions in subjectDetailList need not match positions in the source array.
                    if (jobj_subjectDetailList_item != null && jobj_subjectDetailList_item != JSONObject.NULL && jobj_subjectDetailList_item.length() > 0)
                        obj.subjectDetailList.add(SnsSubjectDetail.deserialize(jobj_subjectDetailList_item));
                }
            }
            JSONArray jarray_topSubjectList = jobj.optJSONArray("topSubjectList");
            if (jarray_topSubjectList != null) {
                int size = jarray_topSubjectList.length();
                obj.topSubjectList = new ArrayList<SnsTopSubject>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_topSubjectList_item = jarray_topSubjectList.optJSONObject(i);
                    // Same filter for the top subjects; the list ends up empty when every entry
                    // was skipped.
                    if (jobj_topSubjectList_item != null && jobj_topSubjectList_item != JSONObject.NULL && jobj_topSubjectList_item.length() > 0)
                        obj.topSubjectList.add(SnsTopSubject.deserialize(jobj_topSubjectList_item));
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jobj = new JSONObject();

        jobj.put("pageNo", pageNo);
        jobj.put("hasNext", hasNext);
        // A null list omits its key; an empty list writes [] and parses back as an empty list, not
        // null.
        if (subjectDetailList != null) {
            JSONArray jarray_subjectDetailList = new JSONArray();
            for (SnsSubjectDetail member : subjectDetailList) {
                // Null members are skipped, so serializing [a, null, b] writes a two-element
                // array.
                if (member != null)
                    jarray_subjectDetailList.put(member.serialize());
            }
            jobj.put("subjectDetailList", jarray_subjectDetailList);
        }
        if (topSubjectList != null) {
            JSONArray jarray_topSubjectList = new JSONArray();
            for (SnsTopSubject member : topSubjectList) {
                if (member != null)
                    jarray_topSubjectList.put(member.serialize());
            }
            jobj.put("topSubjectList", jarray_topSubjectList);
        }

        return jobj;
    }
}
