package com.pingan.consultation.fragment.consult;

import com.pingan.consultation.widget.pop.PhoneNumSubmitPop;

/**
 * A phone number left while queueing: sent for the order, then the queue polling starts again so
 * that the queue bar shows the number as left.
 */
class PhoneSubmitListener implements PhoneNumSubmitPop.IPhoneSubmitListener {
    private final BaseConsultFragment fragment;
    private final long id;

    PhoneSubmitListener(BaseConsultFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onPhoneSubmit(String phoneNum) {
        fragment.sendPhoneNumber(id, phoneNum);
        fragment.startQueuePolling();
    }
}
