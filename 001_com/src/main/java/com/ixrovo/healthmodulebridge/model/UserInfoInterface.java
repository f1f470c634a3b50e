/*
 * Read-only contract for a user's profile, doctor and consultation details, exposed through
 * getters only.
 */
package com.ixrovo.healthmodulebridge.model;

/**
 * 该类暴露一些 user 的通用信息
 */

public interface UserInfoInterface {
    /**
     * Status values such as online status and bind status come back as strings, not enum types, so
     * callers compare text.
     */
    String getUserOnlineStatusEnums();

    int getAge();

    int getServiceDuration();

    int getReferral();

    long getDoctorId();

    String getDoctorOnlineStatusEnums();

    long getPullRoomTime();

    String getStatus();

    String getBindStatus();

    String getTitle();

    String getConsultingStatus();

    String getGender();

    String getSignature();

    long getJoinTime();

    String getDoctorRemark();

    String getImgUrl();

    long getCurrentDoctorId();

    String getCity();

    long getUserId();

    String getDoctorName();

    String getNick();

    long getConsultingRecordId();

    String getName();

    String getEntrance();
}
