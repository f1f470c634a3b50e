/*
 * Carries one conversation between a user and a doctor: ids, names, image URLs, the doctor's
 * position and department, and the list of ConsultingMessage entries. deserialize fills the scalar
 * fields first, then builds the list element by element through ConsultingMessage.deserialize.
 * serialize writes the same keys back, using ConsultingMessage.serialize for each entry. Missing
 * strings stay null and missing ids read as 0.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingMessageListResult implements Serializable {
    private static final long serialVersionUID = 8195079678475856256L;
    public long userId;
    public long doctorId;
    public String doctorName;
    public String userImgUrl;
    public String userName;
    public String docImgUrl;
    public String position;
    public String deptName;
    public List<ConsultingMessage> messageList;

    public ConsultingMessageListResult() {
    }

    /**
     * Hands the text to the JSONObject constructor unchecked, so malformed or empty text surfaces
     * as the constructor's exception rather than a null result.
     */
    public static ConsultingMessageListResult deserialize(String jsonStr) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonStr);
        return deserialize(jsonObject);
    }

    public static ConsultingMessageListResult deserialize(JSONObject jsonObject) throws JSONException {

        // Only null is rejected; {} yields an instance with ids 0, null strings and a null
        // messageList.
        if (null == jsonObject || JSONObject.NULL == jsonObject)
            return null;
        ConsultingMessageListResult result = new ConsultingMessageListResult();

        result.userId = jsonObject.optLong("userId");
        result.doctorId = jsonObject.optLong("doctorId");
        if (!jsonObject.isNull("doctorName"))
            result.doctorName = jsonObject.optString("doctorName", null);
        if (!jsonObject.isNull("userImgUrl"))
            result.userImgUrl = jsonObject.optString("userImgUrl", null);
        if (!jsonObject.isNull("userName"))
            result.userName = jsonObject.optString("userName", null);
        if (!jsonObject.isNull("docImgUrl"))
            result.docImgUrl = jsonObject.optString("docImgUrl", null);
        if (!jsonObject.isNull("position"))
            result.position = jsonObject.optString("position", null);
        if (!jsonObject.isNull("deptName"))
            result.deptName = jsonObject.optString("deptName", null);
        // A missing or non-array "messageList" leaves messageList null, while an empty array gives
        // an empty list. That difference survives serialize, which writes the key only when the
        // list is non-null.
        JSONArray jsonArray = jsonObject.optJSONArray("messageList");
        if (jsonArray != null) {
            int length = jsonArray.length();
            result.messageList = new ArrayList<ConsultingMessage>(length);
            for (int i = 0; i < length; i++) {
                // A non-object element makes getJSONObject throw, failing the whole parse. Empty
                // objects are kept and become zeroed messages.
                JSONObject tmpJsonObj = jsonArray.getJSONObject(i);
                if (null == tmpJsonObj || JSONObject.NULL == tmpJsonObj)
                    continue;
                result.messageList.add(ConsultingMessage.deserialize(tmpJsonObj));
            }
        }

        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("doctorId", doctorId);
        if (doctorName != null) {
            json.put("doctorName", doctorName);
        }
        if (userImgUrl != null) {
            json.put("userImgUrl", userImgUrl);
        }
        if (userName != null) {
            json.put("userName", userName);
        }
        if (docImgUrl != null) {
            json.put("docImgUrl", docImgUrl);
        }
        if (position != null) {
            json.put("position", position);
        }
        if (deptName != null) {
            json.put("deptName", deptName);
        }
        if (messageList != null) {
            JSONArray jsonEntitys = new JSONArray();
            for (ConsultingMessage entry : messageList) {

                // Null entries are skipped, so a list of three with one null writes a two-element
                // array.
                if (entry != null) {
                    jsonEntitys.put(entry.serialize());
                }
            }
            json.put("messageList", jsonEntitys);
        }
        return json;
    }
}
