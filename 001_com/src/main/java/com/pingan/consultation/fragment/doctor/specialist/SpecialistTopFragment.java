/*
 * Shows the specialist doctor's profile in the top section of the service page. newInstance stores
 * the ConsultingContextV2 under "consulting_context", and updateDoctorViews3 hands getDoctorInfo()
 * to showDoctorInfo with no binding of its own.
 */
package com.pingan.consultation.fragment.doctor.specialist;

import android.os.Bundle;

import com.ixrovo.hm.sdk.android.entity.ConsultingContextV2;
import com.pingan.consultation.fragment.doctor.basedoc.BaseDocTopFragment;

/**
 * <p/>
 * 专科医生服务顶部
 */
public class SpecialistTopFragment extends BaseDocTopFragment {

    /**
     * 获取一个SpecialistTopFragment
     */
    public static SpecialistTopFragment newInstance(ConsultingContextV2 consultingContext) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("consulting_context", consultingContext);
        SpecialistTopFragment specialistTopFragment = new SpecialistTopFragment();
        specialistTopFragment.setArguments(bundle);
        return specialistTopFragment;
    }

    @Override
    public void updateDoctorViews3() {
        showDoctorInfo(getDoctorInfo());
    }
}
