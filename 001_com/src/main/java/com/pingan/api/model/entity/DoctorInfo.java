package com.pingan.api.model.entity;

/**
 * A doctor of the video-consult doctor lists: the hm doctor with the list's own fields
 * (avatar key, hospital line, patient count text, service flag bits).
 */
public class DoctorInfo extends com.ixrovo.hm.sdk.android.entity.DoctorInfo {
    public String avatar;
    public String hospitalDesc;
    public String patientNum;
    public long serviceFlags;
}
