package com.ixrovo.consult.im.internal.notify;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrovo.consult.im.log.LogUtils;

/**
 * The global message dialog: opens the message's jump scheme in the app.
 */
public class MessageDialogWrapper {

    public static void showMessageDialog(Context context, String jumpSchema) {
        if (context == null || TextUtils.isEmpty(jumpSchema)) {
            return;
        }
        LogUtils.log2File("MessageNotifyManager", "showMessageDialog jump=" + jumpSchema);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpSchema));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
