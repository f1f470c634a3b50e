package com.pingan.consultation.fragment.consult;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * "Consult again" after a finished single consultation: the profile of the doctor (the other
 * doctor the user still consults when the status says so, code 1056) to start a new one.
 */
class SingleBeginClickListener implements ISingleBtnClickListener {
    private final SingleChatFragment fragment;
    private final ConsultingContext consultingContext;
    private final int statusCode;

    SingleBeginClickListener(SingleChatFragment fragment, ConsultingContext consultingContext, int statusCode) {
        this.fragment = fragment;
        this.consultingContext = consultingContext;
        this.statusCode = statusCode;
    }

    @Override
    public void doPositiveClick() {
        if (!fragment.isActivityAlive()) {
            return;
        }
        com.ixrovo.hm.sdk.android.entity.DoctorInfo doctor = statusCode == 1056 && consultingContext != null
                && consultingContext.existingDoctorInfo != null ? consultingContext.existingDoctorInfo
                : consultingContext == null ? null : consultingContext.doctorInfo;
        long doctorId = doctor == null ? fragment.getChatId() : doctor.doctorId;
        fragment.startActivity(com.pingan.consultation.helper.ConsultIntentFactory.createDoctorIntent(
                fragment.getActivity(), doctorId, doctor == null ? "" : doctor.name,
                fragment.getConsultType(), fragment.getChatType()));
    }
}
