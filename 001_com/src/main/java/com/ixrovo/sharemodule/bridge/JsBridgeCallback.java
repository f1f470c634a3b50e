package com.ixrovo.sharemodule.bridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixrovo.healthmodulebridge.pajkinterface.SchemeExecutor;

import org.json.JSONObject;

/**
 * Answers an H5 page's bridge call: the page's web view (a SchemeExecutor) gets the callback id,
 * the result and its status (1 ok, -1 failed) on the main thread.
 */
public class JsBridgeCallback {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns false when the target is no web view of the bridge or the call has no callback id.
     */
    public static boolean sendResult(Object target, final String callbackId, final JSONObject result, final int status) {
        if (!(target instanceof SchemeExecutor) || TextUtils.isEmpty(callbackId)) {
            return false;
        }
        final SchemeExecutor executor = (SchemeExecutor) target;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                executor.pajkCallBackMessage(callbackId, result == null ? new JSONObject() : result, status);
            }
        });
        return true;
    }
}
