/*
 * Asks the app to clear a consult entrance's unread count by opening a consult_clean_unreadNumber
 * scheme with action 1 and the entrance id.
 */
package com.pingan.plugin.consultim;

import android.content.Context;

import com.ixrovo.consult.im.util.SchemeUriBuilder;
import com.pingan.papd.utils.SchemeUtil;

public class UnReadConsultMsgUtils {
    public static void clearUnreadNumber(Context context, String entranceId, boolean isPrivate) {
        // isPrivate is added as a third query parameter; SchemeUtil receives null as its first
        // argument.
        SchemeUtil.openScheme(null, context, SchemeUriBuilder.createWithFullScheme("pajk://consult_clean_unreadNumber?")
                .withContentParam("action", 1)
                .withContentParam("entranceID", entranceId)
                .withContentParam("isPrivate", isPrivate)
                .builder());
    }

    /**
     * Same as the overload above, but sends no isPrivate parameter.
     */
    public static void clearUnreadNumber(Context context, String entranceId) {
        SchemeUtil.openScheme(null, context, SchemeUriBuilder.createWithFullScheme("pajk://consult_clean_unreadNumber?")
                .withContentParam("action", 1)
                .withContentParam("entranceID", entranceId)
                .builder());
    }
}
