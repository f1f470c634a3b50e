/*
 * Fills the top section of the external-entry doctor page with the doctor's profile. newInstance
 * stores the ConsultingContextV2 under "consulting_context". Each updateDoctorViews3 call passes
 * getDoctorInfo() to bindDoctorInfo, which pushes each profile field into its view.
 */
package com.pingan.consultation.fragment.doctor.external;

import android.os.Bundle;

import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.ixrovo.hm.sdk.android.entity.DoctorInfo;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocTopFragment;

/**
 * <p/>
 * 外部数据入口顶部
 */
public class ExternalTopFragment extends BaseDocTopFragment {

    /**
     * 获取一个ExternalTopFragment
     */
    public static ExternalTopFragment newInstance(ConsultingContextV2 consultingContext) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("consulting_context", consultingContext);
        ExternalTopFragment externalTopFragment = new ExternalTopFragment();
        externalTopFragment.setArguments(bundle);
        return externalTopFragment;
    }

    @Override
    public void updateDoctorViews3() {
        bindDoctorInfo(getDoctorInfo());
    }

    /**
     * 绑定医生数据
     */
    protected void bindDoctorInfo(DoctorInfo doctorInfo) {
        // With null doctor info no view is touched, so the views keep their earlier content.
        if (doctorInfo != null) {
            loadHeadIcon(doctorInfo.imgUrl);
            setName(doctorInfo.name);
            requestUserId(doctorInfo.doctorId);
            setDoctorCode(doctorInfo.doctorCode);
            setDeptPosition(doctorInfo.deptName, doctorInfo.position);
            setHospital(doctorInfo.hospital);
            setGoodAt(doctorInfo.goodField);
            // The introduction is set with the flag false, then the appointment part is shown and
            // the arrow is hidden.
            setIntroduce(doctorInfo.introduction, false);
            setAptVisible(true);
            showArrow(false);
        }
    }
}
