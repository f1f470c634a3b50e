/*
 * Converts one user activity entry, with title, index, code, descriptions and note, between JSON
 * and fields. deserialize copies each key only when it is present and not JSON null; serialize
 * writes the non-null strings and always writes index.
 */
package com.pingan.papd.health.homepage.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivityInfo implements Serializable {

    public String title;
    public int index;
    public String code;
    public String desc;
    public String subTile;
    public String note;

    public static UserActivityInfo deserialize(String json) throws JSONException{
        if(!TextUtils.isEmpty(json)){
            return deserialize(new JSONObject(json));
        }
        return null;
    }
    public static UserActivityInfo deserialize(JSONObject json) throws JSONException{
        if(json == null || json == JSONObject.NULL || json.length()<=0){
            return null;
        }

        UserActivityInfo instance = new UserActivityInfo();

        if(!json.isNull("title")){
            // optString without a fallback yields the value's text, so a present key never gives
            // null here; absent keys are already skipped by the isNull guard.
            instance.title = json.optString("title");
        }
        if(!json.isNull("index")){
            // A present but non-numeric index reads as 0 through optInt, the same as a missing key
            // leaving the field at its default.
            instance.index = json.optInt("index");
        }
        if(!json.isNull("code")){
            instance.code = json.optString("code");
        }
        if(!json.isNull("desc")){
            instance.desc = json.optString("desc");
        }
        if(!json.isNull("subTile")){
            instance.subTile = json.optString("subTile");
        }
        if(!json.isNull("note")){
            instance.note = json.optString("note");
        }
        return instance;
    }
    public JSONObject serialize() throws JSONException{
        JSONObject jsonObject = new JSONObject();
        if(title!=null){
            jsonObject.put("title", title);
        }
        // index is an int, so it is always written, even when it never appeared in the source
        // JSON.
        jsonObject.put("index", index);
        if(code!=null){
            jsonObject.put("code", code);
        }
        if(desc!=null){
            jsonObject.put("desc", desc);
        }
        if(subTile!=null){
            jsonObject.put("subTile", subTile);
        }
        if(note!=null){
            jsonObject.put("note", note);
        }
        return jsonObject;
    }

}
