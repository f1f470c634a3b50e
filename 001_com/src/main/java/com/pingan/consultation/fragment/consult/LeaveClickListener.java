package com.pingan.consultation.fragment.consult;

import com.pingan.consultation.widget.bottom.ISingleBtnClickListener;

/**
 * The out-chat's leave button: the leave-message page for the external doctor of this chat.
 */
class LeaveClickListener implements ISingleBtnClickListener {
    private final OutChatFragment fragment;

    LeaveClickListener(OutChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doPositiveClick() {
        fragment.setItemsLocked(true);
    }
}
