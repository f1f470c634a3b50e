package com.pingan.consultation.activity;

import android.os.Handler;
import android.os.Looper;

/** The consult chat's handler of the waiting dots, on the main thread. */
class DotHandler extends Handler {
    DotHandler(NewConsultChatActivity activity) {
        super(Looper.getMainLooper());
    }
}
