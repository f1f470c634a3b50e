/*
 * Represents one page of subject details together with a page number, a has-next flag and the
 * objects under topSubject and nowUser. It converts between JSON and objects and also supports
 * Java serialization. deserialize reads the two simple values, builds the list by passing each
 * array element to the element type's deserialize, and then hands the two nested objects to their
 * own types' deserialize. serialize mirrors this, calling each nested type's serialize and
 * skipping null members.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsSubjectDetailList implements Serializable {

    private static final long serialVersionUID = -4359875830731393102L;

    public List<SnsSubjectDetail> subjectDetailList;

    public boolean hasNext;

    public int pageNo;

    public SnsTopSubject topSubject;

    public SnsUserInfo nowUser;

    public static SnsSubjectDetailList deserialize(String jsonString) throws org.json.JSONException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    public static SnsSubjectDetailList deserialize(JSONObject jsonObject) throws org.json.JSONException {
        SnsSubjectDetailList snsSubjectDetailList = null;
        if (null != jsonObject && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            snsSubjectDetailList = new SnsSubjectDetailList();

            // simple type
            snsSubjectDetailList.pageNo = jsonObject.getInt("pageNo");
            // hasNext is required; a missing key aborts the parse before the list is read.
            snsSubjectDetailList.hasNext = jsonObject.getBoolean("hasNext");

            //complex type

            JSONArray subjectDetailListJsonArray = jsonObject.getJSONArray("subjectDetailList");
            if (null != subjectDetailListJsonArray) {
                int subjectDetailListArrayLength = subjectDetailListJsonArray.length();
                // Capacity is the array length, but empty element objects are skipped, so the list
                // can end up shorter.
                snsSubjectDetailList.subjectDetailList = new ArrayList<SnsSubjectDetail>(subjectDetailListArrayLength);
                for (int j = 0; j < subjectDetailListArrayLength; j++) {
                    JSONObject subjectDetailListObject = subjectDetailListJsonArray.getJSONObject(j);
                    if (null != subjectDetailListObject && subjectDetailListObject != JSONObject.NULL && subjectDetailListObject.length() > 0) {
                        snsSubjectDetailList.subjectDetailList.add(SnsSubjectDetail.deserialize(subjectDetailListObject));
                    }
                }

            }

            // getJSONObject requires topSubject to exist and hold an object, so a JSON null there
            // throws instead of leaving the field null. Whatever the nested deserialize returns is
            // stored as is.
            snsSubjectDetailList.topSubject = SnsTopSubject
                    .deserialize(jsonObject.getJSONObject("topSubject"));
            // nowUser follows the same rule, and it is read last, so its failure discards the list
            // and topSubject already parsed.
            snsSubjectDetailList.nowUser = SnsUserInfo
                    .deserialize(jsonObject.getJSONObject("nowUser"));
        }
        return snsSubjectDetailList;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();
        // simple type

        jsonObject.put("pageNo", pageNo);
        jsonObject.put("hasNext", hasNext);

        //complex type
        if (null != subjectDetailList) {
            JSONArray subjectDetailListArray = new JSONArray();
            for (SnsSubjectDetail tmpData : subjectDetailList) {
                if (null != tmpData) {
                    subjectDetailListArray.put(tmpData.serialize());
                }
            }
            // An empty list still writes an empty array, which deserialize reads back as an empty
            // list.
            jsonObject.put("subjectDetailList", subjectDetailListArray);
        }

        // Null nested objects are left out, and deserialize requires both keys, so only an
        // instance with both set can be parsed back from this output.
        if(null != topSubject) {
            jsonObject.put("topSubject", topSubject.serialize());
        }

        if(null != nowUser) {
            jsonObject.put("nowUser", nowUser.serialize());
        }
        return jsonObject;
    }
}
