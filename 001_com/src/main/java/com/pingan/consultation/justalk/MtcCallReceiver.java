package com.pingan.consultation.justalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Incoming video calls of the JusTalk call SDK: registered once at the app's start
 * (ConsutApplication), it opens the incoming-call screen with the call's data for each
 * ACTION_CALL_INCOMING the SDK sends.
 */
public class MtcCallReceiver extends BroadcastReceiver {
    public static final String ACTION_CALL_INCOMING = "MtcCallIncomingNotification";

    private static MtcCallReceiver instance;

    public static synchronized void init(Context context) {
        if (instance != null || context == null) {
            return;
        }
        instance = new MtcCallReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(instance, new IntentFilter(ACTION_CALL_INCOMING),
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(instance, new IntentFilter(ACTION_CALL_INCOMING));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_CALL_INCOMING.equals(intent.getAction())) {
            return;
        }
        Intent callIntent = new Intent();
        // the incoming-call screen, named by class so the receiver stands without the call UI
        callIntent.setClassName(context, "com.pingan.consultation.justalk.CallInComingActivity");
        if (intent.getExtras() != null) {
            callIntent.putExtras(intent.getExtras());
        }
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(callIntent);
    }
}
