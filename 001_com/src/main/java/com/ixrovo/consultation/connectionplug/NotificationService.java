/*
 * Declares cancelling a notification by integer id; NULL ignores the request.
 */
package com.ixrovo.consultation.connectionplug;

import android.content.Context;

public interface NotificationService {
    NotificationService NULL = new NotificationService() {
        @Override
        public void cancelNotifications(Context context, int id) {

        }
    };

    void cancelNotifications(Context context, int id);
}
