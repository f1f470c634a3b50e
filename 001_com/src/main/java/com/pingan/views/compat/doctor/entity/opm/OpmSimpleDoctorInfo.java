/*
 * Serializable summary of one doctor; the widget delegate reads its name, department,
 * introduction, job title and portrait path to fill the card.
 */
package com.pingan.views.compat.doctor.entity.opm;

import java.io.Serializable;
import java.util.List;

/**
 * 医生简略信息
 */
public class OpmSimpleDoctorInfo implements Serializable {
    public String name;
    public long deptId;
    public String deptName;
    public String onlineStatus;
    public long doctorId;
    public String introduction;  //擅长
    public String jobTitle;  //职称  主任医师
    public String portraitImg; // 头像
    @Deprecated
    public List<String> expertInTags; //擅长标签
}
