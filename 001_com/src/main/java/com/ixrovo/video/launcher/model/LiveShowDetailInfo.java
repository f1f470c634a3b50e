/*
 * Holds the parameters of one jump into a live or recorded video and builds them from JSON.
 * deserialize copies each known key only when it is present and non-null, leaving the declared
 * defaults otherwise. fromHeadLine reads fewer keys and substitutes defaults for videotype,
 * sourcetype and style when they are absent. Both factories Base64-decode retScheme into a UTF-8
 * string, and the launcher code later reads videotype, sourcetype, style, playPage and infoId to
 * choose the player screen.
 */
package com.ixrovo.video.launcher.model;

import java.io.Serializable;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播信息包装POJO
 */
public class LiveShowDetailInfo implements Serializable {

    private static final long serialVersionUID = -5226905246886858743L;

    // 视频类型 广播/回放
    public String videotype = null;

    // 视频id
    public String targetid = null;

    // 视频infoId
    public String infoId = null;

    // 视频来源
    public String sourcetype = null;

    // 视频地址
    public String videourl = null;

    // 视频时间
    public String timescode = null;

    // CC房间ID
    public String ccRoomID = null;

    public int vendor = 0;

    public String style = null;

    public String retUrl;

    public String retScheme;

    /**
     * Only the exact value "1" selects the scrolling players during type selection, so with this
     * default a non-broadcast video goes to the plain media player.
     */
    public String playPage = "0";

    public String seekPosition;

    public boolean needback = false;

    public boolean isAppBroadcast() {
        // Case-insensitive, so "Mobile" also matches; a null sourcetype gives false.
        return "mobile".equalsIgnoreCase(sourcetype);
    }

    /**
     * 直播单跳参数.
     * 接收的 String 需经过URLDecode.
     */
    public static LiveShowDetailInfo deserialize(String anchorJson) throws JSONException {
        // Null or empty text yields null without parsing; any other text must be a valid JSON
        // object or the constructor throws JSONException.
        return anchorJson == null || anchorJson.isEmpty() ? null : deserialize(new JSONObject(anchorJson));
    }

    /**
     * 直播单跳参数.
     * 接收的 JSONObject 为经过URLDecode 之后的JSONObject
     */
    public static LiveShowDetailInfo deserialize(JSONObject data) throws JSONException {
        // An empty object is treated like a missing one and yields null, so callers must
        // null-check the result.
        if (data == null || data == JSONObject.NULL || data.length() <= 0) return null;
        LiveShowDetailInfo bean = new LiveShowDetailInfo();
        // isNull is true for both an absent key and a JSON null, so either case leaves the field
        // at its default.
        if (!data.isNull("videotype")) {
            bean.videotype = data.optString("videotype", null);
        }
        if (!data.isNull("targetid")) {
            bean.targetid = data.optString("targetid", null);
        }
        if (!data.isNull("infoId")) {
            bean.infoId = data.optString("infoId", null);
        }
        if (!data.isNull("sourcetype")) {
            bean.sourcetype = data.optString("sourcetype", null);
        }
        if (!data.isNull("videourl")) {
            bean.videourl = data.optString("videourl", null);
        }
        if (!data.isNull("timescode")) {
            bean.timescode = data.optString("timescode", null);
        }
        if (!data.isNull("ccRoomID")) {
            bean.ccRoomID = data.optString("ccRoomID", null);
        }

        // optInt gives 0 when vendor is missing or not numeric, and it coerces numeric strings, so
        // "3" becomes 3.
        bean.vendor = data.optInt("vendor");

        if (!data.isNull("style")) {
            bean.style = data.optString("style", "10");
        }
        if (!data.isNull("playPage")) {
            bean.playPage = data.optString("playPage", "0");
        }
        if (!data.isNull("retUrl")) {
            bean.retUrl = data.optString("retUrl", null);
        }
        if (!data.isNull("retScheme")) {
            String retScheme = data.optString("retScheme", null);
            if (retScheme != null) {
                // okio returns null for text that is not valid Base64, and retScheme then stays
                // null instead of raising an error.
                ByteString str = ByteString.decodeBase64(retScheme);
                if (str != null) {
                    bean.retScheme = str.utf8();
                }
            }
        }
        if (!data.isNull("seekPosition")) {
            bean.seekPosition = data.optString("seekPosition", "0");
        }
        bean.needback = data.optBoolean("needback", false);
        return bean;
    }

    /**
     * 接收从资讯推送过来的参数
     *
     * @throws JSONException
     */
    public static LiveShowDetailInfo fromHeadLine(String anchorJson) throws JSONException {
        return anchorJson == null || anchorJson.isEmpty() ? null : fromHeadLine(new JSONObject(anchorJson));
    }

    /**
     * 接收从资讯推送过来的参数
     */
    public static LiveShowDetailInfo fromHeadLine(JSONObject data) {
        if (data == null || data == JSONObject.NULL || data.length() <= 0) return null;
        LiveShowDetailInfo bean = new LiveShowDetailInfo();
        // Absent keys fall back to "BROADCAST", "mobile" and style "10", so a push carrying only
        // targetid is still routed as a phone live broadcast.
        bean.videotype = data.optString("videotype", "BROADCAST");
        bean.sourcetype = data.optString("sourcetype", "mobile");
        bean.style = data.optString("style", "10");
        if (!data.isNull("targetid")) {
            bean.targetid = data.optString("targetid", null);
        }
        if (!data.isNull("infoId")) {
            bean.infoId = data.optString("infoId", null);
        }
        if (!data.isNull("retScheme")) {
            String retScheme = data.optString("retScheme", null);
            if (retScheme != null) {
                ByteString str = ByteString.decodeBase64(retScheme);
                if (str != null) {
                    bean.retScheme = str.utf8();
                }
            }
        }
        if (!data.isNull("playPage")) {
            bean.playPage = data.optString("playPage", "1");// 资讯推过来的都是推单视频页
        }
        if (!data.isNull("seekPosition")) {
            bean.seekPosition = data.optString("seekPosition", "0");
        }
        bean.needback = data.optBoolean("needback", false);
        return bean;
    }

}
