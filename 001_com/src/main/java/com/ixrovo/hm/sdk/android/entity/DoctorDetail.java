package com.ixrovo.hm.sdk.android.entity;

/**
 * Plain field holder with no JSON methods of its own.
 */
public class DoctorDetail {
    public long doctorId; // 医生id
    public int source; // 医生来源
    public String doctorType; // 医生类型
    public String doctorName; // 姓名
    public int jobTitle; // 职位
    public String jobTitleName; // 职位名称
    public String jobTitleAlias; // 职位别名
    public String mobile; // 手机
    public String introduction; // 描述
    public String hospitalName; // 所在医院名称
    public long hospitalId; // 所在医院id
    /**
     * departmentId is a String while hospitalId is a long.
     */
    public String departmentId; // 所在科室id
    public String departmentName; // 所在科室名称
    public int status; // 状态
    public String identityCode; // 证件号
    public String gender; // 性别
    public String expertIn; // 擅长描述
    public int capability; // 问诊能力
    public int capSwitchBits; // 服务能力开关
    public String avatar; // 头像
    public int hospitalLevel;// 医院等级
    public String hospitalLevelName;// 医院等级名称
    public String licencePhoto;// 执业证图片
}
