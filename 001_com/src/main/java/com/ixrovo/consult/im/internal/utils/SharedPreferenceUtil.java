package com.ixrovo.consult.im.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.UserInfoProvider;

/**
 * Per-user values of the consult IM SDK: the highest received message id and the stored message
 * actions.
 */
public class SharedPreferenceUtil {

    private static final String PREF_NAME = "consult_im_sdk";
    private static final String KEY_MAX_MSG_ID = "max_message_im_msg_id_";
    private static final String KEY_MESSAGE_ACTION = "message_action_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static long userId() {
        UserInfoProvider provider = ConsultImClient.get().getUserInfoProvider();
        return provider == null ? 0 : provider.userId();
    }

    public static long getMaxMessageImMsgId(Context context) {
        if (context == null) {
            return 0;
        }
        return prefs(context).getLong(KEY_MAX_MSG_ID + userId(), 0);
    }

    public static void setMaxMessageImMsgId(Context context, long msgId) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putLong(KEY_MAX_MSG_ID + userId(), msgId).apply();
    }

    public static String getMessageAction() {
        Context context = ConsultImClient.get().getAppContext();
        if (context == null) {
            return null;
        }
        return prefs(context).getString(KEY_MESSAGE_ACTION + userId(), null);
    }

    public static void saveMessageAction(String actions) {
        Context context = ConsultImClient.get().getAppContext();
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(KEY_MESSAGE_ACTION + userId(), actions).apply();
    }
}
