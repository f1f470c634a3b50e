package com.ixrovo.modulemessage.message;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.modulemessage.message.db.MessageDatabase;
import com.ixrovo.modulemessage.message.entity.NotificationProfile;
import com.ixrovo.modulemessage.message.model.MessageItem;
import com.ixrovo.support.logger.PajkLogger;

import java.util.Collections;

/**
 * A push message of the message module (JSON of a NotificationProfile, as the message center's
 * action_msg_from_push_new hands it on): it is kept in its message box and the message pages and
 * the badge are told.
 */
public class PushMessageHandler {
    private static final String TAG = "PushMessageHandler";

    public static boolean handlePushMessage(Context context, String json) {
        if (context == null || TextUtils.isEmpty(json)) {
            PajkLogger.error(TAG, "handlePushMessage()--->: push message is empty");
            return false;
        }
        NotificationProfile profile;
        try {
            profile = new Gson().fromJson(json, NotificationProfile.class);
        } catch (Exception e) {
            PajkLogger.error(TAG, "handlePushMessage()--->: " + e.toString());
            return false;
        }
        MessageItem item = MessageItem.getMessageFromProfiler(profile);
        if (item == null) {
            return false;
        }
        try {
            MessageDatabase.setContext(context.getApplicationContext());
            MessageDatabase.getInstance().messageItemDao().insertAll(Collections.singletonList(item));
        } catch (Exception e) {
            PajkLogger.error(TAG, "handlePushMessage()--->: " + e.toString());
            return false;
        }
        MessageManager.notifyMessageUpdate(context);
        MessageManager.showBadge(context);
        return true;
    }
}
