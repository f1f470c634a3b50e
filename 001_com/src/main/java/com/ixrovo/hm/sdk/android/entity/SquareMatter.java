package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康一线数据中的单个活动内容
 */
public class SquareMatter implements Serializable {
    private static final long serialVersionUID = -7061832626362428860L;

    /**
     * Returns null for a null or empty string, so callers must handle a null result as well as
     * JSONException.
     */
    public static SquareMatter deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    /**
     * Returns null when json is null, is JSONObject.NULL, or has length() not above zero. Otherwise every field
     * is read, and absent string keys stay null.
     */
    public static SquareMatter deserialize(JSONObject json) throws JSONException {
        SquareMatter obj = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new SquareMatter();
            obj.id = json.optLong("id");
            obj.bizId = json.optLong("bizId");

            // String fields are read only when isNull(...) is false, so they keep null instead of
            // taking a value from the lookup.
            if (json.isNull("bizType") == false) {
                obj.bizType = json.optString("bizType", null);
            }

            obj.userId = json.optLong("userId");

            if (json.isNull("title") == false) {
                obj.title = json.optString("title", null);
            }

            if (json.isNull("content") == false) {
                obj.content = json.optString("content", null);
            }

            if (json.isNull("userPhotoUrl") == false) {
                obj.userPhotoUrl = json.optString("userPhotoUrl", null);
            }

            if (json.isNull("matterAction") == false) {
                obj.matterAction = json.optString("matterAction", null);
            }

            // The key is spelled "desription" here and in serialize; renaming it on one side only
            // would break the round trip.
            if (json.isNull("desription") == false) {
                obj.desription = json.optString("desription", null);
            }

            obj.expireTime = json.optLong("expireTime");
        }
        return obj;
    }

    /**
     * Writes the long fields always and skips null strings, so deserialize gets those strings back
     * as null.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);

        json.put("bizId", bizId);

        // the Object cast selects the put overload rather than the string lookup
        if (bizType != null) {
            json.put("bizType", (Object) bizType);
        }

        json.put("userId", userId);

        if (title != null) {
            json.put("title", (Object) title);
        }

        if (content != null) {
            json.put("content", (Object) content);
        }

        if (userPhotoUrl != null) {
            json.put("userPhotoUrl", (Object) userPhotoUrl);
        }

        if (matterAction != null) {
            json.put("matterAction", (Object) matterAction);
        }

        if (desription != null) {
            json.put("desription", (Object) desription);
        }

        json.put("expireTime", expireTime);

        return json;
    }

    public long id;   //活动的id

    public long bizId; //biz的id(比如活动)

    public String bizType; //活动类型

    //活动扩展相关
    public long userId;

    public String title;

    public String content;

    public String userPhotoUrl;         //点赞用户Photo

    public String matterAction;     //点赞等

    public String desription;       //描述

    public long expireTime;
}
