/*
 * Maps one JSON object holding many ids, counters, times, text values and a boolean onto the
 * public fields of a video entry, and writes them back to a new JSONObject. deserialize reads each
 * key with a default: 0 for longs and ints, false for the boolean. Text fields stay null when
 * their key is absent or JSON null. serialize always writes the numeric and boolean fields and
 * writes a text key only when its field is non-null, so null text round-trips as an absent key.
 * The string overload parses text and hands the result to the JSONObject overload.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain data holder with public mutable fields and no validation; callers may set any field
 * directly before calling serialize.
 */
public class VideoVO {
    public long id;
    public long anchorUserId;
    public String anchorUserNick;
    public long categoryId;
    public String categoryName;
    public String title;
    /**
     * duration, like the time fields, is a raw long and no unit is applied by this class.
     */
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
    /**
     * Kept as free text; no values are checked here.
     */
    public String currentUserFollowStatus;
    /**
     * The text counters are independent of viewerNum and replyNum, and nothing keeps the numeric
     * and text forms in step.
     */
    public String viewerNumStr;
    public String replyNumStr;
    public long followerNum;
    public long startTime;
    public long endTime;
    public String downLoadUrl;
    public boolean ruleBreak;
    public String diamondBuyUrl;
    
    public static VideoVO deserialize(String json) throws JSONException
    {
        // Null or empty text returns null without parsing; malformed text throws JSONException
        // from the JSONObject constructor.
        return (json == null || json.isEmpty())?null:deserialize(new JSONObject(json));
    }
    
    public static VideoVO deserialize(JSONObject jsonObj) throws JSONException
    {
        VideoVO objNew = null;
        // null, JSON null and {} all return null, so a caller cannot tell an empty object from a
        // missing one and must null-check.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0)
        {
            objNew = new VideoVO();
        
            // optLong returns 0 for a missing or non-numeric key, so an id of 0 may mean the key
            // was absent.
            objNew.id = jsonObj.optLong("id");
            objNew.anchorUserId = jsonObj.optLong("anchorUserId");
            // isNull covers both an absent key and an explicit null, leaving anchorUserNick null
            // in either case.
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
            // A fractional duration is truncated by optLong, so 90.7 becomes 90.
            objNew.duration = jsonObj.optLong("duration");
            // A numeric ccVideoId such as 123 is stored as the text "123", since optString
            // converts non-string values.
            if (!jsonObj.isNull("ccVideoId"))                    // json key name exists
            {
                objNew.ccVideoId = jsonObj.optString("ccVideoId", null);
            }
            if (!jsonObj.isNull("timesCode"))                    // json key name exists
            {
                objNew.timesCode = jsonObj.optString("timesCode", null);
            }
            // Counters default to 0 when absent; a value like "15" given as a string is still
            // parsed to 15 by optLong.
            objNew.viewerNum = jsonObj.optLong("viewerNum");
            objNew.replyNum = jsonObj.optLong("replyNum");
            objNew.commentNum = jsonObj.optLong("commentNum");
            // status and videoType are read as ints, so a value beyond the int range does not
            // arrive intact.
            objNew.status = jsonObj.optInt("status");
            if (!jsonObj.isNull("videoImg"))                    // json key name exists
            {
                objNew.videoImg = jsonObj.optString("videoImg", null);
            }
            objNew.videoType = jsonObj.optInt("videoType");
            // The string fields from here to replyNumStr follow the same rule: absent or JSON null
            // leaves them null.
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
            // shareLinks is kept as a single string even if the JSON holds a longer text; no
            // splitting happens here.
            if (!jsonObj.isNull("shareLinks"))                    // json key name exists
            {
                objNew.shareLinks = jsonObj.optString("shareLinks", null);
            }
            if (!jsonObj.isNull("currentUserFollowStatus"))                    // json key name exists
            {
                objNew.currentUserFollowStatus = jsonObj.optString("currentUserFollowStatus", null);
            }
            // viewerNumStr is read separately from viewerNum, so the two may disagree, for example
            // 12000 and "1.2w".
            if (!jsonObj.isNull("viewerNumStr"))                    // json key name exists
            {
                objNew.viewerNumStr = jsonObj.optString("viewerNumStr", null);
            }
            if (!jsonObj.isNull("replyNumStr"))                    // json key name exists
            {
                objNew.replyNumStr = jsonObj.optString("replyNumStr", null);
            }
            // followerNum defaults to 0 when its key is missing.
            objNew.followerNum = jsonObj.optLong("followerNum");
            // startTime and endTime are copied without checking that endTime is not before
            // startTime.
            objNew.startTime = jsonObj.optLong("startTime");
            objNew.endTime = jsonObj.optLong("endTime");
            if (!jsonObj.isNull("downLoadUrl"))                    // json key name exists
            {
                objNew.downLoadUrl = jsonObj.optString("downLoadUrl", null);
            }
            // ruleBreak reads false when absent or not a boolean; the string "true" is accepted.
            objNew.ruleBreak = jsonObj.optBoolean("ruleBreak");
            // diamondBuyUrl is the last key read; keys not listed in this method are ignored.
            if (!jsonObj.isNull("diamondBuyUrl"))                    // json key name exists
            {
                objNew.diamondBuyUrl = jsonObj.optString("diamondBuyUrl", null);
            }
        }        
        // A non-null result always has every field either set from the JSON or left at its
        // default.
        return objNew;
    }
        
    /**
     * Writes keys in the same grouping as deserialize reads them, though JSONObject does not keep
     * that order in its output.
     */
    public JSONObject serialize() throws JSONException
    {
        JSONObject jsonObj = new JSONObject();

        // Numeric fields are always written, so a key that was missing on input comes back as an
        // explicit 0.
        jsonObj.put("id", this.id);
        jsonObj.put("anchorUserId", this.anchorUserId);
        // The (Object) cast selects the put(String, Object) overload; a null string is skipped, so
        // the key is left out.
        if (this.anchorUserNick != null)
        {
            jsonObj.put("anchorUserNick", (Object)this.anchorUserNick);
        }
        jsonObj.put("categoryId", this.categoryId);
        if (this.categoryName != null)
        {
            jsonObj.put("categoryName", (Object)this.categoryName);
        }
        if (this.title != null)
        {
            jsonObj.put("title", (Object)this.title);
        }
        // duration is written as the long it holds, so a value truncated while reading stays
        // truncated.
        jsonObj.put("duration", this.duration);
        if (this.ccVideoId != null)
        {
            jsonObj.put("ccVideoId", (Object)this.ccVideoId);
        }
        if (this.timesCode != null)
        {
            jsonObj.put("timesCode", (Object)this.timesCode);
        }
        // All three counters are written even when 0.
        jsonObj.put("viewerNum", this.viewerNum);
        jsonObj.put("replyNum", this.replyNum);
        jsonObj.put("commentNum", this.commentNum);
        jsonObj.put("status", this.status);
        if (this.videoImg != null)
        {
            jsonObj.put("videoImg", (Object)this.videoImg);
        }
        // videoType is written as an int even when it was absent on input.
        jsonObj.put("videoType", this.videoType);
        if (this.oscarVideoId != null)
        {
            jsonObj.put("oscarVideoId", (Object)this.oscarVideoId);
        }
        if (this.videoPlayType != null)
        {
            jsonObj.put("videoPlayType", (Object)this.videoPlayType);
        }
        if (this.ccUserId != null)
        {
            jsonObj.put("ccUserId", (Object)this.ccUserId);
        }
        if (this.ccRoomId != null)
        {
            jsonObj.put("ccRoomId", (Object)this.ccRoomId);
        }
        // Each text field below is omitted when null, matching how deserialize leaves it null.
        if (this.shareLinks != null)
        {
            jsonObj.put("shareLinks", (Object)this.shareLinks);
        }
        if (this.currentUserFollowStatus != null)
        {
            jsonObj.put("currentUserFollowStatus", (Object)this.currentUserFollowStatus);
        }
        // viewerNumStr is written as stored, with no check against viewerNum.
        if (this.viewerNumStr != null)
        {
            jsonObj.put("viewerNumStr", (Object)this.viewerNumStr);
        }
        if (this.replyNumStr != null)
        {
            jsonObj.put("replyNumStr", (Object)this.replyNumStr);
        }
        // followerNum, startTime and endTime are always written, 0 included.
        jsonObj.put("followerNum", this.followerNum);
        jsonObj.put("startTime", this.startTime);
        jsonObj.put("endTime", this.endTime);
        if (this.downLoadUrl != null)
        {
            jsonObj.put("downLoadUrl", (Object)this.downLoadUrl);
        }
        // ruleBreak is always written, so a missing key reappears as false.
        jsonObj.put("ruleBreak", this.ruleBreak);
        // diamondBuyUrl is omitted when null, like the other text fields.
        if (this.diamondBuyUrl != null)
        {
            jsonObj.put("diamondBuyUrl", (Object)this.diamondBuyUrl);
        }

        // The returned object is new on each call, so later field changes do not alter JSON
        // already returned.
        return jsonObj;
    }
}
