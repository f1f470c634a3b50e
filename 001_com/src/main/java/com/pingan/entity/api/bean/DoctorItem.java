package com.pingan.entity.api.bean;

/**
 * A doctor of the video-consult doctor lists: the hm doctor with the lists' own fields
 * (avatar key, hospital line, patient count text, service flag bits).
 */
public class DoctorItem extends com.ixrovo.hm.sdk.android.entity.DoctorInfo {
    public String avatar;
    public String hospitalDesc;
    public String patientNum;
    public long serviceFlags;
}
