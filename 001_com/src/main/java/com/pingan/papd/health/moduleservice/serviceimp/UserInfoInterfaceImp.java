/*
 * Exposes a UserProfile through the bridge's UserInfoInterface. Every getter reads the wrapped
 * profile's field at call time, so a later change to that profile object shows up in the next
 * call. No defaults or conversions are added: numbers come back as stored, and string fields are
 * null wherever the profile left them unset.
 */
package com.pingan.papd.health.moduleservice.serviceimp;

import com.ixrovo.healthmodulebridge.model.UserInfoInterface;
import com.ixrovo.hm.sdk.android.entity.UserProfile;

public class UserInfoInterfaceImp implements UserInfoInterface {


    /**
     * Every getter dereferences this, so a null profile makes each getter throw
     * NullPointerException.
     */
    private UserProfile profile;

    /**
     * No null check here; UserInfoServiceImp.getUserInfo returns null instead of building a
     * wrapper when no default profile exists.
     */
    public UserInfoInterfaceImp(UserProfile profile) {
        this.profile = profile;
    }

    @Override
    public long getUserId() {
        // Id getters return the raw long values, so zero or any other stored value passes through
        // untouched.
        return this.profile.userId;
    }

    @Override
    public long getDoctorId() {
        return this.profile.doctorId;
    }

    @Override
    public String getDoctorName() {
        return this.profile.doctorName;
    }

    @Override
    public String getName() {
        return this.profile.name;
    }

    @Override
    public int getAge() {
        // Numeric fields such as age and durations are returned without range checks.
        return this.profile.age;
    }

    @Override
    public String getGender() {
        return this.profile.gender;
    }

    @Override
    public String getImgUrl() {
        return this.profile.imgUrl;
    }

    @Override
    public String getStatus() {
        return this.profile.status;
    }

    @Override
    public String getBindStatus() {
        return this.profile.bindStatus;
    }

    @Override
    public long getConsultingRecordId() {
        return this.profile.consultingRecordId;
    }

    @Override
    public int getServiceDuration() {
        return this.profile.serviceDuration;
    }

    @Override
    public String getConsultingStatus() {
        return this.profile.consultingStatus;
    }

    @Override
    public String getSignature() {
        return this.profile.signature;
    }

    @Override
    public String getCity() {
        return this.profile.city;
    }

    @Override
    public String getUserOnlineStatusEnums() {
        return this.profile.userOnlineStatusEnums;
    }

    @Override
    public String getDoctorOnlineStatusEnums() {
        return this.profile.doctorOnlineStatusEnums;
    }

    @Override
    public String getNick() {
        return this.profile.nick;
    }

    @Override
    public long getCurrentDoctorId() {
        return this.profile.currentDoctorId;
    }

    @Override
    public String getDoctorRemark() {
        return this.profile.doctorRemark;
    }

    @Override
    public long getJoinTime() {
        return this.profile.joinTime;
    }

    @Override
    public long getPullRoomTime() {
        return this.profile.pullRoomTime;
    }

    @Override
    public String getEntrance() {
        return this.profile.entrance;
    }

    @Override
    public int getReferral() {
        return this.profile.referral;
    }

    @Override
    public String getTitle() {
        return this.profile.title;
    }
}
