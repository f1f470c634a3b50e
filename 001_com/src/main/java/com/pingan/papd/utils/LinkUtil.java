package com.pingan.papd.utils;

import android.content.Context;

/** Opens a link of a message: web addresses in the app's web page, pajk:// addresses through the scheme router. */
public class LinkUtil {

    public static void openUrl(Context context, String url) {
        SchemeUtil.operateUrl(null, context, url, true);
    }
}
