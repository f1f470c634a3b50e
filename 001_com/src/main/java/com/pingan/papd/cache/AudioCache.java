package com.pingan.papd.cache;

import android.content.Context;

import com.pingan.im.core.util.FileConstants;

/** Folder of the chat audio clips, named by the MD5 of their url plus ".amr". */
public class AudioCache {

    public static String getAudioDir(Context context) {
        return FileConstants.getAudioMsgDirPath(context);
    }

    public static String getCachePath(Context context) {
        return getAudioDir(context);
    }
}
