/*
 * Maps one evaluation entry to and from a flat JSON object. deserialize copies each string key
 * only when it is present and not JSON null, reads the numeric keys with zero defaults, and passes
 * rnConfig to Api_EVALUATE_RnConfig. serialize writes the same keys back, skipping null strings
 * but always writing the numbers.
 */
package com.pingan.papd.health.homepage.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationInfo implements Serializable {

    public long id;
    public String name;
    public String thumbnail;
    public String photo_url;
    public String share_summary;
    public String url;
    public String status;
    public int serialNo;
    public String userTag;
    public String background;
    public String summary;
    public String type;
    public Api_EVALUATE_RnConfig rnConfig;
    public String detailUrl;
    public String detailUrlWithReturn;
    /**
     * Package-private, unlike the other fields, yet still read and written under the key
     * popularity.
     */
    long popularity;

    public static EvaluationInfo deserialize(String json) throws JSONException {
        // Null or empty text returns null; any other text must be a JSON object or the constructor
        // throws.
        if(json!=null && !json.isEmpty()){
            return deserialize(new JSONObject(json));
        }
        return null;
    }
    public static EvaluationInfo deserialize(JSONObject json) throws JSONException{
        if(json == null || json == JSONObject.NULL || json.length()<=0){
            return null;
        }
        EvaluationInfo instance = new EvaluationInfo();
        // optLong returns 0 when id is missing or not numeric, so a 0 id can mean either case.
        instance.id = json.optLong("id");
        if(!json.isNull("name")){
            // The isNull guard plus the null fallback keep absent keys as null rather than an
            // empty string; a non-string value such as 5 is stored as its text, "5".
            instance.name = json.optString("name", null);
        }
        if(!json.isNull("thumbnail")){
            instance.thumbnail = json.optString("thumbnail", null);
        }
        if(!json.isNull("photo_url")){
            instance.photo_url = json.optString("photo_url", null);
        }
        if(!json.isNull("share_summary")){
            instance.share_summary = json.optString("share_summary", null);
        }
        if(!json.isNull("url")){
            instance.url = json.optString("url", null);
        }
        if(!json.isNull("status")){
            instance.status = json.optString("status", null);
        }
        instance.serialNo = json.optInt("serialNo");
        if(!json.isNull("userTag")){
            instance.userTag = json.optString("userTag", null);
        }
        if(!json.isNull("background")){
            instance.background = json.optString("background", null);
        }
        if(!json.isNull("summary")){
            instance.summary = json.optString("summary", null);
        }
        if(!json.isNull("type")){
            instance.type = json.optString("type", null);
        }
        instance.popularity = json.optLong("popularity");
        if(!json.isNull("rnConfig")){
            // optJSONObject gives null when rnConfig holds a non-object such as a string, and that
            // null is what reaches the nested deserialize.
            instance.rnConfig = Api_EVALUATE_RnConfig.deserialize(json.optJSONObject("rnConfig"));
        }
        if(!json.isNull("detailUrl")){
            instance.detailUrl = json.optString("detailUrl", null);
        }
        if(!json.isNull("detailUrlWithReturn")){
            instance.detailUrlWithReturn = json.optString("detailUrlWithReturn", null);
        }
        return instance;
    }
    public JSONObject serialize() throws JSONException{
        JSONObject jsonObject = new JSONObject();
        // Numeric fields are written unconditionally, so a round trip turns a missing id, serialNo
        // or popularity into an explicit 0.
        jsonObject.put("id", id);
        if(name!=null){
            jsonObject.put("name", name);
        }
        if(thumbnail!=null){
            jsonObject.put("thumbnail", thumbnail);
        }
        if(photo_url!=null){
            jsonObject.put("photo_url", photo_url);
        }
        if(share_summary!=null){
            jsonObject.put("share_summary", share_summary);
        }
        if(url!=null){
            jsonObject.put("url", url);
        }
        if(status!=null){
            jsonObject.put("status", status);
        }
        jsonObject.put("serialNo", serialNo);
        if(userTag!=null){
            jsonObject.put("userTag", userTag);
        }
        if(background!=null){
            jsonObject.put("background", background);
        }
        if(summary!=null){
            jsonObject.put("summary", summary);
        }
        if(type!=null){
            jsonObject.put("type", type);
        }
        jsonObject.put("popularity", popularity);
        // The nested config is written as its own JSON object, matching the optJSONObject read
        // above.
        if(rnConfig!=null){
            jsonObject.put("rnConfig", rnConfig.serialize());
        }
        if(detailUrl!=null){
            jsonObject.put("detailUrl", detailUrl);
        }
        if(detailUrlWithReturn!=null){
            jsonObject.put("detailUrlWithReturn", detailUrlWithReturn);
        }

        return jsonObject;

    }
}
