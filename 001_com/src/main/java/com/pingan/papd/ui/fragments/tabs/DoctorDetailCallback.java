package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The details of the user's bound doctor: kept in the doctor cache; the doctor card is shown once
 * the home pages have been asked for.
 */
class DoctorDetailCallback implements OnResponseListener<Object> {

    private final HallTabFragment fragment;

    DoctorDetailCallback(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (!isSuccess || obj == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        DoctorProfile profile = obj instanceof DoctorProfile ? (DoctorProfile) obj
                : obj instanceof DoctorInfo ? toProfile((DoctorInfo) obj) : null;
        if (profile == null) {
            return;
        }
        fragment.doctorProfileCache.save(DoctorProfile.class.getSimpleName(), profile);
        HallTabFragment.loadHomePages(fragment, profile);
    }

    /** The members of a doctor that the hall's rows and the doctor card show. */
    static DoctorProfile toProfile(DoctorInfo info) {
        DoctorProfile profile = new DoctorProfile();
        profile.doctorId = info.doctorId;
        profile.name = info.name;
        profile.imgUrl = info.imgUrl;
        profile.deptName = info.deptName;
        profile.hospital = info.hospital;
        profile.position = info.position;
        profile.goodField = info.goodField;
        profile.userOnlineStatusEnums = info.userOnlineStatusEnums;
        profile.deptImg = info.deptImg;
        profile.replyNum = info.replyNum;
        profile.roomUserNum = info.roomUserNum;
        return profile;
    }

    @Override
    public void onInernError(int code, String msg) {
        // the card keeps what it shows
    }
}
