package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * Descriptor of one video or live stream. videoType and videoPlayType are codes held as strings,
 * so compare them as strings, for example "1", not as ints.
 */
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

    public static MediaVO deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null unless the guard passes. Every string field stays null unless its own check
     * passes.
     */
    public static MediaVO deserialize(c_2 jsonObject) throws b_2 {
        MediaVO objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
            objectInstance = new MediaVO();
            // The strings use the same conditional read. The longs anchorUserId, watcherNum,
            // videoId and roomId are read directly.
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
            objectInstance.watcherNum = jsonObject.optLong("watcherNum");
            if (!jsonObject.isNull("timesCode")) {
                objectInstance.timesCode = jsonObject.optString("timesCode", null);
            }
            // videoId is a long, but the cc ids above are strings. Keep the types apart when
            // matching ids.
            objectInstance.videoId = jsonObject.optLong("videoId");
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
            objectInstance.roomId = jsonObject.optLong("roomId");
        }
        return objectInstance;
    }

    /**
     * Longs are always written, even as zero. Null strings are omitted, so a serialize and
     * deserialize round trip keeps them null.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (this.anchorUserNick != null) {
            jsonObject.a("anchorUserNick", (Object) this.anchorUserNick);
        }
        jsonObject.b("anchorUserId", this.anchorUserId);
        if (this.categoryName != null) {
            jsonObject.a("categoryName", (Object) this.categoryName);
        }
        if (this.title != null) {
            jsonObject.a("title", (Object) this.title);
        }
        if (this.ccUserId != null) {
            jsonObject.a("ccUserId", (Object) this.ccUserId);
        }
        if (this.ccRoomId != null) {
            jsonObject.a("ccRoomId", (Object) this.ccRoomId);
        }
        if (this.ccVideoId != null) {
            jsonObject.a("ccVideoId", (Object) this.ccVideoId);
        }
        jsonObject.b("watcherNum", this.watcherNum);
        if (this.timesCode != null) {
            jsonObject.a("timesCode", (Object) this.timesCode);
        }
        jsonObject.b("videoId", this.videoId);
        if (this.videoType != null) {
            jsonObject.a("videoType", (Object) this.videoType);
        }
        if (this.videoPlayType != null) {
            jsonObject.a("videoPlayType", (Object) this.videoPlayType);
        }
        if (this.mediaImg != null) {
            jsonObject.a("mediaImg", (Object) this.mediaImg);
        }
        if (this.shareLinks != null) {
            jsonObject.a("shareLinks", (Object) this.shareLinks);
        }
        jsonObject.b("roomId", this.roomId);
        return jsonObject;
    }
}
