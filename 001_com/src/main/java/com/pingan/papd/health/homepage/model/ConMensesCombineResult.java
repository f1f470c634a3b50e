/*
 * Converts between JSON and a pair made of one basic menses record and a list of health records.
 * deserialize(String) parses the text and hands the object to deserialize(JSONObject), which
 * builds each part through the entity classes' own deserialize. serialize does the reverse through
 * each part's serialize. Absent keys leave fields null, and null fields are left out of the
 * output.
 */
package com.pingan.papd.health.homepage.model;

import android.text.TextUtils;

import com.ixrovo.mensesrecord.entity.ConHealthRecordVO;
import com.ixrovo.mensesrecord.entity.ConMensesBasicVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConMensesCombineResult implements Serializable {

    public ConMensesBasicVO mensesBasicVO;
    public List<ConHealthRecordVO> healthRecordVOs;

    /**
     * Null or empty text returns null without parsing; malformed text throws JSONException from
     * the JSONObject constructor.
     */
    public static ConMensesCombineResult deserialize(String json) throws JSONException{
        if(!TextUtils.isEmpty(json)){
            return deserialize(new JSONObject(json));
        }
        return null;
    }
    public static ConMensesCombineResult deserialize(JSONObject json) throws JSONException{
        // An empty object {} counts as no data and yields null, not an empty instance.
        if(json == null || json == JSONObject.NULL || json.length()<=0){
            return null;
        }

        ConMensesCombineResult instance = new ConMensesCombineResult();

        if(!json.isNull("mensesBasicVO")){
            // getString turns a nested object into its JSON text, which is then passed to the
            // String-taking deserialize.
            instance.mensesBasicVO = ConMensesBasicVO.deserialize(json.getString("mensesBasicVO"));
        }

        JSONArray jsonArray = json.optJSONArray("healthRecordVOs");
        if(jsonArray!=null){
            int size = jsonArray.length();
            instance.healthRecordVOs = new ArrayList<ConHealthRecordVO>(size);
            for(int i=0; i<size; i++){
                JSONObject jsonObject_value = jsonArray.optJSONObject(i);
                // Entries that are not objects, or are empty, are skipped, so the list can be
                // shorter than the array.
                if(jsonObject_value != null && jsonObject_value!=JSONObject.NULL && jsonObject_value.length()>0){
                    instance.healthRecordVOs.add(ConHealthRecordVO.deserialize(jsonObject_value));
                }
            }
        }
        return instance;
    }
    public JSONObject serialize() throws JSONException{
        JSONObject jsonObject =  new JSONObject();
        if(mensesBasicVO!=null){
            jsonObject.put("mensesBasicVO", mensesBasicVO.serialize());
        }
        if(healthRecordVOs!=null){
            JSONArray jsonArray_value = new JSONArray();
            for(ConHealthRecordVO item : healthRecordVOs){
                if(item!=null){
                    jsonArray_value.put(item.serialize());
                }
            }
            jsonObject.put("healthRecordVOs", jsonArray_value);
        }
        return jsonObject;
    }
}
