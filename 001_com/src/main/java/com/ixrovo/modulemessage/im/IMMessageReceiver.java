/*
 * Listens for the IM notify broadcast and passes its JSON extra to IMMessageManager only when the
 * extra package name equals this app's package. Any other action or package is ignored.
 */
package com.ixrovo.modulemessage.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IMMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();

        if ("com.pingan.papd.ACTION_IM_MSG_NOTIFY".equals(action)) {
            String packageName = intent.getStringExtra("extra_package_name");
            // A missing package extra is null, which fails this check.
            if (!context.getPackageName().equals(packageName)) return;
            // Returns at once, because parsing and saving run on a pool thread.
            IMMessageManager.receiveImMessage(context, intent.getStringExtra("extra_im_msg_json"));
        }
    }
}
