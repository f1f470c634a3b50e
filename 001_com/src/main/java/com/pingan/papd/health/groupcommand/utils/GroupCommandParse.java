/*
 * Pulls a $-wrapped command token out of a chat message that must have a fixed shape, and returns
 * null at the first check that fails.
 */
package com.pingan.papd.health.groupcommand.utils;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.papd.R;

public class GroupCommandParse {
    /**
     * 从消息中提取以 $ 包围的群口令
     * @return 群口令（含两端的 $），不符合格式时为 null
     */
    public static String extractGroupCommand(Context context,String message){
        if (TextUtils.isEmpty(message) || context == null) {
            return null;
        }
        message = message.trim();
        final String str_copyS = context.getString(R.string.health_group_command_after);
        final String str_copyBlack = context.getString(R.string.health_group_command_copy);
        if(!message.endsWith(str_copyS)) {
            return null;
        }
        int flagLast = message.lastIndexOf(str_copyS);
        // Index 0 would mean the message is nothing but the suffix, which leaves no room for a
        // token.
        if (flagLast <= 0) {
            return null;
        }
        message = message.substring(0, flagLast).trim();
        if (!message.endsWith("$")) {
            return null;
        }
        // The first and last $ mark the token's edges, so with a valid prefix "x$a$b$" keeps
        // "$a$b$". Both signs must be distinct, and some text must come before the first one.
        int flagBegin = message.indexOf("$");
        flagLast = message.lastIndexOf("$");
        if (flagBegin <=0 || flagLast <= 0 || flagBegin >= flagLast) {
            return null;
        }
        String strID = message.substring(flagBegin + 1, flagLast).trim();
        if (TextUtils.isEmpty(strID)) {
            return null;
        }
        String strFlag = message.substring(0, flagBegin).trim();
        if (!strFlag.endsWith(str_copyBlack)) {
            return null;
        }
        // Returns the token with both $ signs kept, not the trimmed inner text held in strID.
        return message.substring(flagBegin, flagLast + 1);
    }

}
