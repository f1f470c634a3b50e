/*
 * Builds the audio-message directory "<pajk storage dir>/audios/" with a trailing separator, or
 * returns an empty string when no storage path is available.
 */
package com.pingan.im.ui.common;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.androidtools.SDCardUtil;

import java.io.File;

public class FileConstants {
    public static final String getAudioMsgDirPath(Context context) {
        String mDir = "pajk";
        String sdPath = SDCardUtil.getStorageDirPath(context, mDir);

        if (TextUtils.isEmpty(sdPath)) {
            return "";
        }

        return sdPath + File.separator + "audios" + File.separator;
    }
}
