/*
 * Wraps the message module's notification-setting query for video code: a null listener means no
 * request is sent, and on success the response's refused-actions list is placed in a new
 * MessageResult and handed to the listener.
 */
package com.ixrovo.video.bridge.message;

import com.ixrovo.modulemessage.message.IRequestResult;
import com.ixrovo.modulemessage.message.entity.ApiARCHERYNotificationConfig;
import com.ixrovo.modulemessage.message.setting.MessageSettingManager;

public class MessageSettingBridge {

    public static void queryNotificationSetting(final OnMessageSettingListener listener) {
        if(listener == null) {
            return;
        }

        MessageSettingManager.queryNotificationSetting(new IRequestResult<ApiARCHERYNotificationConfig>() {
            @Override
            public void onSuccess(ApiARCHERYNotificationConfig api) {
                MessageResult result = new MessageResult();
                // A null response still yields a non-null result, as the listener's @NonNull
                // parameter requires, with actionsRefused left null.
                if(api != null) {
                    // Assigns the response's list object itself, not a copy.
                    result.actionsRefused = api.actionsRefused;
                }
                listener.onSuccess(result);
            }

            @Override
            public void onFailed(int errorCode) {

            }
        });
    }

}
