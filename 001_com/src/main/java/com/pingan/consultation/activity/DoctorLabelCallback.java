package com.pingan.consultation.activity;

import android.text.TextUtils;
import android.view.View;

import com.ixrovo.hm.sdk.android.entity.CommonLabelOperation;
import com.ixrovo.hm.sdk.android.entity.CommonLabelOperation_ArrayResp;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.api.model.entity.DoctorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick inquiry's doctor labels: each is a doctor card of the form's doctor row (doctorIds:
 * the doctor, name, bannerTFSCode: the picture, description: the hospital); the row shows when
 * there is one.
 */
class DoctorLabelCallback implements OnResponseListener<CommonLabelOperation_ArrayResp> {

    final InquiryMessageActivity activity;

    DoctorLabelCallback(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, CommonLabelOperation_ArrayResp labels, int code, String msg) {
        if (activity.isFinishing() || activity.doctorAdapter == null) {
            return;
        }
        List<DoctorInfo> doctors = new ArrayList<>();
        if (isSuccess && labels != null && labels.value != null) {
            for (CommonLabelOperation label : labels.value) {
                DoctorInfo doctor = new DoctorInfo();
                String ids = label.doctorIds == null ? "" : label.doctorIds.split(",")[0].trim();
                doctor.doctorId = TextUtils.isDigitsOnly(ids) && ids.length() > 0 ? Long.parseLong(ids) : 0;
                doctor.name = label.name;
                doctor.avatar = label.bannerTFSCode;
                doctor.hospital = label.description;
                doctor.status = "ONLINE";
                doctors.add(doctor);
            }
        }
        activity.doctorAdapter.setData(doctors);
        activity.doctorListLayout.setVisibility(doctors.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
