/*
 * Maps one media entry between JSON and fields, and is the element type of MediaListVO's datas.
 * anchorUserId, watcherNum, videoId and roomId are longs read as 0 when absent. Every other field,
 * including the coded videoType and videoPlayType, is a String kept null when its key is missing
 * or JSON null. serialize writes the longs unconditionally and each String only when non-null, so
 * null text becomes an absent key on a round trip.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaVO {
    public String anchorUserNick;

    public long anchorUserId;

    public String categoryName;

    public String title;

    public String ccUserId;

    public String ccRoomId;

    public String ccVideoId;

    /**
     * 实时观看人数
     */
    public long watcherNum;

    /**
     * 直播listId
     */
    public String timesCode;

    /**
     * 视频编号
     */
    public long videoId;

    /**
     * 视频类型
     * 1:直播
     * 2:录播
     * 3:听读病史
     * 4:直播带访客
     */
    public String videoType;

    /**
     * 视频播放的类型
     * 1 CC直播
     * 2 csper直播
     * 3 CC录播
     * 4 ECS视频
     */
    public String videoPlayType;

    /**
     * 视频封面
     */
    public String mediaImg;

    /**
     * 分享链接
     */
    public String shareLinks;

    public long roomId;

    public static MediaVO deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null for null, JSONObject.NULL or an empty object; otherwise it returns an instance
     * whose unmatched fields keep their defaults.
     */
    public static MediaVO deserialize(JSONObject jsonObject) throws JSONException {
        MediaVO objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new MediaVO();
            // Each isNull guard leaves the String null for both a missing key and a JSON null, so
            // the result never depends on how optString renders JSONObject.NULL.
            if (!jsonObject.isNull("anchorUserNick")) {
                objectInstance.anchorUserNick = jsonObject.optString("anchorUserNick", null);
            }
            objectInstance.anchorUserId = jsonObject.optLong("anchorUserId");
            if (!jsonObject.isNull("categoryName")) {
                objectInstance.categoryName = jsonObject.optString("categoryName", null);
            }
            if (!jsonObject.isNull("title")) {
                objectInstance.title = jsonObject.optString("title", null);
            }
            if (!jsonObject.isNull("ccUserId")) {
                objectInstance.ccUserId = jsonObject.optString("ccUserId", null);
            }
            if (!jsonObject.isNull("ccRoomId")) {
                objectInstance.ccRoomId = jsonObject.optString("ccRoomId", null);
            }
            if (!jsonObject.isNull("ccVideoId")) {
                objectInstance.ccVideoId = jsonObject.optString("ccVideoId", null);
            }
            // watcherNum is copied as a long with 0 when missing, and optLong also turns a
            // non-numeric value into 0, so a 0 cannot tell "no watchers" apart from a bad value.
            objectInstance.watcherNum = jsonObject.optLong("watcherNum");
            if (!jsonObject.isNull("timesCode")) {
                objectInstance.timesCode = jsonObject.optString("timesCode", null);
            }
            objectInstance.videoId = jsonObject.optLong("videoId");
            // videoType and videoPlayType are Strings, so a numeric JSON value is read as its
            // text: {"videoType":1} gives "1", and comparisons must use strings such as "1" rather
            // than ints.
            if (!jsonObject.isNull("videoType")) {
                objectInstance.videoType = jsonObject.optString("videoType", null);
            }
            if (!jsonObject.isNull("videoPlayType")) {
                objectInstance.videoPlayType = jsonObject.optString("videoPlayType", null);
            }
            if (!jsonObject.isNull("mediaImg")) {
                objectInstance.mediaImg = jsonObject.optString("mediaImg", null);
            }
            if (!jsonObject.isNull("shareLinks")) {
                objectInstance.shareLinks = jsonObject.optString("shareLinks", null);
            }
            // roomId is separate from ccRoomId: this one is a long defaulting to 0, the other a
            // String defaulting to null.
            objectInstance.roomId = jsonObject.optLong("roomId");
        }
        return objectInstance;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (this.anchorUserNick != null) {
            jsonObject.put("anchorUserNick", (Object) this.anchorUserNick);
        }
        jsonObject.put("anchorUserId", this.anchorUserId);
        if (this.categoryName != null) {
            jsonObject.put("categoryName", (Object) this.categoryName);
        }
        if (this.title != null) {
            jsonObject.put("title", (Object) this.title);
        }
        if (this.ccUserId != null) {
            jsonObject.put("ccUserId", (Object) this.ccUserId);
        }
        if (this.ccRoomId != null) {
            jsonObject.put("ccRoomId", (Object) this.ccRoomId);
        }
        if (this.ccVideoId != null) {
            jsonObject.put("ccVideoId", (Object) this.ccVideoId);
        }
        jsonObject.put("watcherNum", this.watcherNum);
        if (this.timesCode != null) {
            jsonObject.put("timesCode", (Object) this.timesCode);
        }
        jsonObject.put("videoId", this.videoId);
        // Because videoType is serialized from a String, a value read as 1 is written back as the
        // string "1", not as a number.
        if (this.videoType != null) {
            jsonObject.put("videoType", (Object) this.videoType);
        }
        if (this.videoPlayType != null) {
            jsonObject.put("videoPlayType", (Object) this.videoPlayType);
        }
        if (this.mediaImg != null) {
            jsonObject.put("mediaImg", (Object) this.mediaImg);
        }
        if (this.shareLinks != null) {
            jsonObject.put("shareLinks", (Object) this.shareLinks);
        }
        jsonObject.put("roomId", this.roomId);
        return jsonObject;
    }
}
