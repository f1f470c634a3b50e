package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * Video entry with many optional strings. Each is read only under its guard and written only when
 * non-null.
 */
public class VideoVO {
    public long id;
    public long anchorUserId;
    public String anchorUserNick;
    public long categoryId;
    public String categoryName;
    public String title;
    public long duration;
    public String ccVideoId;
    public String timesCode;
    public long viewerNum;
    public long replyNum;
    public long commentNum;
    public int status;
    public String videoImg;
    public int videoType;
    public String oscarVideoId;
    public String videoPlayType;
    public String ccUserId;
    public String ccRoomId;
    public String shareLinks;
    public String currentUserFollowStatus;
    public String viewerNumStr;
    public String replyNumStr;
    public long followerNum;
    public long startTime;
    public long endTime;
    public String downLoadUrl;
    public boolean ruleBreak;
    public String diamondBuyUrl;
    
    public static VideoVO deserialize(String json) throws b_2
    {
        return (json == null || json.isEmpty())?null:deserialize(new c_2(json));
    }
    
    /**
     * Returns null for null or guard-failing input. Otherwise all numeric and boolean fields are
     * assigned.
     */
    public static VideoVO deserialize(c_2 jsonObj) throws b_2
    {
        VideoVO objNew = null;
        if (jsonObj != null && jsonObj != c_2.a && jsonObj.length() > 0)
        {
            objNew = new VideoVO();
        
            // Numeric and boolean reads are unconditional, unlike the guarded string reads.
            objNew.id = jsonObj.optLong("id");
            objNew.anchorUserId = jsonObj.optLong("anchorUserId");
            if (!jsonObj.isNull("anchorUserNick"))                    // json key name exists
            {
                objNew.anchorUserNick = jsonObj.optString("anchorUserNick", null);
            }
            objNew.categoryId = jsonObj.optLong("categoryId");
            if (!jsonObj.isNull("categoryName"))                    // json key name exists
            {
                objNew.categoryName = jsonObj.optString("categoryName", null);
            }
            if (!jsonObj.isNull("title"))                    // json key name exists
            {
                objNew.title = jsonObj.optString("title", null);
            }
            objNew.duration = jsonObj.optLong("duration");
            if (!jsonObj.isNull("ccVideoId"))                    // json key name exists
            {
                objNew.ccVideoId = jsonObj.optString("ccVideoId", null);
            }
            if (!jsonObj.isNull("timesCode"))                    // json key name exists
            {
                objNew.timesCode = jsonObj.optString("timesCode", null);
            }
            // viewerNum and replyNum are read as numbers here, separately from the guarded
            // viewerNumStr and replyNumStr strings below.
            objNew.viewerNum = jsonObj.optLong("viewerNum");
            objNew.replyNum = jsonObj.optLong("replyNum");
            objNew.commentNum = jsonObj.optLong("commentNum");
            objNew.status = jsonObj.optInt("status");
            if (!jsonObj.isNull("videoImg"))                    // json key name exists
            {
                objNew.videoImg = jsonObj.optString("videoImg", null);
            }
            objNew.videoType = jsonObj.optInt("videoType");
            if (!jsonObj.isNull("oscarVideoId"))                    // json key name exists
            {
                objNew.oscarVideoId = jsonObj.optString("oscarVideoId", null);
            }
            if (!jsonObj.isNull("videoPlayType"))                    // json key name exists
            {
                objNew.videoPlayType = jsonObj.optString("videoPlayType", null);
            }
            if (!jsonObj.isNull("ccUserId"))                    // json key name exists
            {
                objNew.ccUserId = jsonObj.optString("ccUserId", null);
            }
            if (!jsonObj.isNull("ccRoomId"))                    // json key name exists
            {
                objNew.ccRoomId = jsonObj.optString("ccRoomId", null);
            }
            if (!jsonObj.isNull("shareLinks"))                    // json key name exists
            {
                objNew.shareLinks = jsonObj.optString("shareLinks", null);
            }
            if (!jsonObj.isNull("currentUserFollowStatus"))                    // json key name exists
            {
                objNew.currentUserFollowStatus = jsonObj.optString("currentUserFollowStatus", null);
            }
            if (!jsonObj.isNull("viewerNumStr"))                    // json key name exists
            {
                objNew.viewerNumStr = jsonObj.optString("viewerNumStr", null);
            }
            if (!jsonObj.isNull("replyNumStr"))                    // json key name exists
            {
                objNew.replyNumStr = jsonObj.optString("replyNumStr", null);
            }
            objNew.followerNum = jsonObj.optLong("followerNum");
            objNew.startTime = jsonObj.optLong("startTime");
            objNew.endTime = jsonObj.optLong("endTime");
            if (!jsonObj.isNull("downLoadUrl"))                    // json key name exists
            {
                objNew.downLoadUrl = jsonObj.optString("downLoadUrl", null);
            }
            // ruleBreak is always assigned, since no guard wraps it.
            objNew.ruleBreak = jsonObj.optBoolean("ruleBreak");
            if (!jsonObj.isNull("diamondBuyUrl"))                    // json key name exists
            {
                objNew.diamondBuyUrl = jsonObj.optString("diamondBuyUrl", null);
            }
        }        
        return objNew;
    }
        
    /**
     * Numeric and boolean fields are always written, even when zero or false. A null string omits
     * its key, so a round trip leaves it null again.
     */
    public c_2 serialize() throws b_2
    {
        c_2 jsonObj = new c_2();

        jsonObj.b("id", this.id);
        jsonObj.b("anchorUserId", this.anchorUserId);
        if (this.anchorUserNick != null)
        {
            jsonObj.a("anchorUserNick", (Object)this.anchorUserNick);
        }
        jsonObj.b("categoryId", this.categoryId);
        if (this.categoryName != null)
        {
            jsonObj.a("categoryName", (Object)this.categoryName);
        }
        if (this.title != null)
        {
            jsonObj.a("title", (Object)this.title);
        }
        jsonObj.b("duration", this.duration);
        if (this.ccVideoId != null)
        {
            jsonObj.a("ccVideoId", (Object)this.ccVideoId);
        }
        if (this.timesCode != null)
        {
            jsonObj.a("timesCode", (Object)this.timesCode);
        }
        jsonObj.b("viewerNum", this.viewerNum);
        jsonObj.b("replyNum", this.replyNum);
        jsonObj.b("commentNum", this.commentNum);
        jsonObj.b("status", this.status);
        if (this.videoImg != null)
        {
            jsonObj.a("videoImg", (Object)this.videoImg);
        }
        jsonObj.b("videoType", this.videoType);
        if (this.oscarVideoId != null)
        {
            jsonObj.a("oscarVideoId", (Object)this.oscarVideoId);
        }
        if (this.videoPlayType != null)
        {
            jsonObj.a("videoPlayType", (Object)this.videoPlayType);
        }
        if (this.ccUserId != null)
        {
            jsonObj.a("ccUserId", (Object)this.ccUserId);
        }
        if (this.ccRoomId != null)
        {
            jsonObj.a("ccRoomId", (Object)this.ccRoomId);
        }
        if (this.shareLinks != null)
        {
            jsonObj.a("shareLinks", (Object)this.shareLinks);
        }
        if (this.currentUserFollowStatus != null)
        {
            jsonObj.a("currentUserFollowStatus", (Object)this.currentUserFollowStatus);
        }
        // The string counters are written independently of viewerNum and replyNum, and nothing
        // here ties the two forms together.
        if (this.viewerNumStr != null)
        {
            jsonObj.a("viewerNumStr", (Object)this.viewerNumStr);
        }
        if (this.replyNumStr != null)
        {
            jsonObj.a("replyNumStr", (Object)this.replyNumStr);
        }
        jsonObj.b("followerNum", this.followerNum);
        jsonObj.b("startTime", this.startTime);
        jsonObj.b("endTime", this.endTime);
        if (this.downLoadUrl != null)
        {
            jsonObj.a("downLoadUrl", (Object)this.downLoadUrl);
        }
        // false is still written, so the key is always present in the output.
        jsonObj.b("ruleBreak", this.ruleBreak);
        if (this.diamondBuyUrl != null)
        {
            jsonObj.a("diamondBuyUrl", (Object)this.diamondBuyUrl);
        }

        return jsonObj;
    }
}
