/*
 * Describes one personal doctor with the same fields as MessageItemInfo: id, name, bound and
 * bindable flags, and config text. Its toString prints them all.
 */
package com.pingan.papd.mpd.entity;

public class PersonalDoctorInfo {

    public long doctorId;
    public String doctorName;
    public boolean isBind;
    public boolean bindable;// 是否允许绑定:
    public String doctorConfig;

    @Override
    public String toString() {
        return "PersonalDoctorInfo{" +
                "doctorId=" + doctorId +
                ", doctorName='" + doctorName + '\'' +
                ", isBind=" + isBind +
                ", bindable=" + bindable +
                ", doctorConfig='" + doctorConfig + '\'' +
                '}';
    }
}
