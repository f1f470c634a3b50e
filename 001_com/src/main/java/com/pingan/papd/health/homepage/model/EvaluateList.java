/*
 * Wraps a list of evaluation entries held under the JSON key value and converts it both ways. Each
 * array element goes through EvaluationInfo.deserialize, and serialize writes each non-null entry
 * through EvaluationInfo.serialize.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateList implements Serializable {

    public List<EvaluationInfo> value;

    /**
     * This tests null and isEmpty directly, so whitespace-only text still reaches the parser and
     * throws JSONException.
     */
    public static EvaluateList deserialize(String json) throws JSONException {
        if(json!=null && !json.isEmpty()){
            return deserialize(new JSONObject(json));
        }
        return null;
    }
    public static EvaluateList deserialize(JSONObject json) throws JSONException{
        if(json == null || json == JSONObject.NULL || json.length()<=0){
            return null;
        }
        EvaluateList instance = new EvaluateList();
        JSONArray jsonArray_value = json.optJSONArray("value");
        // A missing or non-array value key leaves value null, while an empty array gives an empty
        // list; serialize keeps that difference by omitting the key when value is null.
        if(jsonArray_value!=null){
            int size = jsonArray_value.length();
            instance.value = new ArrayList<EvaluationInfo>(size);
            for(int i=0; i<size; i++){
                JSONObject jsonObject_value = jsonArray_value.optJSONObject(i);
                if(jsonObject_value != null && jsonObject_value!=JSONObject.NULL && jsonObject_value.length()>0){
                    instance.value.add(EvaluationInfo.deserialize(jsonObject_value));
                }
            }
        }

        return instance;
    }
    public JSONObject serialize() throws JSONException{
        JSONObject jsonObject =  new JSONObject();
        if(value!=null){
            JSONArray jsonArray_value = new JSONArray();
            for(EvaluationInfo item : value){
                if(item!=null){
                    jsonArray_value.put(item.serialize());
                }
            }
            jsonObject.put("value", jsonArray_value);
        }
        return jsonObject;
    }
}
