/*
 * Holds six integer counters and converts them between JSON and objects, with every key required
 * on input and always written on output. The class also supports Java serialization.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

// 我的一览
public class SnsSubjectCount implements Serializable{
    /**
     * Fixed serialization id: changing it makes streams written with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -649735450718880692L;

    public int subjectUserNum;

    public int subjectCommentUserNum;

    public int subjectNum;

    public int subjectCommentNum;

    public int commentPraiseNum;

    public int commentPraiseUserNum;

    public static SnsSubjectCount deserialize(String jsonString) throws JSONException {
        if (null == jsonString || jsonString.isEmpty()) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject(jsonString
            );
            return deserialize(jsonObject);
        }
    }

    public static SnsSubjectCount deserialize(JSONObject jsonObject) throws JSONException {
        SnsSubjectCount snsSubjectCount = null;
        // An empty object gives null, but any non-empty object must contain all six keys.
        if (null != jsonObject && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            snsSubjectCount = new SnsSubjectCount();

            // simple type
            snsSubjectCount.subjectUserNum = jsonObject
                    .getInt("subjectUserNum");
            // Each getInt throws if its key is missing, so one absent counter discards all the
            // counters already read.
            snsSubjectCount.subjectCommentUserNum = jsonObject
                    .getInt("subjectCommentUserNum");
            snsSubjectCount.subjectNum = jsonObject.getInt("subjectNum");
            snsSubjectCount.subjectCommentNum = jsonObject
                    .getInt("subjectCommentNum");
            snsSubjectCount.commentPraiseNum = jsonObject
                    .getInt("commentPraiseNum");
            snsSubjectCount.commentPraiseUserNum = jsonObject
                    .getInt("commentPraiseUserNum");
        }
        return snsSubjectCount;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // simple type
        jsonObject.put("subjectUserNum", subjectUserNum);
        // Zero counters are written like any other value, so a default instance produces all six
        // keys set to 0 and parses back to equal values.
        jsonObject.put("subjectCommentUserNum", subjectCommentUserNum);
        jsonObject.put("subjectNum", subjectNum);
        jsonObject.put("subjectCommentNum", subjectCommentNum);
        jsonObject.put("commentPraiseNum", commentPraiseNum);
        jsonObject.put("commentPraiseUserNum", commentPraiseUserNum);
        return jsonObject;
    }
}
