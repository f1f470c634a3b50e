/*
 * Carries a consulting id and a doctor list that Gson fills from the JSON key
 * msgListDoctorInfDTOList.
 */
package com.pingan.plugin.entity;

import com.google.gson.annotations.SerializedName;
import com.ixrovo.consult.im.internal.db.model.DoctorProfile;

import java.util.List;

public class ConsultingRecordResult {

    public long consultingId;

    @SerializedName("msgListDoctorInfDTOList")
    public List<DoctorProfile> doctorProfiles;

    /**
     * Each call reapplies the charge-level update to every profile in place; a null list is
     * returned as null.
     */
    public List<DoctorProfile> getDoctorProfiles() {
        if (doctorProfiles != null) {
            for (DoctorProfile doctorProfile : doctorProfiles) {
                DoctorProfile.updateDoctorProfileByChargeLevel(doctorProfile);
            }
        }
        return doctorProfiles;
    }
}
