package com.pingan.consultation.fragment.consult;

/**
 * Runs a second after a successful evaluation: the chat shows the leave-message bar (or the
 * one for a message already left) for the doctor of this chat.
 */
class EvaluateSuccessTask implements Runnable {
    private final BaseConsultFragment fragment;

    EvaluateSuccessTask(BaseConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isActivityAlive()) {
            fragment.showLeaveByCheck(fragment.getActivity(), fragment.getChatId(),
                    com.pingan.im.core.util.UserIMUtil.getUserId());
        }
    }
}
