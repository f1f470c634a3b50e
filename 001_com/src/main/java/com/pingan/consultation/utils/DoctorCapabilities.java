/*
 * Maps doctor service tags to bit flags with labels; fromFlags reduces a combined mask to one tag,
 * checking vipDoctor before videoDoctor and otherwise giving normal.
 */
package com.pingan.consultation.utils;

/**
 * 医生服务标签
 */
public enum DoctorCapabilities {

    medicalSecure(1, "行医保障"),
    extraReserve(2, "加号服务"),
    dialService(4, "电话咨询服务"),
    HMO(8, "示例HMO伙伴"),
    onlineConsult(16, "图文咨询服务"),
    famousConsult(32, "名医电话服务"),
    familyDoctor(64 * 1024, "家庭医生服务"),
    specialist(128 * 1024, "专科医生服务"),
    guideService(256 * 1024, "导医服务"),
    freeConsult(512 * 1024, "免费义诊服务"),
    chronicDoctor(1024 * 1024, "慢病医生服务"),
    videoDoctor(2 * 1024 * 1024, "视频医生服务"),
    vipDoctor(4 * 1024 * 1024, "专家医生团服务"),
    normal(0, "常规");

    public int flag;
    String label;

    DoctorCapabilities(int votes, String label) {
        this.flag = votes;
        this.label = label;
    }

    /**
     * Example: flags 6291456 (vip and video bits both set) return vipDoctor; flags 3 return
     * normal, since only these two bits are tested.
     */
    public static DoctorCapabilities fromFlags(int flags) {
        if ((flags & vipDoctor.flag) != 0) {
            return vipDoctor;
        }
        if ((flags & videoDoctor.flag) != 0) {
            return videoDoctor;
        }
        return normal;
    }
}
