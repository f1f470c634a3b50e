package com.pingan.consultation.fragment.consult;

import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * Confirmation of leaving the queue: asks the server to take the user out of the queue; the
 * answer comes back to the fragment's handler.
 */
class ExitQueueListener implements ISingleBtnClickListener {
    private final BaseConsultFragment fragment;

    ExitQueueListener(BaseConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        fragment.sendQueueQuit();
    }
}
