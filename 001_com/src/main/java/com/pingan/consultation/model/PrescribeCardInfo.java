package com.pingan.consultation.model;

import android.content.Context;

import com.ixrovo.hm.sdk.android.util.SecurePreferencesUtil;
import com.ixrovo.support.util.GsonUtil;

/**
 * Plain data holder with public mutable fields; toString lists the doctor id, both nicknames and
 * both photo urls. save keeps it as the card of the current video call (JpCallManager.getCallInfo).
 */
public class PrescribeCardInfo {

    public long doctorId;
    public String toNickName;
    public String toPhotoUrl;
    public String fromNickName;
    public String fromPhotoUrl;
    public int promoterType;
    public long prescribeId;
    /** The consultation the card belongs to. */
    public long consultId;
    /** The doctor who wrote it. */
    public String doctorName;

    public String title;
    public String desc;

    public PrescribeCardInfo() {
    }

    public PrescribeCardInfo(long prescribeId, long doctorId, String title, String desc) {
        this.prescribeId = prescribeId;
        this.doctorId = doctorId;
        this.title = title;
        this.desc = desc;
    }

    public void save(Context context) {
        SecurePreferencesUtil.savePrescribeCardInfo(context, GsonUtil.toJson(this));
    }

    /** The card that save kept; null without one. */
    public static PrescribeCardInfo getFromCache(Context context) {
        String json = SecurePreferencesUtil.getPrescribeCardInfo(context);
        return GsonUtil.fromJson(json, PrescribeCardInfo.class);
    }

    @Override
    public String toString() {
        return "PrescribeCardInfo{" +
                "doctorId=" + doctorId +
                ", toNickName=" + toNickName +
                ", toPhotoUrl='" + toPhotoUrl + '\'' +
                ", fromNickName='" + fromNickName + '\'' +
                ", fromPhotoUrl='" + fromPhotoUrl + '\'' +
                '}';
    }

}
