package com.ixrovo.usercenter;

/**
 * Waits for the upstream SMS to reach the gateway, then has the screen check the sign-in: the
 * login screen asks for its login status, the verify-code screen submits its action (4100) with
 * the SMS text as the code.
 */
class SmsVerifyThread extends Thread {
    static final long WAIT_MS = 3000;

    private LoginActivity loginActivity;
    private VerifyCodeInputActivity verifyActivity;

    SmsVerifyThread(LoginActivity activity) {
        this.loginActivity = activity;
    }

    SmsVerifyThread(VerifyCodeInputActivity activity) {
        this.verifyActivity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(WAIT_MS);
        } catch (InterruptedException e) {
            return;
        }
        if (loginActivity != null) {
            loginActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginActivity.checkLoginStatus();
                }
            });
        } else {
            verifyActivity.handler.sendEmptyMessage(4100);
        }
    }
}
