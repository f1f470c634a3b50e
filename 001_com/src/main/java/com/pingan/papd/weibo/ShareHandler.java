package com.pingan.papd.weibo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the share screen's messages: what 1 carries the text of a toast.
 */
class ShareHandler extends Handler {

    private final WeiBoShareActivity activity;

    ShareHandler(WeiBoShareActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && msg.obj != null) {
            Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
