/*
 * Data holder for a doctor user's profile, filled by UserProfileInfoProvider from the profile JSON
 * text that the client supplies.
 */
package com.ixrovo.consult.im.internal.user;

/**
 * 医生用户信息
 */
public class UserProfileInfo {
    /**
     * A value of 0 or less makes the provider's getUserId return "".
     */
    public long userId;
    public String mobile;
    public long gmtModified;
    /**
     * An empty name is treated by the provider as having no nickname.
     */
    public String name;
    public String gender;
    public long birthday;
    public String expertIn;
    public String introduction;
    /**
     * Returned unchanged by the provider as the user's icon URL.
     */
    public String avatar;
    public String idPhoto;
    public String certType;
    public String identityCode;
    public String licensePhoto;
    public String licenseNo;
    public String status;
    public long cmdaDoctorId;
    public String totalRevenue;
    public int consultNumber;
    public int patientNumber;
    public int consultServiceStatus;
    public String doctorCode;
    public String cityName;
    public String cityCode;
    public String provinceName;
    public String provinceCode;
    public int consultPrice;
    public long submitTime;
    public long auditTime;
    public String credentials;
    public String hospitalName;
    public long hospitalId;
    public long entranceDoctorId;
    public String entranceDoctorName;
    public String entranceDoctorAvatar;
    public String departmentTel;
    public String doctorType;
    public String jobTitle;
    public String dbJson;

}
