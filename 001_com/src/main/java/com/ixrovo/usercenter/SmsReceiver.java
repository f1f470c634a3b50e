package com.ixrovo.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Reads the code out of an incoming SMS into the code field of the verify-code screen.
 */
class SmsReceiver extends BroadcastReceiver {
    private final VerifyCodeInputActivity activity;

    SmsReceiver(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Object[] pdus = extras != null ? (Object[]) extras.get("pdus") : null;
        if (pdus == null) {
            return;
        }
        for (Object pdu : pdus) {
            String body = SmsMessage.createFromPdu((byte[]) pdu).getMessageBody();
            if (body != null && body.contains("短信验证码")) {
                activity.verifyCodeEditText.setText(VerifyCodeInputActivity.extractVerifyCode(body));
                return;
            }
        }
    }
}
