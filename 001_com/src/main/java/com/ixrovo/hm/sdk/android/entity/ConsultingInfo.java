/*
 * Describes the state of one consultation and converts it to and from org.json. It covers the ids
 * of the order items, users and doctors involved, timing values, app and client details, price and
 * payment flags, and an optional location and queue snapshot. isLeaveOffLine derives a flag from
 * consultingStatus. deserialize and serialize move each field by its own key and hand the nested
 * LocationInfo and QueueInfo to those types' own methods.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultingInfo implements Serializable {

    private static final long serialVersionUID = -182187424289546669L;

    public long               serviceOrderItemId;

    /** The order item of the doctor's side of the consult. */
    public long               doctorOrderItemId;

    public int                serviceType;

    public long               consultRecordId;

    /**
     * isLeaveOffLine compares this against "IN_CHAT". It is null when the key is absent or holds
     * JSON null.
     */
    public String             consultingStatus;

    public long               userId;

    public long               entranceDoctorId;

    public long               joinTime;

    public long               pullRoomTime;

    public long               lastRenewTime;

    public long               doctorId;

    public boolean            isHandReferral;

    public String             entrance;

    public int                appId;

    public String             appName;

    public int                appVersionCode;

    public long               famousDoctorId;

    public long               serviceTotalTime;

    public long               serviceCurrentTime;

    public LocationInfo       location;

    public String             clientIp;

    public boolean            isCardUser;

    /**
     * An int read with optInt, so it is 0 when absent.
     */
    public int               marker;

    public String             phoneNo;

    public String             extendText;

    public long               price;

    public boolean            isLastPayed;
    public String             payUrl;

    public boolean            isBound;

    public boolean            hasSysRewardTicket;

    public QueueInfo          queueInfo;

    /**
     * The same flag also exists on ConsultingContext. Each class reads it from the
     * hasSubmittedPhoneNo key of its own JSON object.
     */
    public boolean            hasSubmittedPhoneNo;


    /**
     * True for every status other than exactly "IN_CHAT", including null and case variants such as
     * "in_chat". Calling equals on the literal keeps a null status from throwing.
     */
    public boolean isLeaveOffLine(){
        return  !"IN_CHAT".equals(consultingStatus);
    }
    /**
     * Returns null for null, JSONObject.NULL or {}, so an empty consulting object inside a parent
     * such as ConsultingContext becomes a null field. Missing numeric and boolean keys fall back
     * to 0 and false, and missing or JSON-null Strings stay null.
     */
    public static ConsultingInfo deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        ConsultingInfo obj = new ConsultingInfo();
        obj.serviceOrderItemId = json.optLong("serviceOrderItemId");
        obj.doctorOrderItemId = json.optLong("doctorOrderItemId");
        obj.serviceType = json.optInt("serviceType");
        obj.consultRecordId = json.optLong("consultRecordId");
        if (!json.isNull("consultingStatus")) {
            obj.consultingStatus = json.optString("consultingStatus", null);
        }
        obj.userId = json.optLong("userId");
        obj.entranceDoctorId = json.optLong("entranceDoctorId");
        obj.joinTime = json.optLong("joinTime");
        obj.pullRoomTime = json.optLong("pullRoomTime");
        obj.lastRenewTime = json.optLong("lastRenewTime");
        obj.doctorId = json.optLong("doctorId");
        obj.isHandReferral = json.optBoolean("isHandReferral");
        if (!json.isNull("entrance")) {
            obj.entrance = json.optString("entrance", null);
        }
        obj.appId = json.optInt("appId");
        if (!json.isNull("appName")) {
            obj.appName = json.optString("appName", null);
        }
        obj.appVersionCode = json.optInt("appVersionCode");
        obj.famousDoctorId = json.optLong("famousDoctorId");
        obj.serviceTotalTime = json.optLong("serviceTotalTime");
        obj.serviceCurrentTime = json.optLong("serviceCurrentTime");
        // optJSONObject returns null for an absent or non-object location, and that null is passed
        // on to LocationInfo.deserialize.
        obj.location = LocationInfo.deserialize(json.optJSONObject("location"));
        if (!json.isNull("clientIp")) {
            obj.clientIp = json.optString("clientIp", null);
        }
        obj.isCardUser = json.optBoolean("isCardUser");
        obj.marker = json.optInt("marker");
        if (!json.isNull("phoneNo")) {
            obj.phoneNo = json.optString("phoneNo", null);
        }
        if (!json.isNull("extendText")) {
            obj.extendText = json.optString("extendText", null);
        }
        obj.price = json.optLong("price");
        obj.isLastPayed = json.optBoolean("isLastPayed");
        if (!json.isNull("payUrl")) {
            obj.payUrl = json.optString("payUrl", null);
        }
        obj.isBound = json.optBoolean("isBound");
        obj.hasSysRewardTicket = json.optBoolean("hasSysRewardTicket");
        obj.hasSubmittedPhoneNo = json.optBoolean("hasSubmittedPhoneNo");
        // queueInfo is read last. Lookups are by key, so its place in this sequence has no effect
        // on the result.
        obj.queueInfo = QueueInfo.deserialize(json.optJSONObject("queueInfo"));
        return obj;
    }

    public static ConsultingInfo deserialize(String json) throws JSONException {
        if (null == json || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    /**
     * All numeric and boolean fields are always written, even at 0 or false. Strings, location and
     * queueInfo are written only when non-null. A record with only consultingStatus "IN_CHAT" set
     * still produces serviceOrderItemId 0, price 0, isBound false and so on, and reading that back
     * through deserialize restores the same values.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("serviceOrderItemId", this.serviceOrderItemId);
        json.put("doctorOrderItemId", this.doctorOrderItemId);
        json.put("serviceType", this.serviceType);
        json.put("consultRecordId", this.consultRecordId);
        if (null != this.consultingStatus) {
            json.put("consultingStatus", this.consultingStatus);
        }
        json.put("userId", this.userId);
        json.put("entranceDoctorId", this.entranceDoctorId);
        json.put("joinTime", this.joinTime);
        json.put("pullRoomTime", this.pullRoomTime);
        json.put("lastRenewTime", this.lastRenewTime);
        json.put("doctorId", this.doctorId);
        json.put("isHandReferral", this.isHandReferral);
        if (null != this.entrance) {
            json.put("entrance", this.entrance);
        }
        json.put("appId", this.appId);
        if (null != this.appName) {
            json.put("appName", this.appName);
        }
        json.put("appVersionCode", this.appVersionCode);
        json.put("famousDoctorId", this.famousDoctorId);
        json.put("serviceTotalTime", this.serviceTotalTime);
        json.put("serviceCurrentTime", this.serviceCurrentTime);
        if (null != this.location) {
            json.put("location", this.location.serialize());
        }
        if (null != this.clientIp) {
            json.put("clientIp", this.clientIp);
        }
        json.put("isCardUser", this.isCardUser);
        json.put("marker", this.marker);
        if (null != this.phoneNo) {
            json.put("phoneNo", this.phoneNo);
        }
        if (null != this.extendText) {
            json.put("extendText", this.extendText);
        }
        // price is written as the stored long, unchanged.
        json.put("price", this.price);
        json.put("isLastPayed", this.isLastPayed);
        if (null != this.payUrl) {
            json.put("payUrl", this.payUrl);
        }
        json.put("isBound", this.isBound);
        json.put("hasSysRewardTicket", this.hasSysRewardTicket);
        json.put("hasSubmittedPhoneNo", this.hasSubmittedPhoneNo);
        if (null != this.queueInfo) {
            json.put("queueInfo", this.queueInfo.serialize());
        }
        return json;
    }
}
