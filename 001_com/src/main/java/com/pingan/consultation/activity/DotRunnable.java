package com.pingan.consultation.activity;

/**
 * The consult chat's waiting dots while its messages are resent: one more dot every 10 s while the
 * chat waits for the doctor (until a message of his arrives), at most six.
 */
class DotRunnable implements Runnable {
    private final NewConsultChatActivity activity;

    DotRunnable(NewConsultChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dotCount++;
        activity.pointText.setText(activity.pointText.getText() + ".");
        if (activity.dotsRunning && activity.dotCount < 6) {
            activity.dotHandler.postDelayed(this, 10000L);
        }
    }
}
