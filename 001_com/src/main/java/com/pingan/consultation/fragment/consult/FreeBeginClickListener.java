package com.pingan.consultation.fragment.consult;

import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * "Consult again" after a free consultation: the consult entry of this service, closing the chat.
 */
class FreeBeginClickListener implements ISingleBtnClickListener {
    private final FreeChatFragment fragment;

    FreeBeginClickListener(FreeChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        fragment.startActivityAndFinish(fragment.getActivity(), fragment.getConsultType());
    }
}
