package com.pingan.papd.medrn.impl.im.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.support.util.MD5Util;
import com.pingan.im.ui.common.FileConstants;
import com.pingan.im.ui.download.AudioMsgDownloader;
import com.pingan.im.ui.download.IOnDownloadLisenter;
import com.pingan.papd.tfs.TFSToPathManager;

import java.io.File;

/**
 * Voice messages of the RN chat: a message's audio key is fetched from the file service into the
 * IM's audio folder, under the MD5 of its address plus ".amr", as the IM's own downloader saves it.
 */
public class AudioUtil {

    /** The address of the audio that a message's key names (a local path stays as it is). */
    public static String getAudioUrl(String fileKey) {
        if (TextUtils.isEmpty(fileKey) || PathUtil.isLocalPath(fileKey)) {
            return fileKey;
        }
        return TFSToPathManager.getInstance().getRawPath(fileKey);
    }

    /** The downloaded (or local) file of the key, or null when it is not on the phone yet. */
    public static String getLocalAudioPath(Context context, String fileKey) {
        if (TextUtils.isEmpty(fileKey)) {
            return null;
        }
        if (PathUtil.isLocalPath(fileKey)) {
            return fileKey.startsWith("file://") ? fileKey.substring("file://".length()) : fileKey;
        }
        String url = getAudioUrl(fileKey);
        File file = new File(FileConstants.getAudioMsgDirPath(context), MD5Util.md5String(url) + ".amr");
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public static void downloadAudio(Context context, String fileKey, IOnDownloadLisenter lisenter) {
        AudioMsgDownloader.downloadAudio(context, getAudioUrl(fileKey), lisenter);
    }
}
