package com.pingan.anydoor.hybird.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * "RYM_INTENT_HIJACK": the plugin page went to the background while the H5 login page was open,
 * so another app may be covering it; the user is warned.
 */
public class HijackReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("RYM_INTENT_HIJACK".equals(intent.getAction())) {
            Toast.makeText(context.getApplicationContext(),
                    "The login page was left; check that no other app is in front of it", Toast.LENGTH_LONG).show();
        }
    }
}
