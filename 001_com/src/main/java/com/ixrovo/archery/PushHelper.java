package com.ixrovo.archery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pingan.papd.receiver.PushMsgReceiver;

/**
 * Hands a push message that arrived through a push channel to the app's push handling
 * (PushMsgReceiver, which reads the payload and passes it to the message center).
 */
public class PushHelper {

    private static final String TAG = "ArcheryPush";

    public static final String EXTRA_PAYLOAD = "com.ixrovo.archery.push.payload";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void handleMessage(Context context, String title, String content) {
        log("handle message: " + title);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Intent intent = new Intent(context, PushMsgReceiver.class);
        intent.putExtra(EXTRA_PAYLOAD, content);
        context.sendBroadcast(intent);
    }
}
