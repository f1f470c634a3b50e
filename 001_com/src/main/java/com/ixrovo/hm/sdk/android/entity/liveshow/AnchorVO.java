/*
 * Carries one anchor's profile, account details and broadcast statistics, mapped field by field to
 * a JSON object with the same key names. deserialize reads each string only when its key holds a
 * non-null value, and reads each number with optInt or optLong, which give 0 for missing or
 * non-numeric values. serialize writes all numbers and only the non-null strings. Because userId
 * and the other numeric keys are always written, a serialized anchor always reads back as a
 * non-null instance. AnchorRankingVO parses its anchors through these same rules.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorVO {
    public String avatar;
    public String gender;
    public String introduction;
    public long userId;
    public String nick;
    public String fullName;
    public String phone;
    public String email;
    public String bank;
    public String bankCard;
    /**
     * Read with optInt, so a value sent with a fraction is cut to its whole part: 12.7 becomes 12.
     */
    public int incomeProportion;
    public String idCard;
    public String idPhoto;
    public String company;
    public long gmtCreated;
    /**
     * Kept as a string rather than a boolean, so whatever text the server sends is stored
     * unchanged.
     */
    public String currentUserFollowStatus; // 当前用户是否关注了该主播
    public long attentionNumber; // 关注数
    public long healthGold;//最新健金
    public String broadcastStatus;
    public long roomId;
    public long duration;//直播总时长
    public long ruleBreakNumber;//违规总次数
    public String notice;
    public String unit;

    public static AnchorVO deserialize(String string) throws JSONException {

        if (string == null || string.isEmpty()) {
            return null;
        }

        return deserialize(new JSONObject(string));
    }

    public static AnchorVO deserialize(JSONObject json) throws JSONException {

        AnchorVO anchorVO = null;

        // Null, JSON null or {} input gives null instead of an empty anchor.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {

            anchorVO = new AnchorVO();
            // The isNull check stops optString from turning a JSON null into the text "null"; a
            // missing key and a null key both leave the field null.
            if (!json.isNull("avatar")) anchorVO.avatar = json.optString("avatar", null);
            if (!json.isNull("gender")) anchorVO.gender = json.optString("gender", null);
            if (!json.isNull("introduction")) anchorVO.introduction = json.optString("introduction", null);
            // optLong accepts a number or a numeric string. A missing userId reads as 0, and
            // serialize then writes it back as an explicit 0.
            anchorVO.userId = json.optLong("userId");
            if (!json.isNull("nick")) anchorVO.nick = json.optString("nick", null);
            if (!json.isNull("fullName")) anchorVO.fullName = json.optString("fullName", null);
            if (!json.isNull("phone")) anchorVO.phone = json.optString("phone", null);
            if (!json.isNull("email")) anchorVO.email = json.optString("email", null);
            if (!json.isNull("bank")) anchorVO.bank = json.optString("bank", null);
            if (!json.isNull("bankCard")) anchorVO.bankCard = json.optString("bankCard", null);
            anchorVO.incomeProportion = json.optInt("incomeProportion");
            if (!json.isNull("idCard")) anchorVO.idCard = json.optString("idCard", null);
            if (!json.isNull("idPhoto")) anchorVO.idPhoto = json.optString("idPhoto", null);
            if (!json.isNull("company")) anchorVO.company = json.optString("company", null);
            anchorVO.gmtCreated = json.optLong("gmtCreated");
            // No mapping to a boolean or enum happens here; the raw string is copied across.
            if (!json.isNull("currentUserFollowStatus")) anchorVO.currentUserFollowStatus = json.optString("currentUserFollowStatus", null);
            anchorVO.attentionNumber = json.optLong("attentionNumber");
            // healthGold and the other counters read as 0 when missing, so after parsing an absent
            // value and a real zero look the same.
            anchorVO.healthGold = json.optLong("healthGold");
            if (!json.isNull("broadcastStatus")) anchorVO.broadcastStatus = json.optString("broadcastStatus", null);
            anchorVO.roomId = json.optLong("roomId");
            anchorVO.duration = json.optLong("duration");
            anchorVO.ruleBreakNumber = json.optLong("ruleBreakNumber");
            if (!json.isNull("notice")) anchorVO.notice = json.optString("notice", null);
            if (!json.isNull("unit")) anchorVO.unit = json.optString("unit", null);
        }

        return anchorVO;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject anchorVOJson = new JSONObject();

        // A null string is skipped so its key is absent, which matches how deserialize leaves
        // absent keys null and keeps a round trip unchanged.
        if (this.avatar != null) anchorVOJson.put("avatar", (Object) this.avatar);
        if (this.gender != null) anchorVOJson.put("gender", (Object) this.gender);
        if (this.introduction != null) anchorVOJson.put("introduction", (Object) this.introduction);
        // Numeric fields are written whatever their value, so a default 0 appears in the output as
        // an explicit 0 rather than a missing key.
        anchorVOJson.put("userId", this.userId);
        if (this.nick != null) anchorVOJson.put("nick", (Object) this.nick);
        if (this.fullName != null) anchorVOJson.put("fullName", (Object) this.fullName);
        if (this.phone != null) anchorVOJson.put("phone", (Object) this.phone);
        if (this.email != null) anchorVOJson.put("email", (Object) this.email);
        if (this.bank != null) anchorVOJson.put("bank", (Object) this.bank);
        if (this.bankCard != null) anchorVOJson.put("bankCard", (Object) this.bankCard);
        anchorVOJson.put("incomeProportion", this.incomeProportion);
        if (this.idCard != null) anchorVOJson.put("idCard", (Object) this.idCard);
        if (this.idPhoto != null) anchorVOJson.put("idPhoto", (Object) this.idPhoto);
        if (this.company != null) anchorVOJson.put("company", (Object) this.company);
        anchorVOJson.put("gmtCreated", this.gmtCreated);
        if (this.currentUserFollowStatus != null) anchorVOJson.put("currentUserFollowStatus", (Object) this.currentUserFollowStatus);
        anchorVOJson.put("attentionNumber", this.attentionNumber);
        anchorVOJson.put("healthGold", this.healthGold);
        if (this.broadcastStatus != null) anchorVOJson.put("broadcastStatus", (Object) this.broadcastStatus);
        anchorVOJson.put("roomId", this.roomId);
        anchorVOJson.put("duration", this.duration);
        anchorVOJson.put("ruleBreakNumber", this.ruleBreakNumber);
        if (this.notice != null) anchorVOJson.put("notice", (Object) this.notice);
        if (this.unit != null) anchorVOJson.put("unit", (Object) this.unit);

        return anchorVOJson;
    }

}
