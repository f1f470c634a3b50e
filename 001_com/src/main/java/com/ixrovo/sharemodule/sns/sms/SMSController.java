package com.ixrovo.sharemodule.sns.sms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Shares text by SMS: opens the messaging app with the text filled in.
 */
public class SMSController {

    private final Context context;

    private SMSController(Context context) {
        this.context = context;
    }

    public static SMSController getInstance(Context context) {
        return new SMSController(context);
    }

    /**
     * Returns false when no messaging app can take the text.
     */
    public boolean sendMessage(String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text == null ? "" : text);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
