/*
 * Holds one doctor's profile from the doctor-info reply, with plain getters and setters and a
 * toString that prints all seven fields; the doctor ID is kept as a String although the query side
 * sends it as a long.
 */
package com.ixrovo.modulemessage.im.consult.entity;

import java.util.List;

public class DoctorInfo {
    /*
     * "doctorId": 70002,
            "avatar": "",
            "source": 1,
            "capSwitchBits": 32767,
            "consultAbilityMask": 0,
            "extIdentities": [
                "action=5"
            ]
     */
    private String doctorId;
    /**
     * IMMessageInterceptor copies this into msg_box_name and the avatar into msg_box_icon.
     */
    private String doctorName;
    private String avatar;
    private int source;
    /**
     * Read and written as a whole int; no bit of it is tested in this class.
     */
    private int capSwitchBits;
    private int consultAbilityMask;
    /**
     * Not initialized here, so it stays null unless set; the getter hands back the stored list
     * itself.
     */
    private List<String> extIdentities;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCapSwitchBits() {
        return capSwitchBits;
    }

    public void setCapSwitchBits(int capSwitchBits) {
        this.capSwitchBits = capSwitchBits;
    }

    public int getConsultAbilityMask() {
        return consultAbilityMask;
    }

    public void setConsultAbilityMask(int consultAbilityMask) {
        this.consultAbilityMask = consultAbilityMask;
    }

    public List<String> getExtIdentities() {
        return extIdentities;
    }

    public void setExtIdentities(List<String> extIdentities) {
        this.extIdentities = extIdentities;
    }

    @Override
    public String toString() {
        return "DoctorInfo{" +
                "doctorId='" + doctorId + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", source=" + source +
                ", capSwitchBits=" + capSwitchBits +
                ", consultAbilityMask=" + consultAbilityMask +
                ", extIdentities=" + extIdentities +
                '}';
    }
}
