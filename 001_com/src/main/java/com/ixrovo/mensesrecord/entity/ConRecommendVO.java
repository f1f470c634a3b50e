/*
 * Groups four recommendation lists (health tips, doctor entries, topics, question tags) and
 * converts them to and from org.json. Each list is read from and written to an array under the key
 * named like its field. Each element is handed to its own type's deserialize or serialize, so this
 * class handles only the arrays. The four blocks in each direction are independent, so a missing
 * list does not affect the others.
 */
package com.ixrovo.mensesrecord.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConRecommendVO implements Serializable {
    private static final long serialVersionUID = 6064039947882639502L;

    // 健康建议
    public List<ConHealthTipsVO> healthTipsVOs;

    // 医生信息
    public List<ConDoctorInfoVO> doctorInfoVOs;

    // 话题
    public List<ConTopicVO> topicVOs;

    // 问题标签
    public List<QuestionTagVO> questionTagVOs;

    /**
     * Null or empty text returns null. Text that is not a JSON object throws JSONException.
     */
    public static ConRecommendVO deserialize(String json) throws JSONException {
        ConRecommendVO entity = null;
        if (json != null && !json.isEmpty()) {
            entity = deserialize(new JSONObject(json));
        }
        return entity;
    }

    /**
     * An empty object returns null. So an instance whose four lists are all null serializes to {}
     * and reads back as null, not as an empty instance.
     */
    public static ConRecommendVO deserialize(JSONObject json) throws JSONException {
        ConRecommendVO jsonEntity = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            jsonEntity = new ConRecommendVO();

            // A missing key or a non-array value leaves healthTipsVOs null, while an empty array
            // gives an empty list.
            JSONArray jsonArray1 = json.optJSONArray("healthTipsVOs");
            if (jsonArray1 != null) {
                int length = jsonArray1.length();
                jsonEntity.healthTipsVOs = new ArrayList<ConHealthTipsVO>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray1.optJSONObject(i);
                    // Entries that are not objects, JSON null or {} are skipped, so [{}, {"id":3}]
                    // yields a one-element list despite the capacity of 2.
                    if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        ConHealthTipsVO healthTipsVO = ConHealthTipsVO.deserialize(jsonObject);
                        jsonEntity.healthTipsVOs.add(healthTipsVO);
                    }
                }
            }

            // Same steps as the tips block, with each entry passed to ConDoctorInfoVO.deserialize.
            JSONArray jsonArray2 = json.optJSONArray("doctorInfoVOs");
            if (jsonArray2 != null) {
                int length = jsonArray2.length();
                jsonEntity.doctorInfoVOs = new ArrayList<ConDoctorInfoVO>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray2.optJSONObject(i);
                    if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        ConDoctorInfoVO jsonentity = ConDoctorInfoVO.deserialize(jsonObject);
                        jsonEntity.doctorInfoVOs.add(jsonentity);
                    }
                }
            }

            // Topics follow the same rules, with each entry parsed by ConTopicVO.deserialize.
            JSONArray jsonArray3 = json.optJSONArray("topicVOs");
            if (jsonArray3 != null) {
                int length = jsonArray3.length();
                jsonEntity.topicVOs = new ArrayList<ConTopicVO>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray3.optJSONObject(i);
                    if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        ConTopicVO jsonentity = ConTopicVO.deserialize(jsonObject);
                        jsonEntity.topicVOs.add(jsonentity);
                    }
                }
            }

            // Question tags follow the same rules through QuestionTagVO.deserialize.
            JSONArray jsonArray4 = json.optJSONArray("questionTagVOs");
            if (jsonArray4 != null) {
                int length = jsonArray4.length();
                jsonEntity.questionTagVOs = new ArrayList<QuestionTagVO>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray4.optJSONObject(i);
                    if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        QuestionTagVO jsonentity = QuestionTagVO.deserialize(jsonObject);
                        jsonEntity.questionTagVOs.add(jsonentity);
                    }
                }
            }
        }
        return jsonEntity;
    }

    /**
     * Writes each non-null list as an array under the key deserialize reads, so the output parses
     * back into the same lists.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        // A null list omits its key, an empty list writes [], and null elements are dropped: a
        // list of [tip, null] writes a one-element array.
        if (healthTipsVOs != null) {
            JSONArray jsonArray = new JSONArray();
            for (ConHealthTipsVO healthTipsVO : healthTipsVOs) {
                if (healthTipsVO != null) {
                    JSONObject jsonObject = healthTipsVO.serialize();
                    jsonArray.put(jsonObject);
                }
            }
            json.put("healthTipsVOs", jsonArray);
        }

        // Doctor entries, topics and question tags below are written under the same rules.
        if (doctorInfoVOs != null) {
            JSONArray jsonArray = new JSONArray();
            for (ConDoctorInfoVO jsonentity : doctorInfoVOs) {
                if (jsonentity != null) {
                    JSONObject jsonObject = jsonentity.serialize();
                    jsonArray.put(jsonObject);
                }
            }
            json.put("doctorInfoVOs", jsonArray);
        }

        if (topicVOs != null) {
            JSONArray jsonArray = new JSONArray();
            for (ConTopicVO jsonentity : topicVOs) {
                if (jsonentity != null) {
                    JSONObject jsonObject = jsonentity.serialize();
                    jsonArray.put(jsonObject);
                }
            }
            json.put("topicVOs", jsonArray);
        }

        if (questionTagVOs != null) {
            JSONArray jsonArray = new JSONArray();
            for (QuestionTagVO jsonentity : questionTagVOs) {
                if (jsonentity != null) {
                    JSONObject jsonObject = jsonentity.serialize();
                    jsonArray.put(jsonObject);
                }
            }
            json.put("questionTagVOs", jsonArray);
        }

        // A new JSONObject is built on each call, so a caller can change the result without
        // touching this instance.
        return json;
    }
}
