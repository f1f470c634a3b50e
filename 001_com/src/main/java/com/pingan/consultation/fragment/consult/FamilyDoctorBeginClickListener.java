package com.pingan.consultation.fragment.consult;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * "Consult again" after a family doctor consultation: the family doctor page.
 */
class FamilyDoctorBeginClickListener implements ISingleBtnClickListener {
    private final FamilyDoctorChatFragment fragment;
    private final ConsultingContext consultingContext;
    private final int statusCode;

    FamilyDoctorBeginClickListener(FamilyDoctorChatFragment fragment, ConsultingContext consultingContext, int statusCode) {
        this.fragment = fragment;
        this.consultingContext = consultingContext;
        this.statusCode = statusCode;
    }

    @Override
    public void doPositiveClick() {
        if (fragment.isActivityAlive()) {
            fragment.startActivity(com.pingan.consultation.helper.ConsultIntentFactory.createChronicDoctorIntent(fragment.getActivity()));
        }
    }
}
