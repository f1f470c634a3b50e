package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the app needs to know of the user at start: status, the home doctor, the splash image and the recommended pages.
 */
public class MediatorEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userStatus;
    public long doctorId;
    public String doctorName;
    public String doctorStatus;
    public String imageUrl;
    public boolean ad;
    public RecommendPageList recommendPages;

    /** Null for a null or empty string. */
    public static MediatorEntity deserialize(String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    /** Null for null or an empty object. */
    public static MediatorEntity deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        MediatorEntity obj = new MediatorEntity();
        if (!json.isNull("userStatus")) {
            obj.userStatus = json.optString("userStatus", null);
        }
        obj.doctorId = json.optLong("doctorId");
        if (!json.isNull("doctorName")) {
            obj.doctorName = json.optString("doctorName", null);
        }
        if (!json.isNull("doctorStatus")) {
            obj.doctorStatus = json.optString("doctorStatus", null);
        }
        if (!json.isNull("imageUrl")) {
            obj.imageUrl = json.optString("imageUrl", null);
        }
        obj.ad = json.optBoolean("ad");
        obj.recommendPages = RecommendPageList.deserialize(json.optJSONObject("recommendPages"));
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (userStatus != null) {
            json.put("userStatus", userStatus);
        }
        json.put("doctorId", doctorId);
        if (doctorName != null) {
            json.put("doctorName", doctorName);
        }
        if (doctorStatus != null) {
            json.put("doctorStatus", doctorStatus);
        }
        if (imageUrl != null) {
            json.put("imageUrl", imageUrl);
        }
        json.put("ad", ad);
        if (recommendPages != null) {
            json.put("recommendPages", recommendPages.serialize());
        }
        return json;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorStatus(String doctorStatus) {
        this.doctorStatus = doctorStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public RecommendPageList getRecommendPages() {
        return recommendPages;
    }
}
