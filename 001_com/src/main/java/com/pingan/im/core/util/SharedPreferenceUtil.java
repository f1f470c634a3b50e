package com.pingan.im.core.util;

import android.content.Context;

/**
 * Per-user values of the old IM: the highest received chat message id.
 */
public class SharedPreferenceUtil {

    private static final String PREF_NAME = "im_core";
    private static final String KEY_MAX_MSG_ID = "max_message_im_msg_id_";

    public static long getMaxMessageImMsgId(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getLong(KEY_MAX_MSG_ID + UserIMUtil.getUserId(), 0);
    }

    public static void setMaxMessageImMsgId(Context context, long msgId) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_MAX_MSG_ID + UserIMUtil.getUserId(), msgId).apply();
    }
}
