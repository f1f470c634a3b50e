package com.pingan.consultation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The quick-inquiry form's finish broadcast ("com.pingan.consultation.InquiryMessageActivity",
 * sent when the consult it started is under way): closes the form.
 */
class InquiryReceiver extends BroadcastReceiver {

    final InquiryMessageActivity activity;

    InquiryReceiver(InquiryMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
