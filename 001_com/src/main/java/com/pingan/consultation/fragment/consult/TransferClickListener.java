package com.pingan.consultation.fragment.consult;

import com.pingan.consultation.widget.msg.TransferingMessageView;

/**
 * Tap on a transfer card: opens the doctor the consultation is transferred to.
 */
class TransferClickListener implements TransferingMessageView.ITransferClickListener {
    private final BaseConsultFragment fragment;

    TransferClickListener(BaseConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doTransfer(long doctorId, long serviceOrderItemId) {
        if (fragment.isActivityAlive()) {
            fragment.startActivity(com.pingan.consultation.helper.ConsultIntentFactory.createDoctorIntent(
                    fragment.getActivity(), doctorId, "", fragment.getConsultType(), fragment.getChatType()));
        }
    }
}
