package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.DMDepartmentDoctors;
import com.ixrovo.hm.sdk.android.entity.DMDepartmentDoctorsList;
import com.ixrovo.hm.sdk.android.entity.DepartmentDoctors;
import com.ixrovo.hm.sdk.android.entity.DepartmentDoctorsList;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.ArrayList;

/**
 * The hall's departments with their doctors from the gateway: kept in the doctor cache and shown
 * as the list; a failure shows the error (a toast once the list holds data).
 */
class HallDoctorsCallback implements OnResponseListener<Object> {

    private final InterrogationHallActivity activity;

    HallDoctorsCallback(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.refreshListView.onRefreshComplete();
        if (!isSuccess) {
            InterrogationHallActivity.showError(activity, code);
            return;
        }
        DepartmentDoctorsList list = toDepartmentDoctors(obj);
        if (list == null) {
            return;
        }
        activity.departmentDoctors = list;
        activity.isActive = true;
        activity.deptDoctorCache.save(DepartmentDoctorsList.class.getSimpleName(), list);
        activity.uiHandler.sendEmptyMessage(HallHandler.MSG_SHOW_DOCTORS);
    }

    /** The gateway's departments with DoctorInfo records, as the list's DoctorProfile rows. */
    private static DepartmentDoctorsList toDepartmentDoctors(Object obj) {
        if (obj instanceof DepartmentDoctorsList) {
            return (DepartmentDoctorsList) obj;
        }
        if (!(obj instanceof DMDepartmentDoctorsList) || ((DMDepartmentDoctorsList) obj).value == null) {
            return null;
        }
        DepartmentDoctorsList list = new DepartmentDoctorsList();
        list.value = new ArrayList<DepartmentDoctors>();
        for (DMDepartmentDoctors item : ((DMDepartmentDoctorsList) obj).value) {
            DepartmentDoctors doctors = new DepartmentDoctors();
            doctors.department = item.department;
            if (item.doctorProfiles != null) {
                doctors.doctorProfiles = new ArrayList<DoctorProfile>();
                for (DoctorInfo info : item.doctorProfiles) {
                    doctors.doctorProfiles.add(toProfile(info));
                }
            }
            list.value.add(doctors);
        }
        return list;
    }

    /** The members of a doctor that the hall's rows show. */
    private static DoctorProfile toProfile(DoctorInfo info) {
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
        onComplete(false, null, code, msg);
    }
}
