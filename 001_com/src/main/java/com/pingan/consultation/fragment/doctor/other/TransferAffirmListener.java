package com.pingan.consultation.fragment.doctor.other;

import android.view.View;

/** The transfer bar's button: agrees to the transfer of the consultation to the page's doctor. */
class TransferAffirmListener implements View.OnClickListener {
    private final TransferBottomFragment fragment;
    private final long serviceOrderItemId;

    TransferAffirmListener(TransferBottomFragment fragment, long serviceOrderItemId) {
        this.fragment = fragment;
        this.serviceOrderItemId = serviceOrderItemId;
    }

    @Override
    public void onClick(View v) {
        com.ixrovo.hm.sdk.android.entity.ConsultingContext context = fragment.getConsultingContext();
        long doctorId = context == null || context.doctorInfo == null ? 0 : context.doctorInfo.doctorId;
        fragment.agreeTransfer(doctorId, serviceOrderItemId, fragment.getItemId());
    }
}
