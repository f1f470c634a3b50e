/*
 * Carries the IM routing answer for a doctor conversation together with the doctor's display data.
 * The three boolean helpers compare targetIm with the type constants declared below, so a targetIm
 * of 1, or any value outside 1 to 4, makes all three return false.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

public class TargetImDoctorResult implements Serializable {
    public int targetIm; //IM类型。1-- 即内部IM 2--社会化医生IM 3--个人IM 4--机器人教练IM(训练营)
    @Deprecated
    public boolean isCharged;    //是否是付费咨询

    public BaseResult baseResult; //targetIm请求成功或者失败的相关数据
    public String imgUrl;   //头像url
    public String name;     //专家姓名
    public int consultAbilityMask;  //消息的附带信息掩码
    public int chargeLevel; //收费等级
    public long doctorId;

    public boolean isSocietyDoctory() {
        return targetIm == TYPE_TARGET_IM_SOCIETY;
    }

    public boolean isRobotCoach(){
        return targetIm == TYPE_TARGET_IM_ROBOT_COACH;
    }

    public static final int TYPE_TARGET_IM_INTENAL = 1;
    public static final int TYPE_TARGET_IM_SOCIETY = 2;
    public static final int TYPE_TARGET_IM_PERSONAL = 3;
    public static final int TYPE_TARGET_IM_ROBOT_COACH = 4;

    public boolean isPersonalDoctor() {
        return targetIm == TYPE_TARGET_IM_PERSONAL;
    }
}
