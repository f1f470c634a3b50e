package com.pingan.papd.ui.fragments.tabs;

import com.ixrovo.hm.sdk.android.entity.DMDepartmentDoctors;
import com.ixrovo.hm.sdk.android.entity.DMDepartmentDoctorsList;
import com.ixrovo.hm.sdk.android.entity.DepartmentDoctors;
import com.ixrovo.hm.sdk.android.entity.DepartmentDoctorsList;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.ixrovo.hm.sdk.android.entity.DoctorProfile;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import java.util.ArrayList;

/**
 * The hall tab's departments with their doctors from the gateway: kept in the doctor cache and
 * shown as the list; a failure shows the error (a toast once the list holds data).
 */
class HallDoctorsCallback implements OnResponseListener<Object> {

    private final HallTabFragment fragment;

    HallDoctorsCallback(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.refreshListView.onRefreshComplete();
        if (!isSuccess) {
            HallTabFragment.showError(fragment, code);
            return;
        }
        DepartmentDoctorsList list = toDepartmentDoctors(obj);
        if (list == null) {
            return;
        }
        fragment.hideError();
        fragment.hallDoctorList = list;
        fragment.isActive = true;
        fragment.departmentDoctorsCache.save(DepartmentDoctorsList.class.getSimpleName(), list);
        fragment.uiHandler.sendEmptyMessage(UiHandler.MSG_SHOW_DOCTORS);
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
                    doctors.doctorProfiles.add(DoctorDetailCallback.toProfile(info));
                }
            }
            list.value.add(doctors);
        }
        return list;
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
