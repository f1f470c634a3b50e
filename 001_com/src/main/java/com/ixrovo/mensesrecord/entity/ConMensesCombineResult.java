/*
 * Bundles one basic cycle record with a list of health records and converts the pair to and from
 * org.json. Reading goes through the nested types' deserialize methods and writing through their
 * serialize methods, so a field round-trips only if both ends agree on its keys. Either part may
 * be absent: a null field is omitted on write and stays null on read.
 */
package com.ixrovo.mensesrecord.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConMensesCombineResult implements Serializable {
    // 经期基础数据
    public ConMensesBasicVO mensesBasicVO;

    // 经期健康记录
    public List<ConHealthRecordVO> healthRecordVOs;

    public static ConMensesCombineResult deserialize(String json) throws JSONException {
        ConMensesCombineResult jsonEntity = null;
        // TextUtils.isEmpty is true for both null and "", and either returns null.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = new JSONObject(json);
            jsonEntity = deserialize(jsonObject);
        }
        return jsonEntity;
    }

    public static ConMensesCombineResult deserialize(JSONObject json) throws JSONException {
        ConMensesCombineResult jsonEntity = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            jsonEntity = new ConMensesCombineResult();

            // getString turns a nested object into its JSON text, which
            // ConMensesBasicVO.deserialize(String) parses again. So both a nested object and a
            // string holding JSON work, but a value such as a number makes that parse throw.
            if (!json.isNull("mensesBasicVO")) {
                String mensesBasicVOJson = json.getString("mensesBasicVO");
                jsonEntity.mensesBasicVO = ConMensesBasicVO.deserialize(mensesBasicVOJson);
            }

            JSONArray jsonArray = json.optJSONArray("healthRecordVOs");
            if (jsonArray != null) {
                int length = jsonArray.length();
                jsonEntity.healthRecordVOs = new ArrayList<ConHealthRecordVO>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    // Non-object and empty entries are skipped, so the list may be shorter than
                    // the array.
                    if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
                        ConHealthRecordVO healthVO = ConHealthRecordVO.deserialize(jsonObject);
                        jsonEntity.healthRecordVOs.add(healthVO);
                    }
                }
            }
        }
        return jsonEntity;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        if (mensesBasicVO != null) {
            JSONObject mensesBasicVOJson = mensesBasicVO.serialize();
            json.put("mensesBasicVO", mensesBasicVOJson);
        }

        if (healthRecordVOs != null) {
            JSONArray jsonArray = new JSONArray();
            for (ConHealthRecordVO healthVO : healthRecordVOs) {
                if (healthVO != null) {
                    JSONObject jsonObject = healthVO.serialize();
                    jsonArray.put(jsonObject);
                }
            }
            // An empty list still writes [], which reads back as an empty list rather than null.
            json.put("healthRecordVOs", jsonArray);
        }
        return json;
    }

}
