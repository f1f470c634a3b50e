/*
 * Holds one evaluation entry and maps it to and from a flat JSON object. Numeric fields are read
 * with defaults and are always written back. Each text field is read only when it is present and
 * not JSON null, and is written only when set, so absent strings stay absent keys after a round
 * trip.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationInfo implements Serializable {

    private static final long serialVersionUID = -3767943605261193887L;
    public long id;
    public long originalEvalId;
    public String title;
    public String thumbnail;
    public String imgUrl;
    public String fixedSizeImgUrl;
    public String shareSummary;
    public String linkUrl;
    public int popularity;

    public static EvaluationInfo deserialize(String json) throws JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static EvaluationInfo deserialize(JSONObject json) throws JSONException {

        EvaluationInfo obj = null;

        // An empty object is treated like no object and yields null, so an entry with no keys
        // cannot be told apart from a missing one.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new EvaluationInfo();
            // Missing or non-numeric ids fall back to 0, so the result does not show whether the
            // key existed.
            obj.id = json.optLong("id");
            obj.originalEvalId = json.optLong("originalEvalId");
            // isNull is true both for a missing key and for an explicit JSON null, and in both
            // cases the field stays null. Any other value, a number for example, is taken in its
            // text form by optString.
            if (json.isNull("title")) {
                // do nothing
            } else {
                obj.title = json.optString("title", null);
            }
            if (json.isNull("thumbnail")) {
                // do nothing
            } else {
                obj.thumbnail = json.optString("thumbnail", null);
            }
            if (json.isNull("imgUrl")) {
                // do nothing
            } else {
                obj.imgUrl = json.optString("imgUrl", null);
            }
            if (json.isNull("fixedSizeImgUrl")) {
                // do nothing
            } else {
                obj.fixedSizeImgUrl = json.optString("fixedSizeImgUrl", null);
            }
            if (json.isNull("shareSummary")) {
                // do nothing
            } else {
                obj.shareSummary = json.optString("shareSummary", null);
            }
            if (json.isNull("linkUrl")) {
                // do nothing
            } else {
                obj.linkUrl = json.optString("linkUrl", null);
            }
            // popularity also falls back to 0 when absent, just like the ids.
            obj.popularity = json.optInt("popularity");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();
        // id, originalEvalId and popularity are written even when they are 0, so an entry that was
        // deserialized without them serializes with explicit zeros.
        json.put("id", this.id);
        json.put("originalEvalId", this.originalEvalId);
        if (this.title != null) {
            json.put("title", this.title);
        }
        if (this.thumbnail != null) {
            json.put("thumbnail", this.thumbnail);
        }
        if (this.imgUrl != null) {
            json.put("imgUrl", this.imgUrl);
        }
        if (this.fixedSizeImgUrl != null) {
            json.put("fixedSizeImgUrl", this.fixedSizeImgUrl);
        }
        if (this.shareSummary != null) {
            json.put("shareSummary", this.shareSummary);
        }
        if (this.linkUrl != null) {
            json.put("linkUrl", this.linkUrl);
        }
        json.put("popularity", this.popularity);
        return json;
    }
}
