package com.pingan.consultation.fragment.consult;

import com.ixrovo.hm.sdk.android.entity.ConsultingContext;
import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * "Consult again" after a voluntary doctor's consultation: the consult entry of this service,
 * closing the chat.
 */
class VoluntaryBeginClickListener implements ISingleBtnClickListener {
    private final VoluntaryChatFragment fragment;
    private final ConsultingContext consultingContext;
    private final int statusCode;

    VoluntaryBeginClickListener(VoluntaryChatFragment fragment, ConsultingContext consultingContext, int statusCode) {
        this.fragment = fragment;
        this.consultingContext = consultingContext;
        this.statusCode = statusCode;
    }

    @Override
    public void doPositiveClick() {
        fragment.startActivityAndFinish(fragment.getActivity(), fragment.getConsultType());
    }
}
