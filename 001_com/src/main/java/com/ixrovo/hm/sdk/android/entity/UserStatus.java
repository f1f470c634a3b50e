/*
 * Maps a single user-status record between JSON and public fields. The static deserialize reads
 * every key into a new instance, and serialize writes the fields back under the same key names.
 * Numeric and boolean keys are required on read. The five string keys are optional and stay null
 * when absent or JSON null. serialize leaves out null strings, so a round trip keeps nulls as
 * nulls.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatus implements Serializable {
    private static final long serialVersionUID = -5454607460633663497L;
    public long userId;
    public long bindDoctorId;
    public long entranceDoctorId;
    public String entranceDoctorName;
    public long doctorId;
    public long joinTime;
    public long dialogue;
    public String newUserStatus;
    public String consultingStatus;
    public String userBindStatus;
    public int index;
    public boolean isCanMessage;
    public long lastMessageTime;
    public long guideFinishTime;
    public int renewCount;
    public long lastRenewTime;
    public long sessionId;
    public boolean isTransferTreatment;
    public String entrance;
    public int renewMsgCount;
    public long sysCourentTime;

    /**
     * Parses the text with JSONObject, so malformed text throws JSONException before any field is
     * read; unlike the other entities' string overloads, there is no null-or-empty shortcut that
     * returns null.
     */
    public static UserStatus deserialize(String json) throws JSONException {
        return deserialize(new JSONObject(json));
    }

    public static UserStatus deserialize(JSONObject json) throws JSONException {
        // Returns null only for a null or JSON-null input. An empty object is not screened out
        // here, so it fails at the first required getLong with JSONException.
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        UserStatus userStatus = new UserStatus();
        // Each getLong, getInt and getBoolean throws JSONException when its key is missing or not
        // convertible, so one absent required key aborts the whole parse and no partial object is
        // returned.
        userStatus.userId = json.getLong("userId");
        userStatus.bindDoctorId = json.getLong("bindDoctorId");
        userStatus.entranceDoctorId = json.getLong("entranceDoctorId");
        // isNull is true for both a missing key and an explicit JSON null, so either case leaves
        // the field at its default of null.
        if (!json.isNull("entranceDoctorName")) {
            userStatus.entranceDoctorName = json.optString("entranceDoctorName", null);
        }
        userStatus.doctorId = json.getLong("doctorId");
        userStatus.joinTime = json.getLong("joinTime");
        userStatus.dialogue = json.getLong("dialogue");
        if (!json.isNull("newUserStatus")) {
            userStatus.newUserStatus = json.optString("newUserStatus", null);
        }
        if (!json.isNull("consultingStatus")) {
            userStatus.consultingStatus = json.optString("consultingStatus", null);
        }
        if (!json.isNull("userBindStatus")) {
            userStatus.userBindStatus = json.optString("userBindStatus", null);
        }
        userStatus.index = json.getInt("index");
        userStatus.isCanMessage = json.getBoolean("isCanMessage");
        userStatus.lastMessageTime = json.getLong("lastMessageTime");
        userStatus.guideFinishTime = json.getLong("guideFinishTime");
        userStatus.renewCount = json.getInt("renewCount");
        userStatus.lastRenewTime = json.getLong("lastRenewTime");
        userStatus.sessionId = json.getLong("sessionId");
        userStatus.isTransferTreatment = json.getBoolean("isTransferTreatment");
        if (!json.isNull("entrance")) {
            userStatus.entrance = json.optString("entrance", null);
        }
        userStatus.renewMsgCount = json.getInt("renewMsgCount");
        userStatus.sysCourentTime = json.getLong("sysCourentTime");
        return userStatus;
    }

    /**
     * Builds a fresh JSONObject on every call. Primitive fields are always written, even when they
     * are zero or false, so deserialize can read them back from a default instance.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("bindDoctorId", bindDoctorId);
        json.put("entranceDoctorId", entranceDoctorId);
        // Null strings are left out rather than written as JSON null, which matches deserialize
        // treating a missing key the same as null.
        if (entranceDoctorName != null) {
            json.put("entranceDoctorName", entranceDoctorName);
        }
        json.put("doctorId", doctorId);
        json.put("joinTime", joinTime);
        json.put("dialogue", dialogue);
        if (newUserStatus != null) {
            json.put("newUserStatus", newUserStatus);
        }
        if (consultingStatus != null) {
            json.put("consultingStatus", consultingStatus);
        }
        if (userBindStatus != null) {
            json.put("userBindStatus", userBindStatus);
        }
        json.put("index", index);
        json.put("isCanMessage", isCanMessage);
        json.put("lastMessageTime", lastMessageTime);
        json.put("guideFinishTime", guideFinishTime);
        json.put("renewCount", renewCount);
        json.put("lastRenewTime", lastRenewTime);
        json.put("sessionId", sessionId);
        json.put("isTransferTreatment", isTransferTreatment);
        if (entrance != null) {
            json.put("entrance", entrance);
        }
        json.put("renewMsgCount", renewMsgCount);
        json.put("sysCourentTime", sysCourentTime);
        return json;
    }

}
