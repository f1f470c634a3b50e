package com.pingan.consultation.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user may still leave a message for a doctor: one message per user and doctor until
 * the doctor answers. The left messages are kept in the preferences "consult_leave_message"
 * under "userId_doctorId".
 */
public class ConsultIntentUtil {
    static final String PREFS = "consult_leave_message";

    public static boolean canLeaveMessage(Context context, long chatId, long userId) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return !sp.getBoolean(userId + "_" + chatId, false);
    }
}
