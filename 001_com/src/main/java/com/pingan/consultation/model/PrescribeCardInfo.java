package com.pingan.consultation.model;

/**
 * Plain data holder with public mutable fields; toString lists the doctor id, both nicknames and
 * both photo urls.
 */
public class PrescribeCardInfo {

    public long doctorId;
    public String toNickName;
    public String toPhotoUrl;
    public String fromNickName;
    public String fromPhotoUrl;
    public int promoterType;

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
