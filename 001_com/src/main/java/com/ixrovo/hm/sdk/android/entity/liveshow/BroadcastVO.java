/*
 * Describes one live broadcast session, with its anchor, room, audience counts and sharing links,
 * and maps it to and from a flat JSON object keyed by field name. deserialize reads ints with
 * optInt, longs with optLong, and strings only when they are present and non-null. serialize
 * writes every numeric field and skips null strings. status, onState and ordinal travel as plain
 * ints, and neither direction checks their range.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastVO {
    public long id; // 直播ID
    public String anchorUserNick; // 主播昵称
    public long anchorUserId; // 主播用户ID
    public String anchorUserAvatar; // 主播用户头像
    public long startTime; // 开始时间
    public long roomId; // 房间ID
    public String categoryName; // 分类名称
    public String title; // 直播场次标题
    public String ccRoomId; // CC房间号
    public String ccUserId; // CC用户号
    public int watcherNum; // 观看人数
    /**
     * Any other int the server sends is stored unchanged; nothing here limits status to the three
     * listed values.
     */
    public int status; // 状态 0: 未开始, 1: 开始, 2: 结束
    public String timesCode; // 次数唯一标示码
    public String broadcastImg; // 直播截屏图片
    public long followerNum; // 粉丝数
    public String currentUserFollowStatus; // 当前用户是否关注了该主播
    public String shareLinks;//分享url
    public String defaultShareLinks;//直播加密分享链接
    public String watcherNumStr;//文案（猜猜几点开始、已有多少人预约了直播、已参与多少人 等）
    /**
     * A missing key reads as 0 through optLong, so a missing previewTime cannot be told apart from
     * an explicit 0.
     */
    public long previewTime;//是否有预告时间 如果没配置或为0则表示无预告时间
    public int onState;
    public int ordinal;//权重
    public String diamondBuyUrl;

    public static BroadcastVO deserialize(String string) throws JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static BroadcastVO deserialize(JSONObject json) throws JSONException {

        BroadcastVO broadcastVO = null;

        // Null, JSON null or {} input yields null. Any non-empty object yields an instance, even
        // one with none of the known keys, such as {"x":1}, and all fields then keep their
        // defaults.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            broadcastVO = new BroadcastVO();

            broadcastVO.id = json.optLong("id");
            // Each string is guarded with isNull so that a JSON null does not become the text
            // "null".
            if (!json.isNull("anchorUserNick")) broadcastVO.anchorUserNick = json.optString("anchorUserNick", null);
            broadcastVO.anchorUserId = json.optLong("anchorUserId");
            if (!json.isNull("anchorUserAvatar")) broadcastVO.anchorUserAvatar = json.optString("anchorUserAvatar", null);
            broadcastVO.startTime = json.optLong("startTime");
            broadcastVO.roomId = json.optLong("roomId");
            if (!json.isNull("categoryName")) broadcastVO.categoryName = json.optString("categoryName", null);
            if (!json.isNull("title")) broadcastVO.title = json.optString("title", null);
            if (!json.isNull("ccRoomId")) broadcastVO.ccRoomId = json.optString("ccRoomId", null);
            if (!json.isNull("ccUserId")) broadcastVO.ccUserId = json.optString("ccUserId", null);
            // watcherNum is an int while followerNum is a long, and each uses the matching opt
            // method. A fractional number is cut to its whole part, so 3.9 becomes 3.
            broadcastVO.watcherNum = json.optInt("watcherNum");
            // A missing status reads as 0, the same as an explicit 0.
            broadcastVO.status = json.optInt("status");
            if (!json.isNull("timesCode")) broadcastVO.timesCode = json.optString("timesCode", null);
            if (!json.isNull("broadcastImg")) broadcastVO.broadcastImg = json.optString("broadcastImg", null);
            broadcastVO.followerNum = json.optLong("followerNum");
            if (!json.isNull("currentUserFollowStatus")) broadcastVO.currentUserFollowStatus = json.optString("currentUserFollowStatus", null);
            if (!json.isNull("shareLinks")) broadcastVO.shareLinks = json.optString("shareLinks", null);
            if (!json.isNull("defaultShareLinks")) broadcastVO.defaultShareLinks = json.optString("defaultShareLinks", null);
            if (!json.isNull("watcherNumStr")) broadcastVO.watcherNumStr = json.optString("watcherNumStr", null);
            broadcastVO.previewTime = json.optLong("previewTime");
            broadcastVO.onState = json.optInt("onState");
            broadcastVO.ordinal = json.optInt("ordinal");
            if (!json.isNull("diamondBuyUrl")) broadcastVO.diamondBuyUrl = json.optString("diamondBuyUrl", null);
        }

        return broadcastVO;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject broadcastVOJson = new JSONObject();

        // id and the other numeric fields are always written, so the output is never empty and
        // deserialize always returns an instance for it.
        broadcastVOJson.put("id", this.id);
        // A null string is left out of the output rather than written as JSON null, and
        // deserialize then leaves it null again.
        if (this.anchorUserNick != null) broadcastVOJson.put("anchorUserNick", (Object) this.anchorUserNick);
        broadcastVOJson.put("anchorUserId", this.anchorUserId);
        if (this.anchorUserAvatar != null) broadcastVOJson.put("anchorUserAvatar", (Object) this.anchorUserAvatar);
        broadcastVOJson.put("startTime", this.startTime);
        broadcastVOJson.put("roomId", this.roomId);
        if (this.categoryName != null) broadcastVOJson.put("categoryName", (Object) this.categoryName);
        if (this.title != null) broadcastVOJson.put("title", (Object) this.title);
        if (this.ccRoomId != null) broadcastVOJson.put("ccRoomId", (Object) this.ccRoomId);
        if (this.ccUserId != null) broadcastVOJson.put("ccUserId", (Object) this.ccUserId);
        broadcastVOJson.put("watcherNum", this.watcherNum);
        broadcastVOJson.put("status", this.status);
        if (this.timesCode != null) broadcastVOJson.put("timesCode", (Object) this.timesCode);
        if (this.broadcastImg != null) broadcastVOJson.put("broadcastImg", (Object) this.broadcastImg);
        broadcastVOJson.put("followerNum", this.followerNum);
        if (this.currentUserFollowStatus != null) broadcastVOJson.put("currentUserFollowStatus", (Object) this.currentUserFollowStatus);
        if (this.shareLinks != null) broadcastVOJson.put("shareLinks", (Object) this.shareLinks);
        if (this.defaultShareLinks != null) broadcastVOJson.put("defaultShareLinks", (Object) this.defaultShareLinks);
        if (this.watcherNumStr != null) broadcastVOJson.put("watcherNumStr", (Object) this.watcherNumStr);
        broadcastVOJson.put("previewTime", this.previewTime);
        broadcastVOJson.put("onState", this.onState);
        broadcastVOJson.put("ordinal", this.ordinal);
        if (this.diamondBuyUrl != null) broadcastVOJson.put("diamondBuyUrl", (Object) this.diamondBuyUrl);

        return broadcastVOJson;
    }

}
