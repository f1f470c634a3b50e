package com.pingan.papd.ui.activities.login;

import android.content.DialogInterface;

/** "Send SMS" of the no-code dialog: the phone sends the upstream SMS. */
class SendUpstreamSmsClickListener implements DialogInterface.OnClickListener {
    private final JKLoginActivity activity;

    SendUpstreamSmsClickListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendVerifySms();
    }
}
