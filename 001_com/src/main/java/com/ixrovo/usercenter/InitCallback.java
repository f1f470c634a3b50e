package com.ixrovo.usercenter;

/**
 * Runs when the verify-code screen is first shown: the code field takes the focus.
 */
class InitCallback implements Runnable {
    private final VerifyCodeInputActivity activity;

    InitCallback(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.verifyCodeEditText.requestFocus();
    }
}
