package com.ixrovo.consult.im.internal.db.model;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A doctor as the message box shows it (name, avatar, charge flag), stored by DoctorProfileDBHelper.
 */
public class DoctorProfile implements Serializable {

    public long doctorId;
    public String name;
    public String imgUrl;
    public String doctorType;
    /** Charge level of the doctor; above 0 the doctor's consultations are charged. */
    public int chargeLevel;
    /** Extra attributes as JSON (may carry "chargeLevel"). */
    public String ext;
    public boolean isCharged;

    public boolean showChargeIcon() {
        return isCharged;
    }

    public static void updateDoctorProfileByChargeLevel(DoctorProfile profile) {
        if (profile == null) {
            return;
        }
        profile.isCharged = profile.chargeLevel > 0;
    }

    public static void updateDoctorProfileByExt(DoctorProfile profile) {
        if (profile == null || TextUtils.isEmpty(profile.ext)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(profile.ext);
            if (json.has("chargeLevel")) {
                profile.chargeLevel = json.optInt("chargeLevel");
            }
        } catch (Exception e) {
            return;
        }
        updateDoctorProfileByChargeLevel(profile);
    }
}
