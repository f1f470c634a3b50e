/*
 * Builds the directory path for audio messages under the storage directory SDCardUtil gives for
 * "pajk/papd".
 */
package com.ixrovo.consult.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.androidtools.SDCardUtil;

import java.io.File;

/**
 * File Storage manager
 */

public class FileConstants {

    private static final String DIR_WORK = "pajk/papd";

    public static final String AUDIO_DIR="audios";


    /**
     * Returns "" when the base path is empty; otherwise base, separator, "audios", separator, so
     * base "B" gives "B/audios/". Nothing is created on disk.
     */
    public static final String getAudioMsgDirPath(Context context){
        String audiosPath  = SDCardUtil.getStorageDirPath(context,DIR_WORK);
        if(TextUtils.isEmpty(audiosPath)){
            return "";
        }
        return audiosPath+ File.separator+AUDIO_DIR+File.separator;
    }
}
