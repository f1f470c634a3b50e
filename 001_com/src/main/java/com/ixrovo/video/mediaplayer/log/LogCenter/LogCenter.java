/*
 * Sends a free-form message to the log collector: it Base64-encodes the text, URL-encodes the
 * result and posts it through JKHttpUtils.
 */
package com.ixrovo.video.mediaplayer.log.LogCenter;

import com.ixrovo.video.mediaplayer.log.NetWork.JKHttpUtils;
import com.ixrovo.video.mediaplayer.log.Utils.Base64Util;
import com.ixrovo.video.mediaplayer.log.Utils.UrlEncodeUtil;

public class LogCenter {
    private static final String TAG = "LogCenter";

    public static void log2ServerByVideoStatus(String message) {
        LogUtils.i(TAG, "编码前：" + message);
        // A null or empty message passes Base64Encode unchanged, because that method returns such
        // input as given.
        message = UrlEncodeUtil.toURLEncoded(Base64Util.Base64Encode(message));
        LogUtils.i(TAG, "编码后：" + message);
        JKHttpUtils.requestWithPost(message);
    }

}
