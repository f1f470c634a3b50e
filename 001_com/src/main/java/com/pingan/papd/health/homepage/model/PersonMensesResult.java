/*
 * Parses a JSON object whose value key holds an array of menses results, returning the list itself
 * rather than a PersonMensesResult. serialize, an instance method, writes the value field back
 * under the same key. Each element goes through ConMensesCombineResult's own deserialize and
 * serialize.
 */
package com.pingan.papd.health.homepage.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonMensesResult implements Serializable {
    public List<ConMensesCombineResult> value;

    public static List<ConMensesCombineResult> deserialize(String json) throws JSONException{
        if(!TextUtils.isEmpty(json)){
            return deserialize(new JSONObject(json));
        }
        return null;
    }
    public static List<ConMensesCombineResult> deserialize(JSONObject json) throws JSONException{
        if(json == null || json == JSONObject.NULL || json.length()<=0){
            return null;
        }

        // data stays null when value is missing or not an array, so callers get null both for an
        // empty input object and for an absent list.
        List<ConMensesCombineResult> data = null;

        JSONArray jsonArray = json.optJSONArray("value");
        if(jsonArray!=null){
            int size = jsonArray.length();
            data = new ArrayList<ConMensesCombineResult>(size);
            for(int i=0; i<size; i++){
                JSONObject jsonObject_value = jsonArray.optJSONObject(i);
                // Entries that are not objects, or are empty, are dropped before the nested call,
                // which would return null for an empty object anyway.
                if(jsonObject_value != null && jsonObject_value!=JSONObject.NULL && jsonObject_value.length()>0){
                    data.add(ConMensesCombineResult.deserialize(jsonObject_value));
                }
            }
        }
        return data;
    }
    public JSONObject serialize() throws JSONException{
        JSONObject jsonObject =  new JSONObject();
        if(value!=null){
            JSONArray jsonArray_value = new JSONArray();
            for(ConMensesCombineResult item : value){
                if(item!=null){
                    jsonArray_value.put(item.serialize());
                }
            }
            jsonObject.put("value", jsonArray_value);
        }
        return jsonObject;
    }
}
