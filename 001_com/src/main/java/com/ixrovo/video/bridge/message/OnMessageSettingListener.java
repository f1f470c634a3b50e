/*
 * Receives the result of MessageSettingBridge's notification-setting query; it declares only a
 * success callback.
 */
package com.ixrovo.video.bridge.message;

import android.support.annotation.NonNull;

public interface OnMessageSettingListener {
    public void onSuccess(@NonNull MessageResult result);
}
