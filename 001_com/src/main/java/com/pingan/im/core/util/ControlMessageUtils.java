package com.pingan.im.core.util;

import android.content.Context;

import com.ixrovo.consult.im.R;

/**
 * The control-message types (type 5) that the chat screen and the message list tab show, as
 * comma-separated lists for SQL IN clauses.
 */
public class ControlMessageUtils {

    public static int[] getChatShowControlMessageTypes(Context context) {
        return context.getResources().getIntArray(R.array.chat_msg_types);
    }

    public static String getChatShowControlMessageTypesString(Context context) {
        return join(getChatShowControlMessageTypes(context));
    }

    public static String getMessageListTabShowControlMessageTypesString(Context context) {
        return join(context.getResources().getIntArray(R.array.msg_list_tab_types));
    }

    private static String join(int[] types) {
        StringBuilder sb = new StringBuilder();
        for (int t : types) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(t);
        }
        // An empty IN () is not valid SQL: no type matches -1.
        return sb.length() == 0 ? "-1" : sb.toString();
    }
}
