package com.pingan.papd.ui.activities.login;

/**
 * Gives the upstream SMS time to reach the gateway, then has the login screen check whether it
 * signed the number in (while the screen still waits for it).
 */
class ServerResponseWatcher extends Thread {
    static final long WAIT_MS = 3000;
    private final JKLoginActivity activity;

    ServerResponseWatcher(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(WAIT_MS);
        } catch (InterruptedException e) {
            return;
        }
        if (activity.waitingServer) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.refreshLoginState();
                }
            });
        }
    }
}
